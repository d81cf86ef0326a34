/*
 * Parses the invite statistics response into the activity's shared myShareStatistics object and
 * posts that object on EventBus, where onMyShareStatistics copies the values into the views. The
 * object must exist before the request completes; queryMyShare creates it.
 */
package com.bratetix.commonapp.module.personalfunc.tuiguang;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.shouyi.MyShareStatisticsResponse;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

class MyShareStatisticsCallback extends SimpleCallback {
    final MyTuiGuangActivity activity;

    MyShareStatisticsCallback(MyTuiGuangActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CallMessage call, String json) {
        try {
            MyShareStatisticsResponse response = new Gson().fromJson(json, MyShareStatisticsResponse.class);
            if (response.getApi_code().equals("200")) {
                activity.myShareStatistics.num = response.num;
                activity.myShareStatistics.sum_money = response.sum_money;
            } else {
                activity.myShareStatistics.num = "0";
                activity.myShareStatistics.sum_money = "0";
            }
            activity.myShareStatistics.money_name = response.money_name;
        } catch (Exception e) {
        }
        // Posted even when parsing throws, so the views show whatever the object last held.
        EventBus.getDefault().post(activity.myShareStatistics);
    }


    @Override
    public void onFailure(CallMessage call, Throwable e) {

    }
}
