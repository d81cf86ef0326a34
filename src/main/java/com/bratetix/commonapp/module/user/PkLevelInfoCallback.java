/*
 * Puts the PK level reply into owner.pkLevelData and posts that same shared object on EventBus
 * after each reply or failure. pkLevelInfo holds the parsed reply only when api_code is "200"; a
 * failed call, any other code or a reply that can't be parsed sets it to null, the last case also
 * being logged. The base class hooks run first on both paths, before the field is changed.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.pk.PKLevelInfo;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

class PkLevelInfoCallback extends SimpleCallback {
    final UserRequestManager owner;

    PkLevelInfoCallback(UserRequestManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable e) {
        super.onFailure(callMessage, e);
        owner.pkLevelData.pkLevelInfo = null;
        EventBus.getDefault().post(owner.pkLevelData);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        super.onSuccess(callMessage, result);
        try {
            Gson g = new Gson();
            PKLevelInfo data = g.fromJson(result, PKLevelInfo.class);
            // Putting the constant first keeps a null api_code on the null path without throwing.
            if ("200".equals(data.getApi_code())) {
                owner.pkLevelData.pkLevelInfo = data;
            } else {
                owner.pkLevelData.pkLevelInfo = null;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(owner.application).writeErrorLog(callMessage, result);//无网络或服务器数据错误写log
            owner.pkLevelData.pkLevelInfo = null;
        }
        EventBus.getDefault().post(owner.pkLevelData);
    }
}
