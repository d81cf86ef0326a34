/*
 * Handles the HTTP reply to a video publish and reaches the screen through the publisher's
 * activity field. A reply with api_code "200" shows its message, posts AddDynamicData on EventBus
 * and finishes the screen. Another code shows its message as an error, and a network failure shows
 * a network error.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class PublishVideoCallback extends HttpCallback {
    final DynamicPublisher helper;

    PublishVideoCallback(DynamicPublisher helper) {
        this.helper = helper;
    }

    @Override
    public void onFailure(CallMessage call, Throwable throwable) {
        helper.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage call, String str) {
        // An empty body makes Gson return null, and a missing api_code throws on equals. Both land
        // in the catch, which shows a JSON error and records the raw reply.
        try {
            ResponseResult result = new Gson().fromJson(str, ResponseResult.class);
            if (result.getApi_code().equals("200")) {
                helper.activity.showApiSuccess(result.getApi_msg());
                AddDynamicData data = new AddDynamicData();
                EventBus.getDefault().post(data);
                helper.activity.finish();
            } else {
                helper.activity.showApiError(result.getApi_msg());
            }
        } catch (Exception e) {
            helper.activity.showJsonError();
            HttpHelper.getInstance(helper.application).recordParseError(call, str);
        }
    }
}
