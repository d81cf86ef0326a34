/*
 * Handles the reply to RoomRequester.notifyRedPackShared. A "200" code posts a new
 * RedPackShareResult built with 1 on the EventBus. Other codes show the API message, and network
 * or parse failures show an error; none of these post an event.
 */
package com.bratetix.commonapp.module.room;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.widget.activity.share.RedPackShareResult;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpListener;

import org.greenrobot.eventbus.EventBus;

class RedPackShareCallback extends HttpListener {

    final RoomRequester owner;

    RedPackShareCallback(RoomRequester roomRequester) {
        this.owner = roomRequester;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        owner.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            Gson gson = new Gson();
            ResponseResult response = gson.fromJson(result, ResponseResult.class);
            if (response.getApi_code().equals("200")) {
                RedPackShareResult redPackShareResult = new RedPackShareResult(1);
                EventBus.getDefault().post(redPackShareResult);
            } else {
                owner.activity.showApiError(response.getApi_msg());
            }
        } catch (Exception e) {
            // A null body also lands here, because Gson returns null and getApi_code then throws.
            // The raw body is forwarded to HttpHelper.onJsonError.
            owner.activity.showJsonError();
            HttpHelper.getInstance(owner.application).onJsonError(callMessage, result);
        }
    }
}
