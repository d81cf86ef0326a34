/*
 * Handles the response to deleting the dynamic whose id is captured at construction. On code "200"
 * it posts a DeleteDynamicData carrying that id on the default EventBus, so subscribers can drop
 * the item. Any other code shows api_msg, and a network failure shows the net-exception view.
 */
package com.bratetix.commonapp.module.dynamic;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.dynamic.event.DeleteDynamicData;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.JsonErrorReporter;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class DeleteDynamicCallback extends SimpleCallback {
    final DynamicRepository presenter;
    final String dynamicId;

    DeleteDynamicCallback(DynamicRepository presenter, String dynamicId) {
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
            // The id comes from the constructor, not the response body, so the posted event names
            // exactly the item that was requested. A null result or missing code ends in the catch
            // instead.
            if (result.getApi_code().equals("200")) {
                DeleteDynamicData data = new DeleteDynamicData();
                data.id = dynamicId;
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
