/*
 * Handles the server reply to a VIP purchase started by VipHelper.buyVip. It reads from the shared
 * VipHelper the calling activity, the reusable buyResult event and the application. A reply whose
 * api_code is "200" posts buyResult on the default EventBus and refreshes the user query, and any
 * other code shows the server message. A network failure or an unparsable body shows an error on
 * the activity.
 */
package com.bratetix.commonapp.module.shop.fragment.vip;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

class VipBuyCallback extends SimpleCallback {
    /**
     * Shared with the request that created this callback; buyVip sets its activity field before
     * this callback can be reached.
     */
    final VipHelper helper;

    VipBuyCallback(VipHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onError(CallMessage call, Throwable e) {
        helper.activity.showNetException();
    }

    @Override
    public void onResponse(CallMessage call, String result) {
        try {
            Gson gson = new Gson();
            ResponseResult responseResult = gson.fromJson(result, ResponseResult.class);
            // A body that parses to null or has no api_code throws here and falls into the catch
            // below, which reports it as a JSON error rather than an API error.
            if (responseResult.getApi_code().equals("200")) {
                // The same buyResult instance is posted on every success, so subscribers get that
                // object itself.
                EventBus.getDefault().post(helper.buyResult);
                UserRequestManager.requestUserQuery();
            } else {
                helper.activity.showApiError(responseResult.getApi_msg());
            }
        } catch (Exception e) {
            helper.activity.showJsonError();
            // Passes both the call and the raw body for the shared JSON-error handling.
            HttpHelper.getInstance(helper.application).handleJsonError(call, result);
        }
    }
}
