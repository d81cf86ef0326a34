/*
 * Finishes the protect toggle started by SwitchHelper.updateProtect. That method stored the
 * requested isOn in protectToggleData before sending. This callback flips isOn back when the
 * request fails, when the server's api_code is anything but "200", or when the reply cannot be
 * read, and it shows the matching message. Unreadable replies are also passed to
 * HttpHelper.reportJsonError. protectToggleData is then posted on EventBus, whether the change was
 * kept or reverted.
 */
package com.bratetix.commonapp.module.setting.switchhelper;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class ProtectToggleCallback extends HttpCallback {
    final SwitchHelper helper;

    ProtectToggleCallback(SwitchHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        helper.activity.showNetException();
        // roll back the toggle that was applied before the request
        helper.protectToggleData.isOn = !helper.protectToggleData.isOn;
        EventBus.getDefault().post(helper.protectToggleData);
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        // The catch also covers a null result from fromJson or a null api_code, so those cases
        // undo the toggle just as malformed JSON does. For example, requested false plus api_code
        // "403" posts true.
        try {

            Gson gson = new Gson();
            ResponseResult response = gson.fromJson(result, ResponseResult.class);
            if (!response.getApi_code().equals("200")) {
                helper.activity.showApiError(response.getApi_msg());
                helper.protectToggleData.isOn = !helper.protectToggleData.isOn;
            }
        } catch (Exception e) {
            helper.activity.showJsonError();
            helper.protectToggleData.isOn = !helper.protectToggleData.isOn;
            HttpHelper.getInstance(helper.application).reportJsonError(message, result);
        }
        EventBus.getDefault().post(helper.protectToggleData);
    }
}
