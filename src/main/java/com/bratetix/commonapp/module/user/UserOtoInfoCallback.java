/*
 * Stores a "200" reply in owner.otoInfoData.info and posts otoInfoData on EventBus after each
 * reply, whether it can be read or not. A reply with any other code, or one that can't be parsed,
 * leaves info as it was; a failed call changes nothing and posts nothing.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.user.OtoInfoResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

class UserOtoInfoCallback extends SimpleCallback {
    final UserRequestManager owner;

    UserOtoInfoCallback(UserRequestManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable e) {

    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            Gson g = new Gson();
            OtoInfoResponse data = g.fromJson(result, OtoInfoResponse.class);
            if (data.getApi_code().equals("200")) {
                owner.otoInfoData.info = data;
            }
        } catch (Exception e) {

            HttpHelper.getInstance(owner.application).writeErrorLog(callMessage, result);
        }
        // Posted even after a parse error, so subscribers get whatever info is currently held,
        // which may come from an earlier call.
        EventBus.getDefault().post(owner.otoInfoData);
    }
}
