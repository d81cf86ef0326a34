/*
 * Handles the server reply to SwitchHelper.updateOneToOne, whose oneToOneData already holds the
 * requested on state and price. A network failure, an api_code other than "200", or a body that
 * cannot be parsed each flips isOn back and shows a message, and a parse failure is also reported
 * through HttpHelper. On every path the same oneToOneData object is posted on EventBus, so
 * subscribers read isOn as the state that now holds.
 */
package com.bratetix.commonapp.module.setting.switchhelper;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class OneToOneCallback extends HttpCallback {
    final SwitchHelper helper;

    OneToOneCallback(SwitchHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        helper.activity.showNetException();
        // roll back the toggle that was applied before the request
        helper.oneToOneData.isOn = !helper.oneToOneData.isOn;
        EventBus.getDefault().post(helper.oneToOneData);
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        // Example: the request asks for on = true and the server answers with api_code "500"; isOn
        // becomes false and that is what gets posted. An empty body makes fromJson return null,
        // and the call on it throws, so that case lands in the catch as well.
        try {

            Gson gson = new Gson();
            ResponseResult response = gson.fromJson(result, ResponseResult.class);
            if (!response.getApi_code().equals("200")) {
                helper.activity.showApiError(response.getApi_msg());
                helper.oneToOneData.isOn = !helper.oneToOneData.isOn;
            }
        } catch (Exception e) {
            helper.activity.showJsonError();
            helper.oneToOneData.isOn = !helper.oneToOneData.isOn;
            HttpHelper.getInstance(helper.application).reportJsonError(message, result);
        }
        EventBus.getDefault().post(helper.oneToOneData);
    }
}
