package com.bratetix.commonapp.rank.list;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.module.rank.data.DayRankData;
import com.bratetix.commonapp.module.rank.data.GameRankData;
import com.bratetix.commonapp.module.rank.data.GiftRankData;
import com.bratetix.commonapp.module.rank.data.MeiLiRankData;
import com.bratetix.commonapp.module.rank.data.MonthRankData;
import com.bratetix.commonapp.module.rank.data.OnlineRankData;
import com.bratetix.commonapp.module.rank.data.TotalRankData;
import com.bratetix.commonapp.module.rank.data.TuHaoRankData;
import com.bratetix.commonapp.module.rank.data.UserContributionData;
import com.bratetix.commonapp.module.rank.data.WeekRankData;
import com.bratetix.commonapp.module.rank.data.ZhuBoRankData;
import com.bratetix.commonapp.module.rank.data.ZhuBoTotalContribution;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.rank.list.RankItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.HttpHelper;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.RequestParam;

/**
 * Loads the rankings (anchors who received most, rich users who sent most, online, charm, room
 * and user contributions, game and gift rankings) by period: day, week, month, last or this
 * month, or all time, optionally within a clan. Each page is posted on the EventBus as the event
 * its screen listens for, with no list when the load failed. The latest request's event is the
 * one filled, so one helper runs one request at a time.
 */
public class RankListHelper {
    private static final String DAY = "day";
    private static final String WEEK = "week";
    private static final String MONTH = "month";
    private static final String LAST_MONTH = "lastmonth";
    private static final String THIS_MONTH = "thismonth";
    private static final String TOTAL = "total";

    private final Application application;
    private int hashCode;
    private PageEvent pending;

    public RankListHelper(Application application) {
        this.application = application;
    }

    /**
     * Names the view that asked, for the events that carry it.
     */
    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    public void setRequestId(int hashCode) {
        setHashCode(hashCode);
    }

    /**
     * Makes the event for a loaded page; list is null when the load failed.
     */
    private interface PageEvent {
        Object make(ArrayList<RankItem> list);
    }

    static class RankListResponse extends ResponseResult {
        ArrayList<RankItem> data;
    }

    /**
     * More rows may follow while every page so far was full.
     */
    public static boolean hasMore(ArrayList<RankItem> list, int pageSize) {
        int count = 0;
        if (list != null) {
            for (RankItem item : list) {
                if (item != null) {
                    count++;
                }
            }
        }
        return pageSize > 0 && count > 0 && count % pageSize == 0;
    }

