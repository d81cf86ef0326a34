/*
 * Parses the earnings-detail reply into PointDetailResponse and, when api_code is "200", posts it
 * on EventBus. Both point fragments receive it in onWidthDrawChanged. Network failures and API
 * errors are shown through the WithdrawHelper's activity.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.shouyi.PointDetailResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

class PointDetailCallback extends SimpleCallback {
    final WithdrawHelper shouYiInfoHelper;

    PointDetailCallback(WithdrawHelper shouYiInfoHelper) {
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
            PointDetailResponse responseResult = gson.fromJson(s, PointDetailResponse.class);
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
