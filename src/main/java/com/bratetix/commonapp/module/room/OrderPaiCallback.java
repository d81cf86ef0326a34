/*
 * Handles the reply to RoomRequester.requestSkillOrder through the requester's shared
 * OrderPaiResultData, which is created on first use. A "200" code posts it with success true. A
 * "302" code posts it with success false and recreate true. Any other code only shows the API
 * message and posts nothing. Network failures and parse errors show an error without posting.
 */
package com.bratetix.commonapp.module.room;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.room.extra.audio.event.OrderPaiResultData;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpListener;

import org.greenrobot.eventbus.EventBus;

class OrderPaiCallback extends HttpListener {

    final RoomRequester owner;

    OrderPaiCallback(RoomRequester roomRequester) {
        this.owner = roomRequester;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        super.onFailure(callMessage, throwable);
        owner.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        super.onSuccess(callMessage, result);
        try {
            Gson gson = new Gson();
            ResponseResult response = gson.fromJson(result, ResponseResult.class);
            if (response.getApi_code().equals("200")) {
                if (owner.orderPaiResult == null) {
                    owner.orderPaiResult = new OrderPaiResultData();
                }
                // Only success is set on this path, so recreate keeps whatever value the shared
                // object already holds.
                owner.orderPaiResult.success = true;
                EventBus.getDefault().post(owner.orderPaiResult);
            } else if ("302".equals(response.getApi_code())) {
                if (owner.orderPaiResult == null) {
                    owner.orderPaiResult = new OrderPaiResultData();
                }
                owner.orderPaiResult.success = false;
                owner.orderPaiResult.recreate = true;

                EventBus.getDefault().post(owner.orderPaiResult);
            } else {
                owner.activity.showApiError(response.getApi_msg());
            }
        } catch (Exception e) {
            // A parse failure also forwards the raw body to HttpHelper.onJsonError.
            owner.activity.showJsonError();
            HttpHelper.getInstance(owner.application).onJsonError(callMessage, result);
        }
    }
}
