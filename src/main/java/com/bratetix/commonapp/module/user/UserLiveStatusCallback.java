/*
 * Puts the live-status reply into owner.statusData and posts that same shared object on EventBus
 * after each reply or failure. status holds the parsed response only when api_code is "200"; a
 * failed call, any other code or a reply that can't be parsed sets it to null, the parse case also
 * being logged. The base class hooks run first on both paths.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.UserLiveStatusResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

class UserLiveStatusCallback extends SimpleCallback {
    final UserRequestManager owner;

    UserLiveStatusCallback(UserRequestManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable e) {
        super.onFailure(callMessage, e);
        owner.statusData.status = null;
        EventBus.getDefault().post(owner.statusData);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        super.onSuccess(callMessage, result);
        try {
            Gson g = new Gson();
            UserLiveStatusResponse data = g.fromJson(result, UserLiveStatusResponse.class);
            // The constant comes first, so a null api_code sets status to null rather than
            // throwing.
            if ("200".equals(data.getApi_code())) {
                owner.statusData.status = data;
            } else {
                owner.statusData.status = null;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(owner.application).writeErrorLog(callMessage, result);//无网络或服务器数据错误写log
            owner.statusData.status = null;
        }
        EventBus.getDefault().post(owner.statusData);
    }
}
