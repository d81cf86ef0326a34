/*
 * Reports a server message to the screen. A network failure shows the net-exception view. On
 * success the body is parsed as a ResponseResult and its api_msg is shown; if parsing fails, the
 * JSON error view is shown and the call and body are reported through JsonErrorReporter.
 */
package com.bratetix.commonapp.module.dynamic;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.JsonErrorReporter;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class ApiMessageCallback extends SimpleCallback {
    final DynamicRepository presenter;

    ApiMessageCallback(DynamicRepository presenter) {
        this.presenter = presenter;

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
            // The api code is never checked, so whatever message the server sends is shown through
            // showApiSuccess. A null parse result throws here and ends in the catch.
            presenter.activity.showApiSuccess(result.getApi_msg());
        } catch (Exception e) {
            presenter.activity.showJsonError();
            JsonErrorReporter.getInstance(presenter.application).report(callMessage, json);
        }
    }
}
