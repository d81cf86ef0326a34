/*
 * Handles the reply to an operation sent through WithdrawHelper, using the helper's activity and
 * application fields. Network failures and non-"200" api codes go to the activity's message
 * methods. A "200" reply shows the server message, requests fresh user data and queries earnings
 * again, so both balances reflect the operation.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class OperationCallback extends SimpleCallback {
    final WithdrawHelper shouYiInfoHelper;

    OperationCallback(WithdrawHelper shouYiInfoHelper) {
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
            ResponseResult responseResult = gson.fromJson(s, ResponseResult.class);
            if (!responseResult.getApi_code().equals("200")) {
                shouYiInfoHelper.activity.showApiError(responseResult.getApi_msg());
                return;
            }
            shouYiInfoHelper.activity.showApiSuccess(responseResult.getApi_msg());
            UserRequestManager.requestUserQuery();
            shouYiInfoHelper.queryShouyi(shouYiInfoHelper.activity);
        } catch (Exception e) {
            shouYiInfoHelper.activity.showJsonError();
            HttpHelper.getInstance(shouYiInfoHelper.application).saveFailedRequest(callMessage, s);
        }
    }
}
