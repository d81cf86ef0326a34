/*
 * Handles the server's reply to the companion verification form sent from PIdentityActivity. Both
 * paths first remove every progress view. A network failure shows the network error, while a reply
 * is parsed with Gson and split by its api_code.
 */
package com.bratetix.commonapp.module.identy;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.pojo.ResponseResult;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * The reply to the companion verification form: on "200" the user is refreshed and the form
 * closes; other codes show the server message and keep the form.
 */
class IdentityCallback extends HttpCallback {
    final PIdentityActivity activity;

    IdentityCallback(PIdentityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        activity.dismissProgressAll();
        activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage call, String response) {
        activity.dismissProgressAll();
        try {
            // A null or malformed reply, or a missing api_code, throws here; the catch then shows
            // the JSON error and passes the call and the raw reply to saveRequest.
            ResponseResult responseResult = new Gson().fromJson(response, ResponseResult.class);
            if (responseResult.getApi_code().equals("200")) {
                activity.showApiSuccess(responseResult.getApi_msg());
                // The user's data is requested again before the form closes.
                UserRequestManager.requestUserQuery();
                activity.finish();
            } else {
                activity.showApiError(responseResult.getApi_msg());
            }
        } catch (Exception e) {
            activity.showJsonError();
            HttpHelper.getInstance(activity.getApplication()).saveRequest(call, response);
        }
    }
}
