/*
 * Handles the reply to SignManager.signIn. Code 200 marks signData as signed today and posts it on
 * the event bus. Other codes show the server's message on the activity stored by signIn. A reply
 * that fails to parse shows a JSON error and is reported through HttpHelper, and a network failure
 * shows a network error.
 */
package com.bratetix.commonapp.module.sign.newsign;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.sign.SignResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

class SignRequestCallback extends SimpleCallback {

    final SignManager signManager;

    SignRequestCallback(SignManager activity) {
        this.signManager = activity;
    }


    @Override
    public void onFailure(CallMessage call, Throwable e) {
        // Uses the activity set by signIn, so signIn must have run before any callback of this
        // class.
        signManager.activity.showNetException();
    }

    @Override
    public void onResponse(CallMessage call, String response) {
        try {
            Gson gson = new Gson();
            SignResponse signResponse = gson.fromJson(response, SignResponse.class);
            if (signResponse.getApi_code().equals("200")) {//成功
                signManager.signData.isSignToday = true;
                EventBus.getDefault().post(signManager.signData);
            } else {
                signManager.activity.showApiError(signResponse.getApi_msg());
            }
        } catch (Exception e) {
            signManager.activity.showJsonError();
            HttpHelper.getInstance(signManager.application).reportError(call, response);
        }
    }
}
