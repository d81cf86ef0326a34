/*
 * Shows the server's api_msg as a success message when api_code is "200" and as an error message
 * otherwise, with no other effect. A failed call shows the network error; a reply Gson can't read,
 * including an empty body or a missing api_code, shows a JSON error and is logged. The base class
 * hooks are not called.
 */
package com.bratetix.commonapp.module.user;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class ShowMessageCallback extends SimpleCallback {
    final UserRequestManager owner;

    ShowMessageCallback(UserRequestManager owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable e) {
        owner.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            Gson g = new Gson();
            ResponseResult re = g.fromJson(result, ResponseResult.class);
            boolean success = re.getApi_code().equals("200");
            if (success) {

                owner.activity.showApiSuccess(re.getApi_msg());
            } else {

                owner.activity.showApiError(re.getApi_msg());
            }
        } catch (Exception e) {

            owner.activity.showJsonError();
            HttpHelper.getInstance(owner.application).writeErrorLog(callMessage, result);
        }
    }
}
