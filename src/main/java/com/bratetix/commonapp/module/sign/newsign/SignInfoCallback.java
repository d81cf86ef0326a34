/*
 * Handles the reply to SignManager.querySignInfo: on api code 200 it copies the sign-today flag
 * and the whole response into checkSignData and posts it on the event bus. Other codes post
 * nothing, a reply that fails to parse is reported through HttpHelper, and a network failure does
 * nothing, so subscribers hear only of successful queries.
 */
package com.bratetix.commonapp.module.sign.newsign;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.sign.SignResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

class SignInfoCallback extends SimpleCallback {

    final SignManager signManager;

    SignInfoCallback(SignManager activity) {
        this.signManager = activity;
    }

    @Override
    public void onResponse(CallMessage call, String response) {
        try {
            Gson gson = new Gson();
            SignResponse signResponse = gson.fromJson(response, SignResponse.class);
            if (signResponse.getApi_code().equals("200")) {
                // checkSignData is created by querySignInfo before the request is sent, so it
                // exists when this runs.
                signManager.checkSignData.isSignToday = signResponse.isSignToday();
                signManager.checkSignData.signResponse = signResponse;
                EventBus.getDefault().post(signManager.checkSignData);
            }
        } catch (Exception e) {
            HttpHelper.getInstance(signManager.application).reportError(call, response);
        }
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {

    }

}
