/*
 * Confirms or undoes the total-rank visibility change made by SwitchHelper.updateRankTotal, which
 * wrote the requested isOn into rankTotalToggleData before sending. A failed call, a non-"200"
 * api_code, or an unparsable reply flips isOn back and shows the fitting message. The unparsable
 * case is also reported via HttpHelper. The same data object is then posted on EventBus in every
 * outcome, so the UI can align itself with the state that holds.
 */
package com.bratetix.commonapp.module.setting.switchhelper;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class RankTotalToggleCallback extends HttpCallback {
    final SwitchHelper helper;

    RankTotalToggleCallback(SwitchHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        helper.activity.showNetException();
        // roll back the toggle that was applied before the request
        helper.rankTotalToggleData.isOn = !helper.rankTotalToggleData.isOn;
        EventBus.getDefault().post(helper.rankTotalToggleData);
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        // If the reply parses but api_code is not "200", the server's api_msg is shown. For
        // example, asking to show the rank and getting api_code "500" posts isOn false.
        try {

            Gson gson = new Gson();
            ResponseResult response = gson.fromJson(result, ResponseResult.class);
            if (!response.getApi_code().equals("200")) {
                helper.activity.showApiError(response.getApi_msg());
                helper.rankTotalToggleData.isOn = !helper.rankTotalToggleData.isOn;
            }
        } catch (Exception e) {
            helper.activity.showJsonError();
            helper.rankTotalToggleData.isOn = !helper.rankTotalToggleData.isOn;
            HttpHelper.getInstance(helper.application).reportJsonError(message, result);
        }
        EventBus.getDefault().post(helper.rankTotalToggleData);
    }
}
