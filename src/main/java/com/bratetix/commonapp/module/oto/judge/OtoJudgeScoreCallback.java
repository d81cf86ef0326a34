/*
 * Handles the score request's reply for OtoJudgeActivity: both outcomes first dismiss the progress
 * shown by submit, then failure shows a network error and keeps the screen open, while success
 * shows a short tip and closes it.
 */
package com.bratetix.commonapp.module.oto.judge;

import com.bratetix.commonapp.R;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpListener;

class OtoJudgeScoreCallback extends HttpListener {
    final OtoJudgeActivity activity;

    OtoJudgeScoreCallback(OtoJudgeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable e) {
        activity.dismissProgress();
        activity.showNetException();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        activity.dismissProgress();
        activity.showToastShort(activity.getResources().getString(R.string.OTO_tip_5));
        activity.finish();
    }
}
