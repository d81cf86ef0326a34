/*
 * Handles the response to buying the dynamic whose id is captured at construction. On code "200"
 * it posts a NotifyDynamicData on the default EventBus, marking that id as bought with zero like
 * and comment values. Any other code shows api_msg, and a network failure shows the net-exception
 * view.
 */
package com.bratetix.commonapp.module.dynamic;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.JsonErrorReporter;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class BuyDynamicCallback extends SimpleCallback {
    final DynamicRepository presenter;
    final String dynamicId;

    BuyDynamicCallback(DynamicRepository presenter, String dynamicId) {
        this.presenter = presenter;
        this.dynamicId = dynamicId;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable e) {
        presenter.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String s) {
        // If Gson yields null or api_code is missing, the call below throws inside the try, so the
        // JSON error view is shown and the body is reported.
        try {
            Gson gson = new Gson();
            ResponseResult result = gson.fromJson(s, ResponseResult.class);
            if (result.getApi_code().equals("200")) {
                NotifyDynamicData data = new NotifyDynamicData();
                data.comment_num = 0;
                data.like_num = 0;
                data.isbuy = "1";
                data.dynamicId = dynamicId;
                org.greenrobot.eventbus.EventBus.getDefault().post(data);
            } else {
                presenter.activity.showApiError(result.getApi_msg());
            }
        } catch (Exception e) {
            presenter.activity.showJsonError();
            JsonErrorReporter.getInstance(presenter.application).report(callMessage, s);
        }
    }
}
