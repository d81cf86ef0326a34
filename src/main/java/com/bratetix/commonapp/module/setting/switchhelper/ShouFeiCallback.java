/*
 * Reports the result of SwitchHelper.updateShoufei. Unlike the toggle callbacks, it does not
 * invert any value: it sets shoufeiData.success to true only when api_code is "200", and to false
 * on network failure, on any other code, or on a parse error. The mode and price stored by
 * updateShoufei stay as they were. shoufeiData is posted on EventBus on every path, so subscribers
 * check success to learn the outcome.
 */
package com.bratetix.commonapp.module.setting.switchhelper;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class ShouFeiCallback extends HttpCallback {
    final SwitchHelper helper;

    ShouFeiCallback(SwitchHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        helper.activity.showNetException();
        helper.shoufeiData.success = false;
        EventBus.getDefault().post(helper.shoufeiData);
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        // Both branches show api_msg: a success toast for "200" and an error otherwise. A null
        // response or api_code throws into the catch and leaves success false.
        try {

            Gson gson = new Gson();
            ResponseResult response = gson.fromJson(result, ResponseResult.class);
            if (response.getApi_code().equals("200")) {
                helper.shoufeiData.success = true;
                helper.activity.showApiSuccess(response.getApi_msg());
            } else {
                helper.shoufeiData.success = false;
                helper.activity.showApiError(response.getApi_msg());
            }
        } catch (Exception e) {
            helper.shoufeiData.success = false;
            helper.activity.showJsonError();
            HttpHelper.getInstance(helper.application).reportJsonError(message, result);
        }
        EventBus.getDefault().post(helper.shoufeiData);
    }
}
