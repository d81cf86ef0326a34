/*
 * Fetches the horse list and submits purchases through HttpHelper, caching a successful list with
 * ZuoJiaCache and announcing results on the default EventBus. requestHorseList and buyHorse store
 * the calling activity in a shared field that their callbacks read when the reply arrives, so a
 * newer call redirects the error messages of a pending one. refresh performs the same list fetch
 * through execute and then posts the notify event.
 */
package com.bratetix.commonapp.module.zuojia;

import android.app.Application;

import com.google.gson.Gson;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.zuojia.ZuoJiaCache;
import com.bratetix.commonapp.pojo.zuojia.HorseGroup;
import com.bratetix.commonapp.pojo.zuojia.HorseListResponse;
import com.bratetix.commonapp.util.ExecuteResponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;

import java.io.IOException;
import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.RequestParam;

import org.greenrobot.eventbus.EventBus;

public class ZuoJiaManager {

    Application application;

    /**
     * One notify event instance is created here and posted on every list refresh or reply.
     */
    ZuoJiaNotifyData notifyData;
    BaseActivity activity;

    /**
     * Created lazily on the first purchase and reused for every successful one.
     */
    ZuoJiaBuyResult buyResult;

    public ZuoJiaManager(Application application) {
        this.application = application;
        notifyData = new ZuoJiaNotifyData();
    }

    public void refresh() {
        loadHorseListSync();
        EventBus.getDefault().post(notifyData);

    }

    public static void postQueryData() {
        ZuoJiaQueryData data = new ZuoJiaQueryData();
        EventBus.getDefault().post(data);
    }

    private void loadHorseListSync() {
        String url = UrlConfig.baseUrl + "v4/horse/list?";
        ExecuteResponse executeResponse = HttpHelper.getInstance(application).execute(url, null, new HorseListCallback(this));
        if (executeResponse != null) {
            String responseStr = null;
            try {
                // A failed body read is ignored; responseStr stays null and nothing is parsed or
                // cached.
                responseStr = executeResponse.body().string();
            } catch (IOException e) {
            }
            if (responseStr != null) {
                // No activity is passed, so a parse error is only reported, not shown.
                parseHorseList(executeResponse.getCall(), null, responseStr);
            }
        }
    }


    public void requestHorseList(BaseActivity activity) {
        this.activity = activity;
        String url = UrlConfig.baseUrl + "v4/horse/list?";
        HttpHelper.getInstance(application).enqueue(url, null, new ZuoJiaListCallback(this));
    }

    /**
     * Returns null when the code is not "200" or parsing throws, and an empty list when a "200"
     * reply has no data; only the "200" case writes the cache.
     */
    ArrayList<HorseGroup> parseHorseList(CallMessage call, BaseActivity activity, String response) {
        ArrayList<HorseGroup> horseGroups = null;
        try {
            Gson gson = new Gson();
            HorseListResponse result = gson.fromJson(response, HorseListResponse.class);
            String code = result.getApi_code();
            if (code.equals("200")) {
                horseGroups = result.data;
                if (horseGroups == null) {
                    horseGroups = new ArrayList<>();
                }
                ZuoJiaCache.saveCache(application, horseGroups);
            }
        } catch (Exception e) {
            if (activity != null) {
                activity.showJsonError();
            }
            HttpHelper.getInstance(application).reportParseError(call, response);
        }
        return horseGroups;
    }

    public void buyHorse(BaseActivity activity, String bb_id, String id) {
        this.activity = activity;
        if (buyResult == null) {
            buyResult = new ZuoJiaBuyResult();
        }
        RequestParam param = new HttpHelper.RequestParams();
        param.put("bb_id", bb_id);

        // The horse id goes into the path, and bb_id goes into the request parameters.
        HttpHelper.getInstance(application).enqueue(UrlConfig.baseUrl + "v4/horse/buy/" + id + "?", param, new ZuoJiaBuyCallback(this));
    }

}
