/*
 * Handles the HTTP reply to a text publish and reaches the screen through the publisher's activity
 * field. A failure hides progress and shows a network error. A reply with api_code "200" shows its
 * message, posts AddDynamicData on EventBus and finishes the screen; any other code shows its
 * message as an error.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

class PublishTxtCallback extends HttpCallback {
    final DynamicPublisher helper;

    PublishTxtCallback(DynamicPublisher helper) {
        this.helper = helper;
    }

    @Override
    public void onFailure(CallMessage call, Throwable throwable) {
        helper.activity.dismissProgressAll();
        helper.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage call, String str) {
        // Any exception, including a null result from an empty body or a missing api_code, counts
        // as a parse error, and the raw reply is recorded.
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
        // Reached after every success-path branch, so progress is dismissed whether the reply was
        // accepted, rejected or unparsable.
        helper.activity.dismissProgressAll();
    }
}
