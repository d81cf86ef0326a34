/*
 * Handles the reply to SwitchHelper.updateWelcomeHide, which put the requested value into
 * welcomeHideData.isOn before the call. On a network failure, an api_code other than "200", or a
 * reply that throws while parsing, isOn is flipped back and the matching message is shown. A parse
 * failure is also sent to HttpHelper.reportJsonError. welcomeHideData is posted on EventBus in all
 * cases, so subscribers get the value that holds.
 */
package com.bratetix.commonapp.module.setting.switchhelper;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class WelcomeHideCallback extends HttpCallback {
    final SwitchHelper helper;

    WelcomeHideCallback(SwitchHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        helper.activity.showNetException();
        // roll back the toggle that was applied before the request
        helper.welcomeHideData.isOn = !helper.welcomeHideData.isOn;
        EventBus.getDefault().post(helper.welcomeHideData);
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        // A null parse result or a missing api_code also throws into the catch and undoes the
        // change. For example, a request for true with an empty body posts false.
        try {

            Gson gson = new Gson();
            ResponseResult response = gson.fromJson(result, ResponseResult.class);
            if (!response.getApi_code().equals("200")) {
                helper.activity.showApiError(response.getApi_msg());
                helper.welcomeHideData.isOn = !helper.welcomeHideData.isOn;
            }
        } catch (Exception e) {
            helper.activity.showJsonError();
            helper.welcomeHideData.isOn = !helper.welcomeHideData.isOn;
            HttpHelper.getInstance(helper.application).reportJsonError(message, result);
        }
        EventBus.getDefault().post(helper.welcomeHideData);
    }
}
