/*
 * Handles the reply to a guard purchase sent by ShouHuBuyRequester.buyGuard, using the activity
 * and buyResult that buyGuard stored on the requester before sending. On api_code "200" it posts
 * buyResult on EventBus, calls requestUserQuery and shows the server message; any other code shows
 * the message as an error.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;

// 购买守护
class ShouHuBuyCallback extends lib.okhttp.simple.SimpleCallback {
    final ShouHuBuyRequester host;

    ShouHuBuyCallback(ShouHuBuyRequester host) {
        this.host = host;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        host.activity.showNetException();
        host.activity.dismissProgressAll();
    }

    @Override
    public void onResult(CallMessage callMessage, String t) {
        try {
            ResponseResult response = new Gson().fromJson(t, ResponseResult.class);
            // A reply with no api_code throws here and lands in the JSON-error branch below.
            if (response.getApi_code().equals("200")) {
                org.greenrobot.eventbus.EventBus.getDefault().post(host.buyResult);
                UserRequestManager.requestUserQuery();
                host.activity.showApiSuccess(response.getApi_msg());
            } else {
                host.activity.showApiError(response.getApi_msg());
            }
        } catch (Exception e) {
            host.activity.showJsonError();
            HttpHelper.getInstance(host.application).handleJsonError(callMessage, t);
        }
        // Reached on every parsed or unparsable reply, closing the progress that buyGuard opened.
        host.activity.dismissProgressAll();
    }
}
