/*
 * Turns each ranking query into a GET on one of the rank endpoints under UrlConfig.baseUrl plus
 * apiV4, with page, num and a period type. Every public query funnels into load, which records the
 * event to fill in pending, builds the parameters and hands a RankRequestCallback this helper.
 * parseResult turns a body into a list, and applyResult posts the pending event with that list.
 * Which event class is posted decides which screen receives it, since EventBus delivers by type.
 * setHashCode must come before a query for the stamped events to carry it.
 */
package com.bratetix.commonapp.rank.list;

import android.app.Activity;
import android.app.Application;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.helper.livelist.LiveListHelper;
import com.bratetix.commonapp.module.rank.data.DayRankData;
import com.bratetix.commonapp.module.rank.data.GameRankData;
import com.bratetix.commonapp.module.rank.data.GiftRankData;
import com.bratetix.commonapp.module.rank.data.MeiLiRankData;
import com.bratetix.commonapp.module.rank.data.MonthRankData;
import com.bratetix.commonapp.module.rank.data.OnlineRankData;
import com.bratetix.commonapp.module.rank.data.RankPage;
import com.bratetix.commonapp.module.rank.data.TotalRankData;
import com.bratetix.commonapp.module.rank.data.TuHaoRankData;
import com.bratetix.commonapp.module.rank.data.UserContributionData;
import com.bratetix.commonapp.module.rank.data.WeekRankData;
import com.bratetix.commonapp.module.rank.data.ZhuBoRankData;
import com.bratetix.commonapp.module.rank.data.ZhuBoTotalContribution;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.pojo.rank.list.RankItem;
import com.bratetix.commonapp.pojo.user.User;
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
    /**
     * Period values sent as the type parameter, passed to the endpoints exactly as written.
     */
    private static final String DAY = "day";
    private static final String WEEK = "week";
    private static final String MONTH = "month";
    private static final String LAST_MONTH = "lastmonth";
    private static final String THIS_MONTH = "thismonth";
    private static final String TOTAL = "total";

    /**
     * Used to reach the HttpHelper instance and to report unreadable answers.
     */
    private final Application application;
    /**
     * Copied into TotalRankData and UserContributionData events when they are built, so it must be
     * set before the query; the other event classes are posted without it.
     */
    private int hashCode;
    /**
     * The event the next applyResult fills; replaced by every load and not cleared after posting.
     */
    private RankPage pending;

    public RankListHelper(Application application) {
        this.application = application;
    }

    /**
     * Names the view that asked, for the events that carry it.
     */
    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    /**
     * Same as setHashCode under another name.
     */
    public void setRequestId(int hashCode) {
        setHashCode(hashCode);
    }

    /**
     * Shape shared by all rank answers: the ResponseResult code plus a RankItem list in data.
     */
    static class RankListResponse extends ResponseResult {
        ArrayList<RankItem> data;
    }

    /**
     * More rows may follow while every page so far was full.
     */
    public static boolean hasMore(ArrayList<RankItem> list, int pageSize) {
        return LiveListHelper.canLoadMore(list, pageSize, 0);
    }

    /**
     * Opens the page of a user in a ranking.
     */
    public static void showUserInfo(Activity activity, User user) {
        LiveListHelper.openUserInfo(activity, user);
    }

    /**
     * Three outcomes: a list, empty when the server sends code 200 and no data; null for any other
     * code; or null after reporting an unreadable body to HttpHelper. Screens can thus tell no
     * rows from a failure.
     */
    ArrayList<RankItem> parseResult(CallMessage message, String result) {
        try {
            RankListResponse response = new Gson().fromJson(result, RankListResponse.class);
            // Any code other than appCode200 falls through to the null at the end without a
            // report.
            if (UrlConfig.appCode200.equals(response.code)) {
                return response.data == null ? new ArrayList<RankItem>() : response.data;
            }
        } catch (Exception e) {
            // Gson returns null for an empty body, and reading its code then throws, so that case
            // is reported here too.
            HttpHelper.getInstance(application).reportJsonError(message, result);
        }
        return null;
    }

    /**
     * Does nothing before the first load; otherwise sets the list, null included, on the pending
     * event and posts it on the default EventBus.
     */
    void applyResult(ArrayList<RankItem> list) {
        if (pending != null) {
            pending.list = list;
            EventBus.getDefault().post(pending);
        }
    }

    /**
     * keyValues: parameter names and values in turn; a pair whose name is null is left out.
     */
    private void load(String path, int page, int num, String type, RankPage event, String... keyValues) {
        // Recorded before the request is sent, so the answer has an event to fill.
        pending = event;
        RequestParam params = new HttpHelper.RequestParams();
        // Page and size go as decimal strings, e.g. page 2 and num 20 become "2" and "20".
        params.put("page", String.valueOf(page));
        params.put("num", String.valueOf(num));
        // The gift rankings reuse this slot for "zhubo" or "tuhao" instead of a period.
        if (type != null) {
            params.put("type", type);
        }
        // Steps through pairs; an odd last key without a value is ignored, so ("userid", "9",
        // "room_type") sends only userid=9.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            // A null key drops its pair, which is how callers make clanid or room_type optional; a
            // null value under a non-null key is still passed to put.
            if (keyValues[i] != null) {
                params.put(keyValues[i], keyValues[i + 1]);
            }
        }
        // The callback gets this helper, not the event, so the answer fills whatever is pending
        // when it returns.
        HttpHelper.getInstance(application).get(UrlConfig.baseUrl + UrlConfig.apiV4 + path, params, new RankRequestCallback(this));
    }

    // ---- the events ----

    private TotalRankData total() {
        // Stamped with hashCode so a screen can tell its own totals from those another view asked
        // for.
        TotalRankData data = new TotalRankData();
        data.hashCode = hashCode;
        return data;
    }

    private UserContributionData contribution() {
        UserContributionData data = new UserContributionData();
        data.hashCode = hashCode;
        return data;
    }

    // ---- anchors who received most (zhubo) ----

    private void receive(int page, int num, String type, String clanId, RankPage event) {
        // A null clanId gives a null key, so no clanid is sent; clanId "15" adds clanid=15.
        load(UrlConfig.rankPlatformReceive, page, num, type, event, clanId == null ? null : "clanid", clanId);
    }

    /**
     * The day, week, month, last-month, this-month and total queries below differ only in type and
     * all post ZhuBoRankData. This overload differs from the three-argument queryDayRank, which
     * ranks givers to one user.
     */
    public void queryDayRank(int page, int num) {
        receive(page, num, DAY, null, new ZhuBoRankData());
    }

    public void queryWeekRank(int page, int num) {
        receive(page, num, WEEK, null, new ZhuBoRankData());
    }

    public void queryMonthRank(int page, int num) {
        receive(page, num, MONTH, null, new ZhuBoRankData());
    }

    public void queryLastMonthRank(int page, int num) {
        receive(page, num, LAST_MONTH, null, new ZhuBoRankData());
    }

    public void queryThisMonthRank(int page, int num) {
        receive(page, num, THIS_MONTH, null, new ZhuBoRankData());
    }

    public void queryTotalRank(int page, int num) {
        receive(page, num, TOTAL, null, new ZhuBoRankData());
    }

    /**
     * The clan versions send the same request plus clanid.
     */
    public void queryDayRankByClan(int page, int num, String clanId) {
        receive(page, num, DAY, clanId, new ZhuBoRankData());
    }

    public void queryWeekRankByClan(int page, int num, String clanId) {
        receive(page, num, WEEK, clanId, new ZhuBoRankData());
    }

    public void queryMonthRankByClan(int page, int num, String clanId) {
        receive(page, num, MONTH, clanId, new ZhuBoRankData());
    }

    public void queryLastMonthRankByClan(int page, int num, String clanId) {
        receive(page, num, LAST_MONTH, clanId, new ZhuBoRankData());
    }

    public void queryThisMonthRankByClan(int page, int num, String clanId) {
        receive(page, num, THIS_MONTH, clanId, new ZhuBoRankData());
    }

    public void queryTotalRankByClan(int page, int num, String clanId) {
        receive(page, num, TOTAL, clanId, new ZhuBoRankData());
    }

    /**
     * Same request as queryDayRank, but posted as DayRankData, so only listeners of that class
     * receive it.
     */
    public void queryDayAnchorRank(int page, int num) {
        receive(page, num, DAY, null, new DayRankData());
    }

    public void queryClanDayAnchorRank(int page, int num, String clanId) {
        receive(page, num, DAY, clanId, new DayRankData());
    }

    /**
     * The week period, posted as WeekRankData.
     */
    public void queryZhuBoRank(int page, int num) {
        receive(page, num, WEEK, null, new WeekRankData());
    }

    public void queryZhuBoRankByClan(int page, int num, String clanId) {
        receive(page, num, WEEK, clanId, new WeekRankData());
    }

    public void queryMonthAnchorRank(int page, int num) {
        receive(page, num, MONTH, null, new MonthRankData());
    }

    public void queryClanMonthAnchorRank(int page, int num, String clanId) {
        receive(page, num, MONTH, clanId, new MonthRankData());
    }

    /**
     * The total period, posted as a hash-stamped TotalRankData.
     */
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
        // Uses the day period but posts a hash-stamped TotalRankData.
        receive(page, num, DAY, null, total());
    }

    // ---- rich users who sent most (tuhao) ----

    private void send(int page, int num, String type, String clanId, RankPage event) {
        // Same as receive but on rankPlatform, the senders' endpoint.
        load(UrlConfig.rankPlatform, page, num, type, event, clanId == null ? null : "clanid", clanId);
    }

    /**
     * DayRankData here as in queryDayAnchorRank, so receivers and senders share one event class; a
     * screen tells them apart only by which query it made.
     */
    public void queryDayConsumerRank(int page, int num) {
        send(page, num, DAY, null, new DayRankData());
    }

    public void queryClanDayConsumerRank(int page, int num, String clanId) {
        send(page, num, DAY, clanId, new DayRankData());
    }

    /**
     * Week senders, posted as WeekRankData.
     */
    public void queryTuHaoRank(int page, int num) {
        send(page, num, WEEK, null, new WeekRankData());
    }

    public void queryTuHaoRankByClan(int page, int num, String clanId) {
        send(page, num, WEEK, clanId, new WeekRankData());
    }

    public void queryMonthRichRank(int page, int num) {
        send(page, num, MONTH, null, new MonthRankData());
    }

    public void queryClanMonthRichRank(int page, int num, String clanId) {
        send(page, num, MONTH, clanId, new MonthRankData());
    }

    /**
     * Total senders, as a hash-stamped TotalRankData.
     */
    public void queryTotalTuhaoList(int page, int num) {
        send(page, num, TOTAL, null, total());
    }

    public void queryClanTotalTuhaoList(int page, int num, String clanId) {
        send(page, num, TOTAL, clanId, total());
    }

    /**
     * These four and the four clan ones post TuHaoRankData, a class apart from the Day, Week and
     * Month events above.
     */
    public void queryTuhaoDayList(int page, int num) {
        send(page, num, DAY, null, new TuHaoRankData());
    }

    public void queryTuhaoWeekList(int page, int num) {
        send(page, num, WEEK, null, new TuHaoRankData());
    }

    public void queryTuhaoMonthList(int page, int num) {
        send(page, num, MONTH, null, new TuHaoRankData());
    }

    public void queryTuhaoAllTimeList(int page, int num) {
        send(page, num, TOTAL, null, new TuHaoRankData());
    }

    public void queryClanTuhaoDayList(int page, int num, String clanId) {
        send(page, num, DAY, clanId, new TuHaoRankData());
    }

    public void queryClanTuhaoWeekList(int page, int num, String clanId) {
        send(page, num, WEEK, clanId, new TuHaoRankData());
    }

    public void queryClanTuhaoMonthList(int page, int num, String clanId) {
        send(page, num, MONTH, clanId, new TuHaoRankData());
    }

    public void queryClanTuhaoAllTimeList(int page, int num, String clanId) {
        send(page, num, TOTAL, clanId, new TuHaoRankData());
    }

    // ---- online, charm and contribution ----

    public void queryOnlineDayRank(int page, int num) {
        // Online rankings take no user or clan; all four post OnlineRankData.
        load(UrlConfig.rankOnline, page, num, DAY, new OnlineRankData());
    }

    public void queryOnlineWeekRank(int page, int num) {
        load(UrlConfig.rankOnline, page, num, WEEK, new OnlineRankData());
    }

    public void queryOnlineMonthRank(int page, int num) {
        load(UrlConfig.rankOnline, page, num, MONTH, new OnlineRankData());
    }

    public void queryOnlineTotalRank(int page, int num) {
        load(UrlConfig.rankOnline, page, num, TOTAL, new OnlineRankData());
    }

    /**
     * The room's charm (meili) ranking, small, for a room's rank view.
     */
    public void queryMeiliRank(int page, int num) {
        // The day charm ranking sent with no userid, posted as a hash-stamped TotalRankData.
        load(UrlConfig.rankCharm, page, num, DAY, total());
    }

    public void queryRoomMeiliDayRank(int page, int num, String userId) {
        // Sends userid with the period and posts MeiLiRankData.
        load(UrlConfig.rankCharm, page, num, DAY, new MeiLiRankData(), "userid", userId);
    }

    public void queryRoomMeiliWeekRank(int page, int num, String userId) {
        load(UrlConfig.rankCharm, page, num, WEEK, new MeiLiRankData(), "userid", userId);
    }

    public void queryRoomMeiliMonthRank(int page, int num, String userId) {
        load(UrlConfig.rankCharm, page, num, MONTH, new MeiLiRankData(), "userid", userId);
    }

    public void queryRoomMeiliTotalRank(int page, int num, String userId) {
        load(UrlConfig.rankCharm, page, num, TOTAL, new MeiLiRankData(), "userid", userId);
    }

    /**
     * Who gave most in the room of the given anchor.
     */
    private void roomCo(int page, int num, String type, String userId, String roomType) {
        // A null roomType drops the room_type pair, so the plain room queries send only userid,
        // while the audio ones add room_type=audio.
        load(UrlConfig.rankRoomPerson, page, num, type, contribution(), "userid", userId, roomType == null ? null : "room_type", roomType);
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
        // Keyed by roomnumber instead of userid, total period only.
        load(UrlConfig.rankRoomPerson, page, num, TOTAL, contribution(), "roomnumber", roomNumber);
    }

    /**
     * Who gave most to a user, by period.
     */
    public void queryDayRank(int page, int num, String userId) {
        // This overload of queryDayRank, with a userId, goes to rankPerson and posts
        // UserContributionData, unlike the two-argument one.
        load(UrlConfig.rankPerson, page, num, DAY, contribution(), "userid", userId);
    }

    public void queryWeekRank(int page, int num, String userId) {
        load(UrlConfig.rankPerson, page, num, WEEK, contribution(), "userid", userId);
    }

    public void queryMonthRank(int page, int num, String userId) {
        load(UrlConfig.rankPerson, page, num, MONTH, contribution(), "userid", userId);
    }

    public void queryTotalRank(int page, int num, String userId) {
        load(UrlConfig.rankPerson, page, num, TOTAL, contribution(), "userid", userId);
    }

    /**
     * The users who gave most to a user of all time, for the top of a profile.
     */
    public void loadContribution(int page, int num, String userId) {
        // Same request as queryTotalRank with a userId, but posted as ZhuBoTotalContribution for
        // the top of a profile.
        load(UrlConfig.rankPerson, page, num, TOTAL, new ZhuBoTotalContribution(), "userid", userId);
    }

    /**
     * This and the next two are aliases of loadContribution, with identical requests and events.
     */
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
        // gameid is always sent, and every period posts GameRankData.
        load(UrlConfig.rankYingxiong, page, num, type, new GameRankData(), "gameid", gameId);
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
        // type carries "zhubo" here rather than a period; the tuhao version below differs only in
        // that value.
        load(UrlConfig.rankGiftStarRank, page, num, "zhubo", new GiftRankData(), "giftid", giftId);
    }

    public void loadGiftTuHaoRank(int page, int num, String giftId) {
        load(UrlConfig.rankGiftStarRank, page, num, "tuhao", new GiftRankData(), "giftid", giftId);
    }
}
