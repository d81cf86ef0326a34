/*
 * Network callback for the password reset request. It turns each outcome into a status on the
 * helper's shared PwdData, posts that object on EventBus and marks the helper idle again so a new
 * request can be made.
 */
package com.bratetix.commonapp.module.login.password.forget;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

class ForgetCallback extends SimpleCallback {

    final ForgetPwdHelper helper;

    ForgetCallback(ForgetPwdHelper helper) {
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
            // A parse error, a null result from an empty body, or a null api_code all land in the
            // catch, which reports status 2 and logs the raw response.
            ResponseResult result = new Gson().fromJson(response, ResponseResult.class);
            if (result.getApi_code().equals("200")) {
                helper.statusData.status = 4;
                EventBus.getDefault().post(helper.statusData);
            } else {
                helper.statusData.status = 3;
                helper.statusData.msg = result.getMsg();
                EventBus.getDefault().post(helper.statusData);
            }
        } catch (Exception e) {
            helper.statusData.status = 2;
            EventBus.getDefault().post(helper.statusData);
            HttpHelper.getInstance(helper.app).logResponse(call, response);
        }
        // Sits after the try so idle is reset on success, server error and parse failure alike.
        helper.idle = true;
    }


}
