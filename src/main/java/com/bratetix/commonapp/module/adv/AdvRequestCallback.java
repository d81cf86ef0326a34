/*
 * Turns the raw reply of one ad request into an AdvResponse and returns it to AdvManager with the
 * status the request was made for. A reply is passed on only when it parses and its api_code is
 * "200"; every other outcome, network failure included, dispatches null.
 */
package com.bratetix.commonapp.module.adv;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.adv.AdvResponse;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class AdvRequestCallback extends SimpleCallback {

    final AdvManager manager;
    final Object status;

    AdvRequestCallback(AdvManager manager, Object status) {
        this.manager = manager;
        this.status = status;
    }

    @Override
    public void onSuccess(CallMessage callMessage, String resultString) {
        AdvResponse response = null;
        // A parse error or a null result throws here and goes to HttpHelper's error handling; a
        // non-200 code is dropped without it.
        try {
            AdvResponse parsed = new Gson().fromJson(resultString, AdvResponse.class);
            if (parsed.getApi_code().equals("200")) {
                response = parsed;
            }
        } catch (Exception e) {
            HttpHelper.getInstance(manager.application).handleError(callMessage, resultString);
        }
        manager.dispatchAdvResponse(status, response);
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable e) {
        manager.dispatchAdvResponse(status, null);
    }
}
