/*
 * Puts the on-mic reply into owner.onMicData and posts that same shared object on EventBus after
 * each reply or failure. Only on api_code "200" is info set, and it takes the inner data payload
 * rather than the whole response; otherwise it is null, and a reply that can't be parsed is also
 * logged. The base class hooks run first.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.UserOnMicResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

class UserOnMicCallback extends SimpleCallback {
    final UserRequestManager owner;

    UserOnMicCallback(UserRequestManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable e) {
        super.onFailure(callMessage, e);
        owner.onMicData.info = null;
        EventBus.getDefault().post(owner.onMicData);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        super.onSuccess(callMessage, result);
        try {
            Gson g = new Gson();
            UserOnMicResponse data = g.fromJson(result, UserOnMicResponse.class);
            if ("200".equals(data.getApi_code())) {
                owner.onMicData.info = data.data;
            } else {
                owner.onMicData.info = null;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(owner.application).writeErrorLog(callMessage, result);//无网络或服务器数据错误写log
            owner.onMicData.info = null;
        }
        EventBus.getDefault().post(owner.onMicData);
    }
}
