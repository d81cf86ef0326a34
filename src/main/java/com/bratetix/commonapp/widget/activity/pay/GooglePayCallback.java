/*
 * Handles the server's verification reply for a Google purchase. A "200" api code tells the
 * activity's googlePayHelper that the purchase was verified, and other codes show the server
 * message. Unparseable replies show a JSON error and record the call.
 */
package com.bratetix.commonapp.widget.activity.pay;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class GooglePayCallback extends SimpleCallback {
    final PayChooseActivity activity;

    GooglePayCallback(PayChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(CallMessage callMessage, String t) {
        try {
            ResponseResult responseResult = new Gson().fromJson(t, ResponseResult.class);
            if (responseResult.getApi_code().equals("200")) {
                // When the helper is null, a successful verification is dropped without any
                // feedback.
                if (this.activity.googlePayHelper != null) {
                    this.activity.googlePayHelper.onServerVerified();
                }
            } else {
                this.activity.showApiError(responseResult.getApi_msg());
            }
        } catch (Exception e) {
            this.activity.showJsonError();
            HttpHelper.getInstance(this.activity.getApplication()).recordError(callMessage, t);
        }
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        this.activity.showNetException();
    }
}
