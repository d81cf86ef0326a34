/*
 * Handles the reply to LiangHaoRequester.activate and reports it through the activity that call
 * stored. A "200" api_code shows the server message and posts the requester's activeData on the
 * default EventBus, which MyLiangHaoActivity uses to mark the active entry. Any other code shows
 * the message as an error.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpListener;

import org.greenrobot.eventbus.EventBus;

class ActivateCallback extends HttpListener {

    final LiangHaoRequester requester;

    ActivateCallback(LiangHaoRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onFailure(CallMessage msg, Throwable e) {
        requester.activity.dismissProgress();
        requester.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage msg, String json) {
        try {
            Gson gson = new Gson();
            ResponseResult result = gson.fromJson(json, ResponseResult.class);
            // A body that parses to null or lacks api_code throws here and lands in the catch like
            // malformed JSON, so it is shown as a JSON error and saved through HttpHelper.
            if (result.getApi_code().equals("200")) {
                requester.activity.showApiSuccess(result.getApi_msg());
                EventBus.getDefault().post(requester.activeData);
            } else {
                requester.activity.showApiError(result.getApi_msg());
            }
        } catch (Exception e) {
            requester.activity.showJsonError();
            HttpHelper.getInstance(requester.application).saveErrorResponse(msg, json);
        }
        requester.activity.dismissProgress();
    }
}
