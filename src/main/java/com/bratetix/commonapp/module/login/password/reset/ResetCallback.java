/*
 * Handles the set-password request's result the same way as the forgotten-password callback, but
 * for SetPwdHelper. A failure posts 1, api_code "200" posts 4, any other code posts 3 with the
 * server message, and an unreadable body posts 2.
 */
package com.bratetix.commonapp.module.login.password.reset;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

class ResetCallback extends SimpleCallback {

    final SetPwdHelper helper;

    ResetCallback(SetPwdHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        helper.idle = true;
        helper.statusData.status = 1;
        EventBus.getDefault().post(helper.statusData);

    }

    @Override
    public void onResponse(CallMessage call, String response) {
        try {
            ResponseResult result = new Gson().fromJson(response, ResponseResult.class);
            if (result.getApi_code().equals("200")) {
                helper.statusData.status = 4;
                EventBus.getDefault().post(helper.statusData);
            } else {
                helper.statusData.status = 3;
                // msg is written only here, so on later statuses it still holds this text;
                // subscribers read it only for status 3.
                helper.statusData.msg = result.getMsg();
                EventBus.getDefault().post(helper.statusData);
            }
        } catch (Exception e) {
            helper.statusData.status = 2;
            EventBus.getDefault().post(helper.statusData);
            HttpHelper.getInstance(helper.app).logResponse(call, response);
        }
        helper.idle = true;
    }


}
