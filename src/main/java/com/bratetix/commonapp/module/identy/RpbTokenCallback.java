/*
 * Handles the RPB token request. Api code "200" hands the returned token to presenter.startAliAuth
 * together with the presenter's activity; other codes show the server's api message. Network
 * failures and parse errors are reported through the activity, and a parse error also saves the
 * call and raw response via HttpHelper.saveRequest.
 */
package com.bratetix.commonapp.module.identy;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.rpbauth.RpbVerifyResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class RpbTokenCallback extends HttpCallback {
    final IdentityAuthManager presenter;

    RpbTokenCallback(IdentityAuthManager presenter) {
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
            RpbVerifyResponse rpbVerifyResponse = gson.fromJson(response, RpbVerifyResponse.class);
            // getApi_code is dereferenced directly, so a missing code throws and ends in the
            // JSON-error branch.
            if (rpbVerifyResponse.getApi_code().equals("200")) {

                String token = rpbVerifyResponse.getToken();
                presenter.startAliAuth(presenter.activity, token);
            } else {
                presenter.activity.showApiError(rpbVerifyResponse.getApi_msg());
            }
        } catch (Exception e) {
            presenter.activity.showJsonError();
            HttpHelper.getInstance(presenter.application).saveRequest(call, response);
        }
    }
}
