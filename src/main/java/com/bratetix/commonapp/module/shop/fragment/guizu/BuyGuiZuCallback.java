/*
 * Sends a purchase reply back to the user through the helper's stored activity. A network failure
 * shows the network error. A parsed reply shows its api message and then posts the helper's shared
 * buyResult on the EventBus. helper.activity must already be set, which GuiZuListHelper.buyGuiZu
 * does before the request.
 */
package com.bratetix.commonapp.module.shop.fragment.guizu;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpListener;

import org.greenrobot.eventbus.EventBus;

class BuyGuiZuCallback extends HttpListener {
    final GuiZuListHelper helper;

    BuyGuiZuCallback(GuiZuListHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable e) {
        helper.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {

        // Any failure in parsing or reading the reply shows the JSON error and logs the raw reply.
        // This includes a null parse result.
        try {
            Gson gson = new Gson();
            ResponseResult responseResult = gson.fromJson(result, ResponseResult.class);
            helper.activity.showApiError(responseResult.getApi_msg());
            EventBus.getDefault().post(helper.buyResult);
        } catch (Exception e) {
            helper.activity.showJsonError();
            HttpHelper.getInstance(helper.application).logError(callMessage, result);
        }

    }
}
