/*
 * Handles the verification submit reply for IdentityAuthManager. Api code "200" shows the server's
 * success message and calls presenter.postResult(true); any other code shows the api message as an
 * error and posts nothing. A network failure shows the activity's network error, and a parse
 * exception shows the JSON error and saves the call and response with HttpHelper.saveRequest.
 */
package com.bratetix.commonapp.module.identy;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class VerifySubmitCallback extends HttpCallback {
    final IdentityAuthManager presenter;

    VerifySubmitCallback(IdentityAuthManager presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {

        presenter.activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage call, String response) {
        try {
            Gson gson = new Gson();
            ResponseResult responseResult = gson.fromJson(response, ResponseResult.class);
            if (responseResult.getApi_code().equals("200")) {
                presenter.activity.showApiSuccess(responseResult.getApi_msg());
                presenter.postResult(true);
            } else {
                presenter.activity.showApiError(responseResult.getApi_msg());
            }
        } catch (Exception e) {
            presenter.activity.showJsonError();
            HttpHelper.getInstance(presenter.application).saveRequest(call, response);
        }
    }
}
