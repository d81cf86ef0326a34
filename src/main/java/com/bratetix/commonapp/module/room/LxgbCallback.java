/*
 * Reports the outcome of RoomRequester.setLxgbOpen, which sets lxgbResult.isLxgbOn to the
 * requested state before sending. On a network failure, a non-"200" api_code or an unparsable
 * body, the flag is toggled back to undo that early change. Both the failure path and the success
 * path post the shared LxgbResultData on the EventBus, so listeners see the resulting state.
 */
package com.bratetix.commonapp.module.room;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpListener;

import org.greenrobot.eventbus.EventBus;

class LxgbCallback extends HttpListener {

    final RoomRequester owner;

    LxgbCallback(RoomRequester roomRequester) {
        this.owner = roomRequester;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        owner.activity.showNetException();
        owner.lxgbResult.isLxgbOn = !owner.lxgbResult.isLxgbOn;
        EventBus.getDefault().post(owner.lxgbResult);
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            Gson gson = new Gson();
            ResponseResult response = gson.fromJson(result, ResponseResult.class);
            if (!response.getApi_code().equals("200")) {
                owner.lxgbResult.isLxgbOn = !owner.lxgbResult.isLxgbOn;
                owner.activity.showApiError(response.getApi_msg());
            }
        } catch (Exception e) {
            owner.lxgbResult.isLxgbOn = !owner.lxgbResult.isLxgbOn;
            owner.activity.showJsonError();
            HttpHelper.getInstance(owner.application).onJsonError(callMessage, result);
        }
        // Reached after both branches, so a "200" reply publishes the state exactly as requested.
        EventBus.getDefault().post(owner.lxgbResult);
    }
}
