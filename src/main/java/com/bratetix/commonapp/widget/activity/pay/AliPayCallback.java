/*
 * Handles the server's reply to an Alipay order request made from PayChooseActivity. The JSON body
 * is parsed into AliPayResponse. On an api code of "200", the order fields and the activity's
 * payRMB go as extras to a newly started AliPayActivity. Any other code shows the server message.
 * Parse failures show a JSON error and record the call, and network failures show a network
 * exception.
 */
package com.bratetix.commonapp.widget.activity.pay;

import android.content.Intent;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.pay.AliPayResponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.lsp.alipay.AliPayActivity;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class AliPayCallback extends SimpleCallback {
    final PayChooseActivity activity;

    AliPayCallback(PayChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(CallMessage callMessage, String t) {
        try {
            AliPayResponse response = new Gson().fromJson(t, AliPayResponse.class);
            // Gson turns a null body into a null response, and a missing api code is null; either
            // one throws here and is reported by the catch as a JSON error.
            if (response.getApi_code().equals("200")) {
                Intent intent = new Intent(this.activity, AliPayActivity.class);
                intent.putExtra("price", this.activity.payRMB);
                intent.putExtra("orderid", response.orderid);
                intent.putExtra("body", response.info_order);
                intent.putExtra("notifyurl", response.notify_url);
                intent.putExtra("partner", response.partner);
                intent.putExtra("private", response.private_key);
                intent.putExtra("seller", response.seller_email);
                intent.putExtra("paystring", response.paystring);
                this.activity.startActivity(intent);
                return;
            }
            this.activity.showApiError(response.getApi_msg());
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