    /**
     * Opens the page of a user in a ranking.
     */
    public static void showUserInfo(Activity activity, User user) {
        if (user == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("USERID", user.id);
        ActivityRouter.getActivity("USERINFOACTIVITY").start(activity, intent);
    }

    ArrayList<RankItem> parseResult(CallMessage message, String result) {
        try {
            RankListResponse response = new Gson().fromJson(result, RankListResponse.class);
            if (UrlConfig.appCode200.equals(response.code)) {
                return response.data == null ? new ArrayList<RankItem>() : response.data;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(application).reportJsonError(message, result);
        }
        return null;
    }

    void applyResult(ArrayList<RankItem> list) {
        if (pending != null) {
            EventBus.getDefault().post(pending.make(list));
        }
    }

    private void load(String path, int page, int num, String type, String key, String value, PageEvent event) {
        pending = event;
        RequestParam params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        if (type != null) {
            params.put("type", type);
        }
        if (key != null) {
            params.put(key, value);
        }
        HttpHelper.getInstance(application).get(UrlConfig.baseUrl + UrlConfig.apiV4 + path, params, new RankRequestCallback(this));
    }

    // ---- the events ----

    private static PageEvent zhuBo() {
        return new PageEvent() {
            @Override
            public Object make(ArrayList<RankItem> list) {
                ZhuBoRankData data = new ZhuBoRankData();
                data.list = list;
                return data;
            }
        };
    }

    private static PageEvent day() {
        return new PageEvent() {
            @Override
            public Object make(ArrayList<RankItem> list) {
                DayRankData data = new DayRankData();
                data.list = list;
                return data;
            }
        };
    }

    private static PageEvent week() {
        return new PageEvent() {
            @Override
            public Object make(ArrayList<RankItem> list) {
                WeekRankData data = new WeekRankData();
                data.list = list;
                return data;
            }
        };
    }

    private static PageEvent month() {
        return new PageEvent() {
            @Override
            public Object make(ArrayList<RankItem> list) {
                MonthRankData data = new MonthRankData();
                data.list = list;
                return data;
            }
        };
    }

    private PageEvent total() {
        final int code = hashCode;
        return new PageEvent() {
            @Override
            public Object make(ArrayList<RankItem> list) {
                TotalRankData data = new TotalRankData();
                data.list = list;
                data.hashCode = code;
                return data;
            }
        };
    }

    private static PageEvent tuHao() {
        return new PageEvent() {
            @Override
            public Object make(ArrayList<RankItem> list) {
                TuHaoRankData data = new TuHaoRankData();
                data.list = list;
                return data;
            }
        };
    }

    private static PageEvent online() {
        return new PageEvent() {
            @Override
            public Object make(ArrayList<RankItem> list) {
                OnlineRankData data = new OnlineRankData();
                data.list = list;
                return data;
            }
        };
    }

    private static PageEvent meiLi() {
        return new PageEvent() {
            @Override
            public Object make(ArrayList<RankItem> list) {
                MeiLiRankData data = new MeiLiRankData();
                data.list = list;
                return data;
            }
        };
    }

    private PageEvent contribution() {
        final int code = hashCode;
        return new PageEvent() {
            @Override
            public Object make(ArrayList<RankItem> list) {
                UserContributionData data = new UserContributionData();
                data.list = list;
                data.hashCode = code;
                return data;
            }
        };
    }

    private static PageEvent totalContribution() {
        return new PageEvent() {
            @Override
            public Object make(ArrayList<RankItem> list) {
                ZhuBoTotalContribution data = new ZhuBoTotalContribution();
                data.list = list;
                return data;
            }
        };
    }

    private static PageEvent game() {
        return new PageEvent() {
            @Override
            public Object make(ArrayList<RankItem> list) {
                GameRankData data = new GameRankData();
                data.list = list;
                return data;
            }
        };
    }

    private static PageEvent gift() {
        return new PageEvent() {
            @Override
            public Object make(ArrayList<RankItem> list) {
                GiftRankData data = new GiftRankData();
                data.list = list;
                return data;
            }
        };
    }

    // ---- anchors who received most (zhubo) ----

    private void receive(int page, int num, String type, String clanId, PageEvent event) {
        load(UrlConfig.rankPlatformReceive, page, num, type, clanId == null ? null : "clanid", clanId, event);
    }

    public void queryDayRank(int page, int num) {
        receive(page, num, DAY, null, zhuBo());
    }

    public void queryWeekRank(int page, int num) {
        receive(page, num, WEEK, null, zhuBo());
    }

    public void queryMonthRank(int page, int num) {
        receive(page, num, MONTH, null, zhuBo());
    }

    public void queryLastMonthRank(int page, int num) {
        receive(page, num, LAST_MONTH, null, zhuBo());
    }

    public void queryThisMonthRank(int page, int num) {
        receive(page, num, THIS_MONTH, null, zhuBo());
    }

    public void queryTotalRank(int page, int num) {
        receive(page, num, TOTAL, null, zhuBo());
    }

    public void queryDayRankByClan(int page, int num, String clanId) {
        receive(page, num, DAY, clanId, zhuBo());
    }

    public void queryWeekRankByClan(int page, int num, String clanId) {
        receive(page, num, WEEK, clanId, zhuBo());
    }

    public void queryMonthRankByClan(int page, int num, String clanId) {
        receive(page, num, MONTH, clanId, zhuBo());
    }

    public void queryLastMonthRankByClan(int page, int num, String clanId) {
        receive(page, num, LAST_MONTH, clanId, zhuBo());
    }

    public void queryThisMonthRankByClan(int page, int num, String clanId) {
        receive(page, num, THIS_MONTH, clanId, zhuBo());
    }

    public void queryTotalRankByClan(int page, int num, String clanId) {
        receive(page, num, TOTAL, clanId, zhuBo());
    }

    public void queryDayAnchorRank(int page, int num) {
        receive(page, num, DAY, null, day());
    }

    public void queryClanDayAnchorRank(int page, int num, String clanId) {
        receive(page, num, DAY, clanId, day());
    }

    public void queryZhuBoRank(int page, int num) {
        receive(page, num, WEEK, null, week());
    }

    public void queryZhuBoRankByClan(int page, int num, String clanId) {
        receive(page, num, WEEK, clanId, week());
    }

    public void queryMonthAnchorRank(int page, int num) {
        receive(page, num, MONTH, null, month());
    }

    public void queryClanMonthAnchorRank(int page, int num, String clanId) {
        receive(page, num, MONTH, clanId, month());
    }

    public void queryTotalZhuboList(int page, int num) {
        receive(page, num, TOTAL, null, total());
    }

    public void queryClanTotalZhuboList(int page, int num, String clanId) {
        receive(page, num, TOTAL, clanId, total());
    }

    /**
     * The room's anchors by what they received, for the small rank in a room.
     */
    public void queryContriRank(int page, int num) {
        receive(page, num, DAY, null, total());
    }

    // ---- rich users who sent most (tuhao) ----

    private void send(int page, int num, String type, String clanId, PageEvent event) {
        load(UrlConfig.rankPlatform, page, num, type, clanId == null ? null : "clanid", clanId, event);
    }

    public void queryDayConsumerRank(int page, int num) {
        send(page, num, DAY, null, day());
    }

    public void queryClanDayConsumerRank(int page, int num, String clanId) {
        send(page, num, DAY, clanId, day());
    }

    public void queryTuHaoRank(int page, int num) {
        send(page, num, WEEK, null, week());
    }

    public void queryTuHaoRankByClan(int page, int num, String clanId) {
        send(page, num, WEEK, clanId, week());
    }

    public void queryMonthRichRank(int page, int num) {
        send(page, num, MONTH, null, month());
    }

    public void queryClanMonthRichRank(int page, int num, String clanId) {
        send(page, num, MONTH, clanId, month());
    }

    public void queryTotalTuhaoList(int page, int num) {
        send(page, num, TOTAL, null, total());
    }

    public void queryClanTotalTuhaoList(int page, int num, String clanId) {
        send(page, num, TOTAL, clanId, total());
    }

    public void queryTuhaoDayList(int page, int num) {
        send(page, num, DAY, null, tuHao());
    }

    public void queryTuhaoWeekList(int page, int num) {
        send(page, num, WEEK, null, tuHao());
    }

    public void queryTuhaoMonthList(int page, int num) {
        send(page, num, MONTH, null, tuHao());
    }

    public void queryTuhaoAllTimeList(int page, int num) {
        send(page, num, TOTAL, null, tuHao());
    }

    public void queryClanTuhaoDayList(int page, int num, String clanId) {
        send(page, num, DAY, clanId, tuHao());
    }

    public void queryClanTuhaoWeekList(int page, int num, String clanId) {
        send(page, num, WEEK, clanId, tuHao());
    }

    public void queryClanTuhaoMonthList(int page, int num, String clanId) {
        send(page, num, MONTH, clanId, tuHao());
    }

    public void queryClanTuhaoAllTimeList(int page, int num, String clanId) {
        send(page, num, TOTAL, clanId, tuHao());
    }

    // ---- online, charm and contribution ----

    public void queryOnlineDayRank(int page, int num) {
        load(UrlConfig.rankOnline, page, num, DAY, null, null, online());
    }

    public void queryOnlineWeekRank(int page, int num) {
        load(UrlConfig.rankOnline, page, num, WEEK, null, null, online());
    }

    public void queryOnlineMonthRank(int page, int num) {
        load(UrlConfig.rankOnline, page, num, MONTH, null, null, online());
    }

    public void queryOnlineTotalRank(int page, int num) {
        load(UrlConfig.rankOnline, page, num, TOTAL, null, null, online());
    }

    /**
     * The room's charm (meili) ranking, small, for a room's rank view.
     */
    public void queryMeiliRank(int page, int num) {
        load(UrlConfig.rankCharm, page, num, DAY, null, null, total());
    }

    public void queryRoomMeiliDayRank(int page, int num, String userId) {
        load(UrlConfig.rankCharm, page, num, DAY, "userid", userId, meiLi());
    }

    public void queryRoomMeiliWeekRank(int page, int num, String userId) {
        load(UrlConfig.rankCharm, page, num, WEEK, "userid", userId, meiLi());
    }

    public void queryRoomMeiliMonthRank(int page, int num, String userId) {
        load(UrlConfig.rankCharm, page, num, MONTH, "userid", userId, meiLi());
    }

    public void queryRoomMeiliTotalRank(int page, int num, String userId) {
        load(UrlConfig.rankCharm, page, num, TOTAL, "userid", userId, meiLi());
    }

    /**
     * Who gave most in the room of the given anchor.
     */
    private void roomCo(int page, int num, String type, String userId, String roomType) {
        pending = contribution();
        RequestParam params = new HttpHelper.RequestParams();
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        params.put("type", type);
        params.put("userid", userId);
        if (roomType != null) {
            params.put("room_type", roomType);
        }
        HttpHelper.getInstance(application).get(UrlConfig.baseUrl + UrlConfig.apiV4 + UrlConfig.rankRoomPerson, params, new RankRequestCallback(this));
    }

    public void queryRoomCoDayRank(int page, int num, String userId) {
        roomCo(page, num, DAY, userId, null);
    }

    public void queryRoomCoWeekRank(int page, int num, String userId) {
        roomCo(page, num, WEEK, userId, null);
    }

    public void queryRoomCoMonthRank(int page, int num, String userId) {
        roomCo(page, num, MONTH, userId, null);
    }

    public void queryRoomCoTotalRank(int page, int num, String userId) {
        roomCo(page, num, TOTAL, userId, null);
    }

    public void queryAudioRoomCoDayRank(int page, int num, String userId) {
        roomCo(page, num, DAY, userId, "audio");
    }

    public void queryAudioRoomCoWeekRank(int page, int num, String userId) {
        roomCo(page, num, WEEK, userId, "audio");
    }

    public void queryAudioRoomCoMonthRank(int page, int num, String userId) {
        roomCo(page, num, MONTH, userId, "audio");
    }

    public void queryAudioRoomCoTotalRank(int page, int num, String userId) {
        roomCo(page, num, TOTAL, userId, "audio");
    }

    /**
     * Who gave most in the room with this number, for the room's small rank.
     */
    public void queryContribution(int page, int num, String roomNumber) {
        load(UrlConfig.rankRoomPerson, page, num, TOTAL, "roomnumber", roomNumber, contribution());
    }

    /**
     * Who gave most to a user, by period.
     */
    public void queryDayRank(int page, int num, String userId) {
        load(UrlConfig.rankPerson, page, num, DAY, "userid", userId, contribution());
    }

    public void queryWeekRank(int page, int num, String userId) {
        load(UrlConfig.rankPerson, page, num, WEEK, "userid", userId, contribution());
    }

    public void queryMonthRank(int page, int num, String userId) {
        load(UrlConfig.rankPerson, page, num, MONTH, "userid", userId, contribution());
    }

    public void queryTotalRank(int page, int num, String userId) {
        load(UrlConfig.rankPerson, page, num, TOTAL, "userid", userId, contribution());
    }

    /**
     * The users who gave most to a user of all time, for the top of a profile.
     */
    public void loadContribution(int page, int num, String userId) {
        load(UrlConfig.rankPerson, page, num, TOTAL, "userid", userId, totalContribution());
    }

    public void loadUserContribution(int page, int num, String userId) {
        loadContribution(page, num, userId);
    }

    public void queryUserContribution(int page, int num, String userId) {
        loadContribution(page, num, userId);
    }

    public void loadRank(int page, int num, String userId) {
        loadContribution(page, num, userId);
    }

    // ---- game and gift ----

    private void gameRank(int page, int num, String type, String gameId) {
        load(UrlConfig.rankYingxiong, page, num, type, "gameid", gameId, game());
    }

    public void queryGameDayRank(int page, int num, String gameId) {
        gameRank(page, num, DAY, gameId);
    }

    public void queryGameWeekRank(int page, int num, String gameId) {
        gameRank(page, num, WEEK, gameId);
    }

    public void queryGameMonthRank(int page, int num, String gameId) {
        gameRank(page, num, MONTH, gameId);
    }

    public void queryGameTotalRank(int page, int num, String gameId) {
        gameRank(page, num, TOTAL, gameId);
    }

    /**
     * Who received (zhubo) or sent (tuhao) most of one gift.
     */
    public void loadGiftZhuBoRank(int page, int num, String giftId) {
        load(UrlConfig.rankGiftStarRank, page, num, "zhubo", "giftid", giftId, gift());
    }

    public void loadGiftTuHaoRank(int page, int num, String giftId) {
        load(UrlConfig.rankGiftStarRank, page, num, "tuhao", "giftid", giftId, gift());
    }
}
