/*
 * Handles the reply to the request sent by ZuoJiaRequestHelper.activateHorse and reports it
 * through the helper's activity. Only an api code of "200" posts the helper's activeData on
 * EventBus, and MyZuoJiaActivity uses that event to rewrite its active flags.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

class ActivateHorseCallback extends SimpleCallback {

    final ZuoJiaRequestHelper helper;

    ActivateHorseCallback(ZuoJiaRequestHelper myZuoJiaListHelper) {
        this.helper = myZuoJiaListHelper;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        // Hides the progress that activateHorse showed before sending.
        helper.activity.dismissProgress();
        helper.activity.showNetException();
    }

    @Override
    public void onResponse(CallMessage call, String json) {
        try {
            ResponseResult result = new Gson().fromJson(json, ResponseResult.class);
            if (result.getApi_code().equals("200")) {
                helper.activity.showApiSuccess(result.getApi_msg());
                // activeData still holds the id set by activateHorse; another activate call on the
                // same helper overwrites it.
                EventBus.getDefault().post(helper.activeData);
            } else {
                helper.activity.showApiError(result.getApi_msg());
            }
        } catch (Exception e) {
            helper.activity.showJsonError();
            HttpHelper.getInstance(helper.application).handleJsonError(call, json);
        }
        // Runs after success, after an api error and after a parse error alike.
        helper.activity.dismissProgress();
    }
}
