/*
 * Reports the result of the tag update: it parses the response with Gson and shows its message
 * through showApiSuccess, whatever the api code. A parse failure shows a JSON error, and a network
 * failure shows a network error.
 */
package com.bratetix.commonapp.module.room.extra.yingxiang;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class SetTagsCallback extends HttpCallback {
    final AddZhuBoTagActivity activity;

    SetTagsCallback(AddZhuBoTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CallMessage callMessage, String json) {
        try {
            Gson gson = new Gson();
            ResponseResult result = gson.fromJson(json, ResponseResult.class);
            activity.showApiSuccess(result.getApi_msg());
        } catch (Exception e) {
            activity.showJsonError();
        }

    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        activity.showNetException();
    }
}
