/*
 * Starts the clan network requests (join, quit, detail and the paged list) through HttpHelper and
 * holds the state their callbacks read and fill. Each call records the calling activity and a
 * reusable status object, then hands the request a callback that holds this manager. The callback
 * later reads those same fields, so a newer call replaces the activity and clan id seen by replies
 * still in flight. Results reach the UI as status objects posted on the default EventBus.
 */
package com.bratetix.commonapp.clan;

import android.app.Application;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.module.clan.detail.JiaZuDetailStatus;
import com.bratetix.commonapp.module.clan.detail.JoinExitStatus;
import com.bratetix.commonapp.module.clan.list.JiaZuListStatus;
import com.bratetix.commonapp.pojo.clan.JiaZuItem;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.util.ListUtil;

public class ClanManager {
    Application application;
    /**
     * This is the last activity passed to joinClan, quitClan or loadDetail, and their callbacks
     * show errors on it and may finish it.
     */
    BaseActivity activity;
    /**
     * Join and quit share this object, and both callbacks only ever set its success to true and
     * post this same instance.
     */
    JoinExitStatus joinExitStatus;// 申请加入或退出
    JiaZuDetailStatus detailStatus;// 详情
    private JiaZuListStatus listStatus;// 列表

    public ClanManager(Application application) {
        this.application = application;
    }

    public void joinClan(BaseActivity activity, String clanid) {//申请加入集团
        // The status object is created lazily once and then reused, so subscribers receive the
        // same object each time with clanid updated.
        if (joinExitStatus == null) {
            joinExitStatus = new JoinExitStatus();
        }
        joinExitStatus.clanid = clanid;
        this.activity = activity;

        RequestParam params = new HttpHelper.RequestParams();
        params.add("clanid", clanid);
        params.add("format", "json");
        HttpHelper.getInstance(application).request(UrlConfig.baseUrl + "ajax/applyjoinclan.php?", params, new JoinClanCallback(this));


    }


    public void loadDetail(BaseActivity activity, String id) {
        if (detailStatus == null) {
            detailStatus = new JiaZuDetailStatus();
        }
        detailStatus.clanid = id;
        this.activity = activity;

        RequestParam params = new HttpHelper.RequestParams();
        params.add("id", id);
        HttpHelper.getInstance(application).request(UrlConfig.baseUrl + "v4/clan_detail?", params, new ClanDetailCallback(this));

    }


    public void loadList(int page, int num) {
        // The list status is created only here, so publishList posts nothing until loadList has
        // run at least once, and page and num are sent as decimal strings.
        if (listStatus == null) {
            listStatus = new JiaZuListStatus();
        }

        RequestParam params = new HttpHelper.RequestParams();
        params.add("page", String.valueOf(page));
        params.add("num", String.valueOf(num));
        HttpHelper.getInstance(application).request(UrlConfig.baseUrl + "v4/clan_list?", params, new ClanListCallback(this));

    }

    // 列表数量是否刚好为整页
    public static boolean isFullPage(ArrayList<JiaZuItem> list, int pagenum) {
        // Null or empty counts as not full. Otherwise, with pagenum 10, 20 items gives true and 15
        // gives false. pagenum must be non-zero or the remainder throws ArithmeticException.
        if (ListUtil.isEmptyOrNull(list)) {
            return false;
        }
        return list.size() % pagenum == 0;

    }

    /**
     * ClanListCallback calls this on every outcome, and a null list means the request or parsing
     * failed.
     */
    final void publishList(ArrayList<JiaZuItem> list) {
        if (listStatus != null) {
            listStatus.list = list;
            EventBus.getDefault().post(listStatus);
        }
    }

    public static int pageCount(ArrayList<JiaZuItem> list, int pagenum) {
        if (ListUtil.isEmptyOrNull(list)) {
            return 0;
        }
        // Only whole pages are counted: 25 items at 10 per page gives 2, null or empty gives 0,
        // and a pagenum of 0 throws ArithmeticException.
        return list.size() / pagenum;
    }


    public void quitClan(BaseActivity activity, String clanid) {//退出集团
        // joinExitStatus is shared with joinClan, so the clanid set here is the one either pending
        // reply posts.
        if (joinExitStatus == null) {
            joinExitStatus = new JoinExitStatus();
        }
        joinExitStatus.clanid = clanid;
        this.activity = activity;

        RequestParam params = new HttpHelper.RequestParams();
        params.add("clanid", clanid);
        params.add("format", "json");
        HttpHelper.getInstance(application).request(UrlConfig.baseUrl + "ajax/applyquitclan.php?", params, new QuitClanCallback(this));


    }

}
