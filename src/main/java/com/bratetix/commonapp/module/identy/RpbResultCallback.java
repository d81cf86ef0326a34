/*
 * Handles the RPB result query for IdentityAuthManager. Status code "1" shows a pass toast and
 * calls presenter.postResult(true); any other code shows a fail toast and posts nothing. A network
 * failure shows the activity's network error, and a parse exception shows the JSON error and saves
 * the call and response through HttpHelper.saveRequest.
 */
package com.bratetix.commonapp.module.identy;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.rpbauth.RpbResultResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class RpbResultCallback extends HttpCallback {
    final IdentityAuthManager presenter;

    RpbResultCallback(IdentityAuthManager presenter) {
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
            RpbResultResponse rpbResultResponse = gson.fromJson(response, RpbResultResponse.class);
            String rpbStatusCode = rpbResultResponse.getRpbStatusCode();
            // Comparing from the literal makes a null status code count as a failure rather than
            // throw.
            if ("1".equals(rpbStatusCode)) {
                presenter.activity.showToastShort("实人认证通过！");
                presenter.postResult(true);
            } else {
                presenter.activity.showToastShort("实人认证不通过！");
            }
        } catch (Exception e) {
            presenter.activity.showJsonError();
            HttpHelper.getInstance(presenter.application).saveRequest(call, response);
        }

    }
}
