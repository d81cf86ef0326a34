/*
 * Handles replies the same way as ResultCallback. Api code "200" posts MessageHelper's shared
 * resultEvent, so subscribers cannot tell which of the two callbacks produced it. Network
 * failures, other codes and unparsable replies go to errorView as a network error, the server's
 * api_msg and a JSON error, and none of them posts an event.
 */
package com.bratetix.commonapp.module.message;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import org.greenrobot.eventbus.EventBus;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class ResultNoticeCallback extends SimpleCallback {
    final MessageHelper manager;

    ResultNoticeCallback(MessageHelper manager) {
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
