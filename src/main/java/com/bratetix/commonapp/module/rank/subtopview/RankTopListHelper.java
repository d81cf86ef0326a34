/*
 * One string field, type, drives everything. The three setters write it, and every public load or
 * query method calls post(), which builds the tab list with build() and wraps it in the event
 * class that matches type. The method names do not change the output. Only the clan flag does:
 * loadClanTopList and queryClanTuhaoTopList pass true, which swaps the two tab labels for their
 * clan string resources. Set the type before calling a load or query method, or the default "user"
 * type applies.
 */
package com.bratetix.commonapp.module.rank.subtopview;

import android.app.Activity;
import android.app.Application;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.rank.top.RankTopItem;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Builds the sub tabs of a ranking screen and posts them as the event of that screen: a period
 * screen (day, week, month, total) gets the anchor and rich tabs, the other screens get the
 * periods. The first tab is selected.
 */
public class RankTopListHelper {
    public static final String MODE_DAY = "day";
    public static final String TOP_WEEK = "week";
    public static final String TYPE_MONTH = "month";
    /**
     * The value is matched with equals exactly as spelled, and build() also writes this same
     * string as the type of the last period tab.
     */
    public static final String TYPE_TOTAL = "tatal";
    public static final String TOP_ZHUBO = "zhubo";
    public static final String TYPE_TUHAO = "tuhao";
    public static final String TYPE_ONLINE = "online";
    /**
     * The starting type. It matches no branch in post(), so it produces the period tabs wrapped in
     * UserContributionSubTopData.
     */
    public static final String DEFAULT_MODE = "user";
    public static final String TYPE_ROOM_CO = "room_co";
    public static final String TYPE_ROOM_MEILI = "room_meili";

    private final Activity activity;
    private String type = DEFAULT_MODE;

    /**
     * Only the Activity is kept, and it is used solely to resolve tab names through getString.
     */
    public RankTopListHelper(Application application, Activity activity) {
        this.activity = activity;
    }

    /**
     * setMode, setTopType and setListType all write the same field, so whichever runs last decides
     * both the tabs and the event class.
     */
    public void setMode(String type) {
        this.type = type;
    }

    public void setTopType(String type) {
        this.type = type;
    }

    public void setListType(String type) {
        this.type = type;
    }

    /**
     * Builds one tab with its localized name and the type string a listener will read.
     */
    private RankTopItem item(int name, String type) {
        RankTopItem item = new RankTopItem();
        item.name = activity.getString(name);
        item.type = type;
        return item;
    }

    /**
     * Example: with type "week", the list is [anchor tab "zhubo", rich tab "tuhao"]. With type
     * "online", it is [day, week, month, "tatal"]. With clan true, only the labels of the two-tab
     * case change to the clan variants; the type strings stay the same.
     */
    private ArrayList<RankTopItem> build(boolean clan) {
        ArrayList<RankTopItem> items = new ArrayList<>();
        if (MODE_DAY.equals(type) || TOP_WEEK.equals(type) || TYPE_MONTH.equals(type) || TYPE_TOTAL.equals(type)) {
            items.add(item(clan ? R.string.rank_top_zhubo_jiazu : R.string.rank_top_zhubo, "zhubo"));
            items.add(item(clan ? R.string.rank_top_tuhao_jiazu : R.string.rank_top_tuhao, "tuhao"));
        } else {
            items.add(item(R.string.rank_top_day, "day"));
            items.add(item(R.string.rank_top_week, "week"));
            items.add(item(R.string.rank_top_month, "month"));
            items.add(item(R.string.rank_top_total, "tatal"));
        }
        // Both branches add at least two tabs, so get(0) cannot throw; the first tab is marked
        // both default ("1") and selected.
        items.get(0).defaulton = "1";
        items.get(0).selected = true;
        return items;
    }

    /**
     * Each call builds a fresh list. A type outside the listed constants falls through to
     * UserContributionSubTopData.
     */
    private void post(boolean clan) {
        ArrayList<RankTopItem> items = build(clan);
        Object event;
        if (MODE_DAY.equals(type)) {
            DaySubTopData data = new DaySubTopData();
            data.items = items;
            event = data;
        } else if (TOP_WEEK.equals(type)) {
            WeekSubTopData data = new WeekSubTopData();
            data.items = items;
            event = data;
        } else if (TYPE_MONTH.equals(type)) {
            MonthSubTopData data = new MonthSubTopData();
            data.items = items;
            event = data;
        } else if (TYPE_TOTAL.equals(type)) {
            TotalSubTopData data = new TotalSubTopData();
            data.items = items;
            event = data;
        } else if (TOP_ZHUBO.equals(type)) {
            ZhuBoSubTopData data = new ZhuBoSubTopData();
            data.items = items;
            event = data;
        } else if (TYPE_TUHAO.equals(type)) {
            TuHaoSubTopData data = new TuHaoSubTopData();
            data.items = items;
            event = data;
        } else if (TYPE_ONLINE.equals(type)) {
            OnlineSubTopData data = new OnlineSubTopData();
            data.items = items;
            event = data;
        } else if (TYPE_ROOM_CO.equals(type)) {
            RoomCoSubTopData data = new RoomCoSubTopData();
            data.items = items;
            event = data;
        } else if (TYPE_ROOM_MEILI.equals(type)) {
            MeiLiSubTopData data = new MeiLiSubTopData();
            data.items = items;
            event = data;
        } else {
            UserContributionSubTopData data = new UserContributionSubTopData();
            data.items = items;
            event = data;
        }
        EventBus.getDefault().post(event);
    }

    /**
     * This and every other method below except the two clan ones call post(false); the result
     * depends only on the current type.
     */
    public void queryTopList() {
        post(false);
    }

    public void loadTopList() {
        post(false);
    }

    public void loadAllTopList() {
        post(false);
    }

    /**
     * Example: after setListType("day"), this builds the clan anchor and rich tabs with the first
     * one selected, and posts them as DaySubTopData.
     */
    public void loadClanTopList() {
        post(true);
    }

    public void queryMonthTopList() {
        post(false);
    }

    public void queryOnlineTopList() {
        post(false);
    }

    public void queryRoomCoTops() {
        post(false);
    }

    public void queryMeiliTops() {
        post(false);
    }

    public void queryTotalTopList() {
        post(false);
    }

    public void queryTuhaoTopList() {
        post(false);
    }

    /**
     * The only other clan entry point. With type "tuhao", which is not a period type, the clan
     * flag has no effect and the four period tabs are posted as TuHaoSubTopData.
     */
    public void queryClanTuhaoTopList() {
        post(true);
    }
}
