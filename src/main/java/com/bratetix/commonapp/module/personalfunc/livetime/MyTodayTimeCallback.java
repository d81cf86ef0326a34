/*
 * Handles the today-total reply for MyLiveTimeActivity: on api_code 200, the first list item's
 * total_time goes into time1, or 0 when the list or the value is empty. The shared liveTimeData is
 * then posted so onTimeChage redraws both labels.
 */
package com.bratetix.commonapp.module.personalfunc.livetime;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.LiveTimeItem;
import com.bratetix.commonapp.pojo.user.LiveTimeResponse;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;

class MyTodayTimeCallback extends HttpCallback {
    final MyLiveTimeActivity activity;

    MyTodayTimeCallback(MyLiveTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        activity.dismissProgress();
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        Gson gson = new Gson();
        LiveTimeResponse response = gson.fromJson(result, LiveTimeResponse.class);
        if (response.getApi_code().equals("200")) {
            ArrayList<LiveTimeItem> data = response.data;
            if (!ListUtil.isEmptyOrNull(data)) {
                String timeStr = response.data.get(0).total_time;
                if (TextUtils.isEmpty(timeStr)) {
                    timeStr = "0";
                }
                activity.liveTimeData.time1 = Long.valueOf(timeStr);


            } else {
                activity.liveTimeData.time1 = 0L;
            }
            // time2 in the same object holds what MyHistoryTimeCallback last stored, so this post
            // also refreshes the all-time label.
            EventBus.getDefault().post(activity.liveTimeData);
        }

        // Dismissed after parsing on success and also in onFailure, so whichever of the two
        // requests finishes first hides the single progress shown in afterOnCreate.
        activity.dismissProgress();
    }
}
