/*
 * Handles the reply to saving hobbies. On code "200" it shows the server message as success and
 * calls `UserRequestManager.requestUserQuery()`. Other codes show the server message as an error,
 * parse exceptions show the JSON error, and network failures show the network error.
 */
package com.bratetix.commonapp.module.editinfo.widget.hobby;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.pojo.ResponseResult;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class SetHobbyCallback extends HttpCallback {
    final SelfHobbyActivity activity;

    SetHobbyCallback(SelfHobbyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CallMessage message, String result) {
        try {
            ResponseResult response = new Gson().fromJson(result, ResponseResult.class);
            // Comparing from the literal tolerates a null code; a null response still throws and
            // is caught below.
            if ("200".equals(response.getApi_code())) {
                activity.showApiSuccess(response.getApi_msg());
                UserRequestManager.requestUserQuery();
            } else {
                activity.showApiError(response.getApi_msg());
            }
        } catch (Exception e) {
            activity.showJsonError();
        }
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        activity.showNetException();
    }
}
