/*
 * Parses a withdraw-info reply into WithDrawInfo2Response and posts it on EventBus when api_code
 * equals "200". Any other code shows the API message through the WithdrawHelper's activity.
 * Network failures show the activity's network error.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.shouyi.WithDrawInfo2Response;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

class WithDrawInfo2Callback extends SimpleCallback {
    final WithdrawHelper shouYiInfoHelper;

    WithDrawInfo2Callback(WithdrawHelper shouYiInfoHelper) {
        this.shouYiInfoHelper = shouYiInfoHelper;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        shouYiInfoHelper.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        try {
            Gson gson = new Gson();
            WithDrawInfo2Response responseResult = gson.fromJson(s, WithDrawInfo2Response.class);
            if (!responseResult.getApi_code().equals("200")) {
                shouYiInfoHelper.activity.showApiError(responseResult.getApi_msg());
                return;
            }
            EventBus.getDefault().post(responseResult);
        } catch (Exception e) {
            shouYiInfoHelper.activity.showJsonError();
            HttpHelper.getInstance(shouYiInfoHelper.application).saveFailedRequest(callMessage, s);
        }
    }
}
