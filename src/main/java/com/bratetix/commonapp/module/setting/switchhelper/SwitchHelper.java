/*
 * Sends one settings request per update method and keeps a data object per setting that records
 * what was requested. Each method stores the calling activity, creates its data object on first
 * use and reuses it afterwards, and writes the requested value in before the request. It then
 * calls HttpHelper with UrlConfig.baseUrl plus a path and a matching callback. The callbacks read
 * activity and the data object back through package access, correct the value on failure and post
 * that same object on EventBus. Because of this, the fields must be filled before request is
 * called. activity is shared by all methods and holds the most recent caller only.
 */
package com.bratetix.commonapp.module.setting.switchhelper;

import android.app.Application;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import lib.okhttp.simple.RequestParam;
import lib.util.StringUtil;

public class SwitchHelper {

    /**
     * Package-private so the callbacks in this package can show messages on it and read or fix the
     * data objects.
     */
    BaseActivity activity;
    ProtectToggleData protectToggleData;
    PushToggleData pushToggleData;
    WelcomeHideData welcomeHideData;
    OneToOneData oneToOneData;
    PrivateToggleData privateToggleData;
    ShouFeiData shoufeiData;
    RankTotalToggleData rankTotalToggleData;

    Application application;

    /**
     * The application is needed for HttpHelper.getInstance, both here and in the callbacks when
     * they report JSON errors.
     */
    public SwitchHelper(Application application) {
        this.application = application;
    }

    public void updateProtect(BaseActivity activity, boolean on) {
        this.activity = activity;
        if (protectToggleData == null) {
            protectToggleData = new ProtectToggleData();
        }
        // Set before the reply arrives; ProtectToggleCallback inverts it on failure. For example,
        // on = true followed by a network error posts false.
        protectToggleData.isOn = on;

        RequestParam params = new HttpHelper.RequestParams();
        // Booleans go to the server as "1" or "0"; the parameter name differs per endpoint, such
        // as "open", "on_off", "yinshen" and "is_show".
        params.put("open", on ? "1" : "0");
        HttpHelper.getInstance(application).request(UrlConfig.baseUrl + "v4/protect?", params, new ProtectToggleCallback(this));
    }

    public void updatePush(BaseActivity activity, boolean on) {
        this.activity = activity;
        if (pushToggleData == null) {
            pushToggleData = new PushToggleData();
        }
        pushToggleData.isOn = on;

        RequestParam params = new HttpHelper.RequestParams();
        params.put("on_off", on ? "1" : "0");
        HttpHelper.getInstance(application).request(UrlConfig.baseUrl + "v4/user/switch/push?", params, new PushToggleCallback(this));
    }

    public void updateWelcomeHide(BaseActivity activity, boolean on) {
        this.activity = activity;
        if (welcomeHideData == null) {
            welcomeHideData = new WelcomeHideData();
        }
        welcomeHideData.isOn = on;

        RequestParam params = new HttpHelper.RequestParams();
        params.put("yinshen", on ? "1" : "0");
        HttpHelper.getInstance(application).request(UrlConfig.baseUrl + "v4/yinshen_set?", params, new WelcomeHideCallback(this));
    }

    public void updateOneToOne(BaseActivity activity, boolean on, String price) {
        this.activity = activity;
        if (oneToOneData == null) {
            oneToOneData = new OneToOneData();
        }
        oneToOneData.isOn = on;
        oneToOneData.price = price;

        RequestParam params = new HttpHelper.RequestParams();
        params.put("open", on ? "1" : "0");
        params.put("money", price);
        HttpHelper.getInstance(application).request(UrlConfig.baseUrl + "v4/onetoone_set?", params, new OneToOneCallback(this));
    }

    public void updatePrivacy(BaseActivity activity, boolean on) {
        this.activity = activity;
        if (privateToggleData == null) {
            privateToggleData = new PrivateToggleData();
        }
        privateToggleData.isOn = on;

        RequestParam params = new HttpHelper.RequestParams();
        params.put("open", on ? "1" : "0");
        HttpHelper.getInstance(application).request(UrlConfig.baseUrl + "v4/privacy/option?", params, new PrivateToggleCallback(this));
    }

    public void updateShoufei(BaseActivity activity, String mode, String showPrice) {
        this.activity = activity;
        if (shoufeiData == null) {
            shoufeiData = new ShouFeiData();
        }
        shoufeiData.mode = mode;
        shoufeiData.price = showPrice;

        RequestParam params = new HttpHelper.RequestParams();
        params.put("type", mode);
        // "money" is sent only when a price is given. ShouFeiEditActivity passes "" outside mode
        // "2", so then only "type" goes out.
        if (!StringUtil.isEmptyOrNull(showPrice)) {
            params.put("money", showPrice);
        }
        HttpHelper.getInstance(application).request(UrlConfig.baseUrl + "v4/liveroom/shoufeioption?", params, new ShouFeiCallback(this));
    }

    public void updateRankTotal(BaseActivity activity, boolean on) {
        this.activity = activity;
        if (rankTotalToggleData == null) {
            rankTotalToggleData = new RankTotalToggleData();
        }
        rankTotalToggleData.isOn = on;

        RequestParam params = new HttpHelper.RequestParams();
        params.put("is_show", on ? "1" : "0");
        // Each call creates a new callback, but all of them write to the single
        // rankTotalToggleData object held here.
        HttpHelper.getInstance(application).request(UrlConfig.baseUrl + "v4/totalrank/show?", params, new RankTotalToggleCallback(this));
    }

}
