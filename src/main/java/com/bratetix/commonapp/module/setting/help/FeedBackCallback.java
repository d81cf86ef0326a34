/*
 * Handles the feedback reply. A network failure shows a net error. Code 200 shows the server's
 * info and closes the feedback screen, and any other code shows the info as an error.
 */
package com.bratetix.commonapp.module.setting.help;

import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.json.JSONObject;

class FeedBackCallback extends HttpCallback {
    final FeedBackActivity activity;

    FeedBackCallback(FeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage msg, Throwable error) {
        activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage msg, String result) {
        try {
            JSONObject jo = new JSONObject(result);
            // optString gives an empty string for a missing key, so a reply without code falls to
            // the error branch.
            String code = jo.optString("code");
            String info = jo.optString("info");
            if ("200".equals(code)) {
                activity.showApiSuccess(info);
                activity.finish();
            } else {
                activity.showApiError(info);
            }
        } catch (Exception e) {
            // A reply that cannot be parsed also goes to HttpHelper with the original call message
            // and raw text.
            activity.showJsonError();
            HttpHelper.getInstance(activity.getApplication()).onJsonError(msg, result);
        }
    }
}
