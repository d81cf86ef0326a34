/*
 * Parses the server's order reply into HwPayResponse and, on api code "200", passes it to the
 * activity's getHwSign. Other codes show the server message, and parse errors show a JSON error
 * and record the call.
 */
package com.bratetix.commonapp.widget.activity.pay;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.pay.HwPayResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class HwPayCallback extends SimpleCallback {
    final PayChooseActivity activity;

    HwPayCallback(PayChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(CallMessage callMessage, String t) {
        try {
            HwPayResponse responsePojo = new Gson().fromJson(t, HwPayResponse.class);
            if (responsePojo.getApi_code().equals("200")) {
                this.activity.getHwSign(responsePojo);
            } else {
                this.activity.showApiError(responsePojo.getApi_msg());
            }
        } catch (Exception e) {
            this.activity.showJsonError();
            HttpHelper.getInstance(this.activity.getApplication()).recordError(callMessage, t);
        }
    }

    /**
     * The activity is not notified of network failures.
     */
    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
    }
}
