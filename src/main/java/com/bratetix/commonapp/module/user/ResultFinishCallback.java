/*
 * Reports the result of a request and closes the owner's activity when it succeeds. On api_code
 * "200" it shows api_msg as a success and calls finish(); any other code shows api_msg as an error
 * and leaves the screen open. A failed call shows the network error, and a reply Gson can't read
 * shows a JSON error and is written to the error log.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class ResultFinishCallback extends SimpleCallback {
    final UserRequestManager owner;

    ResultFinishCallback(UserRequestManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable e) {
        super.onFailure(callMessage, e);
        owner.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        super.onSuccess(callMessage, result);
        try {
            Gson g = new Gson();
            ResponseResult re = g.fromJson(result, ResponseResult.class);
            boolean success = "200".equals(re.getApi_code());
            if (success) {
                owner.activity.showApiSuccess(re.getApi_msg());
                owner.activity.finish();
            } else {
                owner.activity.showApiError(re.getApi_msg());
            }
        } catch (Exception e) {

            owner.activity.showJsonError();
            HttpHelper.getInstance(owner.application).writeErrorLog(callMessage, result);
        }
    }
}
