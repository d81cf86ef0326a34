/*
 * Loads order details from the reply into the shared paiDanItemEvent on MessageHelper and posts
 * it. orderInfo is the server data on api code "200" and null on a network failure, another code
 * or a parse error, so subscribers see null as no order. Both the failure path and the response
 * path post.
 */
package com.bratetix.commonapp.module.message;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.paidan.PaiDanItemResponse;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class PaiDanItemCallback extends SimpleCallback {
    final MessageHelper manager;

    PaiDanItemCallback(MessageHelper manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        super.onFailure(call, e);
        manager.paiDanItemEvent.orderInfo = null;
          EventBus.getDefault().post(manager.paiDanItemEvent);
    }

    @Override
    public void onResponse(CallMessage call, String info) {
        super.onResponse(call, info);
        try {
            PaiDanItemResponse response = new Gson().fromJson(info, PaiDanItemResponse.class);
            if (response.getApi_code().equals("200")) {

                manager.paiDanItemEvent.orderInfo = response.data;

            } else {

                manager.paiDanItemEvent.orderInfo = null;
            }
        } catch (Exception e) {
            // handleParseError runs before orderInfo is cleared, and the post still follows the
            // catch.
            HttpHelper.getInstance(manager.context).handleParseError(call);
            manager.paiDanItemEvent.orderInfo = null;
        }
        EventBus.getDefault().post(manager.paiDanItemEvent);
    }
}
