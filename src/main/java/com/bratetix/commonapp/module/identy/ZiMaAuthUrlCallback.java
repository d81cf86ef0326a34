/*
 * Handles the ZiMa auth URL request. On api code "200" the data field is decoded and passed as a
 * URL to presenter.openAlipayAuth with the presenter's activity; other codes show the api message.
 * Network failures and parse errors go to the activity, and a parse error also saves the request
 * via HttpHelper.saveRequest.
 */
package com.bratetix.commonapp.module.identy;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.StringResponse;
import com.bratetix.commonapp.util.HttpHelper;

import java.nio.charset.StandardCharsets;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.util.Base64;

class ZiMaAuthUrlCallback extends HttpCallback {
    final IdentityAuthManager presenter;

    ZiMaAuthUrlCallback(IdentityAuthManager presenter) {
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
            StringResponse stringResponse = gson.fromJson(response, StringResponse.class);
            if (stringResponse.getApi_code().equals("200")) {
                // The URL arrives Base64-encoded in data, so it is decoded to bytes and then read
                // as UTF-8 text before use. Any exception on the way ends in the JSON-error
                // branch.
                byte[] dataBytes = Base64.decode(stringResponse.data);
                String aliPayAuthURL = new String(dataBytes, StandardCharsets.UTF_8);
                presenter.openAlipayAuth(presenter.activity, aliPayAuthURL);

            } else {
                presenter.activity.showApiError(stringResponse.getApi_msg());
            }
        } catch (Exception e) {
            presenter.activity.showJsonError();
            HttpHelper.getInstance(presenter.application).saveRequest(call, response);
        }
    }
}
