/*
 * Completes SwitchHelper.updatePrivacy: privateToggleData.isOn was set to the requested value
 * before the call, and this callback decides whether it stands. isOn is inverted on a network
 * failure, on a reply whose api_code is not "200", or on a reply that fails to parse, and each
 * case shows its own message. Only the parse failure is reported through HttpHelper. The object is
 * posted on EventBus on every path, so listeners always get the final value.
 */
package com.bratetix.commonapp.module.setting.switchhelper;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class PrivateToggleCallback extends HttpCallback {
    final SwitchHelper helper;

    PrivateToggleCallback(SwitchHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        helper.activity.showNetException();
        // roll back the toggle that was applied before the request
        helper.privateToggleData.isOn = !helper.privateToggleData.isOn;
        EventBus.getDefault().post(helper.privateToggleData);
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        // Any exception here is treated as a bad body, including a null response from an empty
        // string or a missing api_code. For example, a request for true with unparsable text posts
        // false.
        try {

            Gson gson = new Gson();
            ResponseResult response = gson.fromJson(result, ResponseResult.class);
            if (!response.getApi_code().equals("200")) {
                helper.activity.showApiError(response.getApi_msg());
                helper.privateToggleData.isOn = !helper.privateToggleData.isOn;
            }
        } catch (Exception e) {
            helper.activity.showJsonError();
            helper.privateToggleData.isOn = !helper.privateToggleData.isOn;
            HttpHelper.getInstance(helper.application).reportJsonError(message, result);
        }
        EventBus.getDefault().post(helper.privateToggleData);
    }
}
