/*
 * Issues the owned-number requests and keeps the state their callbacks read. loadMyHorses,
 * activate and renew post asynchronously through HttpHelper, while fetchMyHorses blocks until the
 * list arrives. activate and renew store the calling activity before posting, so ActivateCallback
 * and RenewCallback report progress and results to it. A successful renew reloads the list via
 * loadMyHorses, and a successful activate posts activeData on the EventBus.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao;

import android.app.Application;

import com.google.gson.Gson;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.pojo.shop.lianghao.MyLiangHaoItem;
import com.bratetix.commonapp.pojo.shop.lianghao.MyLiangHaoResponse;
import com.bratetix.commonapp.util.ExecuteResponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;

import lib.okhttp.simple.HttpListener;
import lib.okhttp.simple.RequestParam;
import lib.util.ListUtil;

public class LiangHaoRequester {

    /**
     * These fields are package-private so the callback classes in this package can read them.
     */
    Application application;
    MyLiangHaoListData listData;
    ActiveLiangHaoData activeData;
    BaseActivity activity;

    public LiangHaoRequester(Application application) {
        this.application = application;
    }


    public void loadMyHorses() {
        if (listData == null) {
            listData = new MyLiangHaoListData();
        }
        HttpHelper hh = HttpHelper.getInstance(application);
        String url = UrlConfig.baseUrl + "v4/users/haoma?";
        hh.post(url, null, new GameChooseListener(this));
    }

    /**
     * Synchronous, so it blocks the calling thread. It returns the response's data list, or null
     * when there is no response, the body cannot be read or parsed, or api_code is not "200".
     */
    public ArrayList<MyLiangHaoItem> fetchMyHorses() {
        HttpHelper hh = HttpHelper.getInstance(application);
        String url = UrlConfig.baseUrl + "v4/users/haoma?";
        ExecuteResponse response = hh.request(url, (RequestParam) null, (HttpListener) null);
        if (response != null) {
            String json = null;
            try {
                json = response.body().string();
            } catch (IOException e) {
            }
            try {
                Gson gson = new Gson();
                MyLiangHaoResponse hr = gson.fromJson(json, MyLiangHaoResponse.class);
                if (hr.getApi_code().equals("200")) {
                    return hr.data;
                }
            } catch (Exception e) {

            }
        }
        return null;
    }

    /**
     * The same ActiveLiangHaoData instance is reused with only its lianghaoid overwritten, and
     * ActivateCallback posts that object on success.
     */
    public void activate(BaseActivity activity, String lianghaoid) {
        if (activeData == null) {
            activeData = new ActiveLiangHaoData();
        }
        this.activeData.lianghaoid = lianghaoid;
        this.activity = activity;
        this.activity.showProgress();
        HttpHelper.RequestParams param = new HttpHelper.RequestParams();
        HttpHelper hh = HttpHelper.getInstance(application);
        String url = UrlConfig.baseUrl + "v4/users/haoma/active/" + lianghaoid + "?";

        hh.post(url, param, new ActivateCallback(this));
    }

    public void renew(BaseActivity activity, String lianghaoid) {
        this.activity = activity;
        this.activity.showProgress();
        HttpHelper.RequestParams param = new HttpHelper.RequestParams();
        HttpHelper hh = HttpHelper.getInstance(application);
        String url = UrlConfig.baseUrl + "v4/haoma/renew/" + lianghaoid + "?";

        hh.post(url, param, new RenewCallback(this));
    }


    /**
     * Returns false for an empty or null list. For example, 4 items with num 2 give 4 % 2 == 0,
     * which is true; num must not be zero.
     */
    public static boolean isMultipleOf(ArrayList<MyLiangHaoItem> data, int num) {
        if (ListUtil.isEmptyOrNull(data)) {
            return false;
        }
        return data.size() % num == 0;
    }

    /**
     * Counts full rows only: 5 items with num 2 give 5 / 2 = 2, dropping the partial row. An empty
     * or null list gives 0.
     */
    public static int getRowCount(ArrayList<MyLiangHaoItem> data, int num) {
        if (ListUtil.isEmptyOrNull(data)) {
            return 0;
        }
        return data.size() / num;
    }
}
