/*
 * Handles replies where only success matters. Api code "200" posts the shared, payload-free
 * resultEvent, and every other outcome goes to manager.errorView instead. A network failure shows
 * a network error, another code shows the server's api_msg, and a parse error shows a JSON error
 * after handleParseError. No event is posted on failure.
 */
package com.bratetix.commonapp.module.message;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class ResultCallback extends SimpleCallback {
    final MessageHelper manager;

    ResultCallback(MessageHelper manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        super.onFailure(call, e);
        manager.errorView.showNetException();
    }

    @Override
    public void onResponse(CallMessage call, String info) {
        super.onResponse(call, info);
        try {
            ResponseResult response = new Gson().fromJson(info, ResponseResult.class);
            if (response.getApi_code().equals("200")) {

                EventBus.getDefault().post(manager.resultEvent);
            } else {

                manager.errorView.showApiError(response.getApi_msg());
            }
        } catch (Exception e) {
            HttpHelper.getInstance(manager.context).handleParseError(call);
            manager.errorView.showJsonError();
        }
    }
}
