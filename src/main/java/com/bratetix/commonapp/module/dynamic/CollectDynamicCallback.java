/*
 * Handles the response to collecting the dynamic whose id is captured at construction. On code
 * "200" it posts a NotifyDynamicData with iscollect "1" and comment_num 0 for that id, so
 * subscribers can update views of it. Any other code shows api_msg, and a network failure shows
 * the net-exception view.
 */
package com.bratetix.commonapp.module.dynamic;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.JsonErrorReporter;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class CollectDynamicCallback extends SimpleCallback {
    final DynamicRepository presenter;
    final String dynamicId;

    CollectDynamicCallback(DynamicRepository presenter, String dynamicId) {
        this.presenter = presenter;
        this.dynamicId = dynamicId;
    }
    @Override
    public void onFailure(CallMessage callMessage, Throwable e) {
        presenter.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String json) {
        try {
            Gson gson = new Gson();
            ResponseResult result = gson.fromJson(json, ResponseResult.class);
            // A null result or missing api_code throws into the catch, which shows the JSON error
            // view and reports the body. like_num is not set on this event, so it keeps the
            // NotifyDynamicData default.
            if (result.getApi_code().equals("200")) {
                NotifyDynamicData data = new NotifyDynamicData();
                data.comment_num = 0;
                data.iscollect = "1";
                data.dynamicId=dynamicId;
                org.greenrobot.eventbus.EventBus.getDefault().post(data);
            } else {
                presenter.activity.showApiError(result.getApi_msg());
            }
        } catch (Exception e) {
            presenter.activity.showJsonError();
            JsonErrorReporter.getInstance(presenter.application).report(callMessage, json);
        }
    }
}
