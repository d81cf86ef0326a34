/*
 * Tracks and finishes the identity upload started by IdentityActivity. Upload progress is shown as
 * a percentage after activity.tip1. On a "200" reply in ZiMa mode it requests the ZiMa auth URL.
 * In RPB mode it then requests the RPB token. Otherwise it shows success, refreshes the user
 * through UserRequestManager and closes the activity. Failures first close all progress dialogs,
 * then show a network, API or JSON error.
 */
package com.bratetix.commonapp.module.identy;

import com.google.gson.Gson;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.util.HttpHelper;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class UploadCallback extends HttpCallback {
    final IdentityActivity activity;

    UploadCallback(IdentityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        activity.dismissProgressAll();
        activity.showNetException();
    }

    /**
     * current/total as a percent, cut to five characters, e.g. 1/3 gives "33.33"; total of 0
     * gives NaN or Infinity.
     */
    @Override
    public void onProgress(long current, long total, boolean done) {
        String kbString = String.valueOf(current / (float) total * 100);
        if (kbString.length() > 5) {
            kbString = kbString.substring(0, 5);
        }
        activity.showProgress(activity.tip1 + " " + kbString + "%");
    }

    @Override
    public void onSuccess(CallMessage call, String response) {
        // Closed first so every branch below starts with no progress dialog showing.
        activity.dismissProgressAll();
        try {
            Gson gson = new Gson();
            ResponseResult responseResult = gson.fromJson(response, ResponseResult.class);
            if (responseResult.getApi_code().equals("200")) {
                if (activity.isZiMa()) {
                    activity.getZiMaAuthUrl();
                }
                if (activity.isRPB()) {
                    activity.getRPBToken();
                } else {
                    activity.showApiSuccess(responseResult.getApi_msg());
                    UserRequestManager.requestUserQuery();
                    activity.finish();
                }

            } else {
                activity.showApiError(responseResult.getApi_msg());
            }
        } catch (Exception e) {
            activity.showJsonError();
            // The raw call and response are kept through HttpHelper.saveRequest when the body
            // cannot be parsed.
            HttpHelper.getInstance(activity.getApplication()).saveRequest(call, response);
        }
    }
}
