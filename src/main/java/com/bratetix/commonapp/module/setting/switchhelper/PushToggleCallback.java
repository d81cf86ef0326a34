/*
 * Settles the push toggle sent by SwitchHelper.updatePush, where pushToggleData.isOn already
 * carries the value asked for. The value is inverted back when the network call fails, when
 * api_code differs from "200", or when parsing throws, and each case shows its own message. Parse
 * failures are additionally reported through HttpHelper. EventBus always receives pushToggleData
 * at the end, so subscribers see the setting as it finally stands.
 */
package com.bratetix.commonapp.module.setting.switchhelper;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class PushToggleCallback extends HttpCallback {
    final SwitchHelper helper;

    PushToggleCallback(SwitchHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        helper.activity.showNetException();
        // roll back the toggle that was applied before the request
        helper.pushToggleData.isOn = !helper.pushToggleData.isOn;
        EventBus.getDefault().post(helper.pushToggleData);
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        // Success needs exactly the string "200"; anything else, such as "201", counts as a
        // rejection and undoes the toggle. A body that yields null or lacks api_code throws and
        // takes the parse-error path.
        try {

            Gson gson = new Gson();
            ResponseResult response = gson.fromJson(result, ResponseResult.class);
            if (!response.getApi_code().equals("200")) {
                helper.activity.showApiError(response.getApi_msg());
                helper.pushToggleData.isOn = !helper.pushToggleData.isOn;
            }
        } catch (Exception e) {
            helper.activity.showJsonError();
            helper.pushToggleData.isOn = !helper.pushToggleData.isOn;
            HttpHelper.getInstance(helper.application).reportJsonError(message, result);
        }
        EventBus.getDefault().post(helper.pushToggleData);
    }
}
