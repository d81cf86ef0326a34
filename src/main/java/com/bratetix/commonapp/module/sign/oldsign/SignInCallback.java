/*
 * Handles the reply to the sign request made by MySignActivity, parsing it into the activity's
 * mSign. On api code 200 it copies usersign_time into mSigns, recomputes isTodaySigned and posts
 * signData, so onSignChange refreshes the screen on the main thread. Other codes show the server
 * message. A parsing error, including a missing api code, shows a JSON error, and a network
 * failure shows a network error.
 */
package com.bratetix.commonapp.module.sign.oldsign;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.sign.SignInListResponse;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

class SignInCallback extends SimpleCallback {

    final MySignActivity activity;

    SignInCallback(MySignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage call, Throwable e) {
        activity.showNetException();
    }

    @Override
    public void onResponse(CallMessage call, String response) {
        try {
            Gson gson = new Gson();
            // mSign is assigned before the code check, so a rejected reply still replaces the
            // earlier one.
            activity.mSign = gson.fromJson(response, SignInListResponse.class);
            if (activity.mSign.getApi_code().equals("200")) {//成功
                ArrayList<Long> signs = activity.mSign.usersign_time;
                // Cleared first so a null or empty list from the server leaves no earlier sign
                // times behind.
                activity.mSigns.clear();
                if (signs != null && signs.size() != 0) {
                    activity.mSigns.addAll(signs);
                }
                activity.checkTodaySigned();
                EventBus.getDefault().post(activity.signData);
            } else {
                activity.showApiError(activity.mSign.getApi_msg());
            }
        } catch (Exception e) {
            activity.showJsonError();
        }
    }
}
