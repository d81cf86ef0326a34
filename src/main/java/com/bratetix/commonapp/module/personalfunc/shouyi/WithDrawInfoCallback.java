/*
 * Parses a withdraw-info reply into WithDrawInfoResponse and posts it on EventBus only when
 * api_code is "200". Other codes show the server message, and transport failures show the network
 * error, both through the WithdrawHelper's activity.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.shouyi.WithDrawInfoResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

class WithDrawInfoCallback extends SimpleCallback {
    final WithdrawHelper shouYiInfoHelper;

    WithDrawInfoCallback(WithdrawHelper shouYiInfoHelper) {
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
            WithDrawInfoResponse responseResult = gson.fromJson(s, WithDrawInfoResponse.class);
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
