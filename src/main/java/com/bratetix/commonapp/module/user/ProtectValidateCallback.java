/*
 * Handles the reply to the protect-code check sent by UserRequestManager.validateProtect and
 * reports every outcome through the manager's current activity. An api_code of "200" shows the
 * server message and posts the manager's ProtectValiResult on the default EventBus; any other code
 * shows the message as an error.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.login.protect.ProtectValiResult;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallBack;
import lib.okhttp.simple.CallMessage;

class ProtectValidateCallback extends CallBack {
    final UserRequestManager manager;

    ProtectValidateCallback(UserRequestManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        manager.activity.showNetException();
    }

    @Override
    public void onResponse(CallMessage callMessage, String result) {
        try {
            Gson gson = new Gson();
            ResponseResult ret = gson.fromJson(result, ResponseResult.class);
            // A malformed body, or an empty one that Gson maps to null, throws here and lands in
            // the catch below.
            if (ret.getApi_code().equals("200")) {
                manager.activity.showApiSuccess(ret.getApi_msg());
                // Created on the first successful check and reused after that, so subscribers can
                // receive the same instance more than once.
                if (manager.protectResult == null) {
                    manager.protectResult = new ProtectValiResult();
                }
                EventBus.getDefault().post(manager.protectResult);
            } else {
                manager.activity.showApiError(ret.getApi_msg());
            }
        } catch (Exception e) {
            manager.activity.showJsonError();
            HttpHelper.getInstance(manager.application).recordJsonError(callMessage, result);
        }
    }
}
