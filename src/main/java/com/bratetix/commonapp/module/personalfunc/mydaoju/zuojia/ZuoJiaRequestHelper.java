/*
 * Builds the endpoint URLs on UrlConfig.baseUrl and sends them through HttpHelper. Each
 * asynchronous method passes itself to a callback, which reads the fields listData, activeData,
 * activity and application from it. Only activateHorse and buyHorse set activity, because only
 * their callbacks show messages and progress; the list request reports only through EventBus.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia;

import android.app.Application;

import com.google.gson.Gson;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.pojo.zuojia.MyHorseItem;
import com.bratetix.commonapp.pojo.zuojia.MyHorseResponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.ExecuteResponse;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.okhttp.simple.SimpleCallback;

/**
 * 座驾接口帮助类
 */
public class ZuoJiaRequestHelper {
    /**
     * Reused by every list request; the callback replaces its list and posts it.
     */
    MyZuoJiaListData listData;
    Application application;
    ActiveZuoJiaData activeData;
    BaseActivity activity;

    public ZuoJiaRequestHelper(Application application) {
        this.application = application;
    }

    public void requestMyHorses() {
        if (listData == null) {
            listData = new MyZuoJiaListData();
        }
        String url = UrlConfig.baseUrl + "v4/users/horse?";
        HttpHelper.getInstance(application).enqueue(url, null, new MyHorseCallback(this));
    }

    /**
     * Synchronous: blocks the calling thread. Returns the data only on code "200", and null when
     * there is no response, the body cannot be read, parsing fails or the code differs.
     */
    public ArrayList<MyHorseItem> fetchMyHorses() {
        String url = UrlConfig.baseUrl + "v4/users/horse?";
        ExecuteResponse executeResponse = HttpHelper.getInstance(application)
                .execute(url, (RequestParam) null, (SimpleCallback) null);
        if (executeResponse != null) {
            String body = null;
            try {
                // If reading fails, body stays null; Gson then returns null for it, and the
                // resulting exception is caught below, so the method returns null.
                body = executeResponse.body().string();
            } catch (IOException e) {

            }
            try {
                MyHorseResponse myHorseResponse = new Gson().fromJson(body, MyHorseResponse.class);
                if (myHorseResponse.getApi_code().equals("200")) {
                    return myHorseResponse.data;
                }
            } catch (Exception e) {

            }
        }
        return null;
    }


    public void activateHorse(BaseActivity activity, String zuojiaid) {
        if (activeData == null) {
            activeData = new ActiveZuoJiaData();
        }
        // Set before the request so the callback can post the id that was activated.
        activeData.zuojiaid = zuojiaid;
        this.activity = activity;
        // The progress shown here is hidden by ActivateHorseCallback on every path.
        this.activity.showProgress();
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();

        // For example, id "12" gives baseUrl + "v4/users/horse/active/12?".
        String url = UrlConfig.baseUrl + "v4/users/horse/active/" + zuojiaid + "?";
        HttpHelper.getInstance(application).enqueue(url, params, new ActivateHorseCallback(this));
    }

    /**
     * Same pattern as activateHorse; on success its callback reloads the list through
     * requestMyHorses.
     */
    public void buyHorse(BaseActivity activity, String id) {
        this.activity = activity;
        this.activity.showProgress();
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        String mUrl = UrlConfig.baseUrl + "v4/horse/buy/" + id + "?";
        HttpHelper.getInstance(application).enqueue(mUrl, params, new BuyHorseCallback(this));
    }
}
