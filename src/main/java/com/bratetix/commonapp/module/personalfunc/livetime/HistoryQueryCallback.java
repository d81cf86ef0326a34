/*
 * Handles the reply to the history range query: progress is dismissed first on either outcome. A
 * reply with api_code 200 has its total_time, with empty treated as 0 seconds, stored into the
 * activity's liveTimeHistoryData, which is then posted on EventBus for onTimeChage to display.
 * Other codes leave the label unchanged.
 */
package com.bratetix.commonapp.module.personalfunc.livetime;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.LiveTimeHistoryResponse;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class HistoryQueryCallback extends HttpCallback {
    final HistoryLiveTimeActivity activity;

    HistoryQueryCallback(HistoryLiveTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        activity.dismissProgress();
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        activity.dismissProgress();

        Gson gson = new Gson();
        LiveTimeHistoryResponse response = gson.fromJson(result, LiveTimeHistoryResponse.class);
        if (response.getApi_code().equals("200")) {
            String timeStr = response.data.total_time;
            if (TextUtils.isEmpty(timeStr)) {
                timeStr = "0";
            }
            activity.liveTimeHistoryData.time = Long.valueOf(timeStr);

            EventBus.getDefault().post(activity.liveTimeHistoryData);

        }
    }
}
