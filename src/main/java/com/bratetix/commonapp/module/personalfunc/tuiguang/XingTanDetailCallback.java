/*
 * Parses the detail response and, only on code 200, stores its info text in the activity's
 * xingTanDetailData, creating it on first use. It then posts that object on EventBus for
 * onDetailResut.
 */
package com.bratetix.commonapp.module.personalfunc.tuiguang;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.shouyi.XingTanDesResponse;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

class XingTanDetailCallback extends SimpleCallback {
    final MyTuiGuangActivity activity;

    XingTanDetailCallback(MyTuiGuangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CallMessage call, String json) {
        try {
            XingTanDesResponse response = new Gson().fromJson(json, XingTanDesResponse.class);
            if (response.getApi_code().equals("200")) {
                if (activity.xingTanDetailData == null) {
                    activity.xingTanDetailData = new XingTanDetailData();
                }
                activity.xingTanDetailData.detail = response.info;
                // Exceptions, other codes and request failures post nothing, so the detail view
                // keeps its layout text.
                EventBus.getDefault().post(activity.xingTanDetailData);
            }
        } catch (Exception e) {
        }
    }


    @Override
    public void onFailure(CallMessage call, Throwable e) {

    }
}
