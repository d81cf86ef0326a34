/*
 * Sends the two guard requests and holds the state their callbacks read. requestGuardList fills
 * listData through ShouHuListCallback; buyGuard records the calling activity and shows progress,
 * and ShouHuBuyCallback reports back to it and posts buyResult. listData and buyResult are created
 * once and reused, so every EventBus post hands subscribers the same object.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu;

import android.app.Application;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import lib.okhttp.simple.RequestParam;
import lib.util.StringUtil;

public class ShouHuBuyRequester {

    ShouHuBuyListData listData;
    ShouHuBuyResult buyResult;
    BaseActivity activity;
    public Application application;

    public ShouHuBuyRequester(Application application) {
        this.application = application;
    }

    public void requestGuardList(String roomid) {
        if (listData == null) {
            listData = new ShouHuBuyListData();
        }
        RequestParam params = new HttpHelper.RequestParams();
        params.put("roomnumber", roomid);

        HttpHelper.getInstance(application).request(UrlConfig.baseUrl + "v4/vip/guard2?", params, new ShouHuListCallback(this));
    }

    public void buyGuard(BaseActivity activity, String useridother, String type, String day) {
        // Same purchase, sent without an inroom parameter.
        buyGuard(activity, useridother, type, day, null);
    }

    /**
     * Example: buyGuard(a, "12", "1", "30", null) sends guard_userid=12, type=1 and guard=30 with
     * no inroom key; an empty or null day likewise omits guard.
     */
    public void buyGuard(BaseActivity activity, String useridother, String type, String day, String inroom) {
        // Must be set before the request, since both the failure and result paths of the callback
        // use it.
        this.activity = activity;
        if (buyResult == null) {
            buyResult = new ShouHuBuyResult();
        }
        RequestParam params = new HttpHelper.RequestParams();
        params.put("guard_userid", useridother);
        params.put("type", type);
        if(!StringUtil.isEmptyOrNull(inroom)){
            params.put("inroom", inroom);
        }
        if (!StringUtil.isEmptyOrNull(day)) {
            params.put("guard", day);
        }
        activity.showProgress();
        HttpHelper.getInstance(application).request(UrlConfig.baseUrl + "ajax/buy_guard.php?", params, new ShouHuBuyCallback(this));
    }

}
