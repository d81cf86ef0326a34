/*
 * Handles the reply to the sign history query from MySignActivity and keeps the same steps as
 * SignInCallback. On api code 200 it replaces mSigns with usersign_time, recomputes isTodaySigned
 * and posts signData for onSignChange. Other codes show the server message. A parse error or
 * missing api code shows a JSON error, and a network failure shows a network error.
 */
package com.bratetix.commonapp.module.sign.oldsign;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.sign.SignInListResponse;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

import org.greenrobot.eventbus.EventBus;

class SignListCallback extends SimpleCallback {

    final MySignActivity activity;

    SignListCallback(MySignActivity activity) {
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
            activity.mSign = gson.fromJson(response, SignInListResponse.class);
            if (activity.mSign.getApi_code().equals("200")) {//成功
                ArrayList<Long> signs = activity.mSign.usersign_time;
                // Cleared before refilling so the grid shows only the latest reply's sign times,
                // even when that list is empty or null.
                activity.mSigns.clear();
                if (signs != null && signs.size() != 0) {
                    activity.mSigns.addAll(signs);
                }
                // Must run after mSigns is refilled, since it reads the list to set isTodaySigned
                // before the event is posted.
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
