/*
 * Receives the apply request's response. onResult turns the body into a message with the
 * activity's parseJson, then posts a LanVVerifyResultTask to the UI thread; onFailure does
 * nothing.
 */
package com.bratetix.commonapp.module.personalfunc.lanv;

import lib.okhttp.simple.CallBack;
import lib.okhttp.simple.CallMessage;

class LanVVerifyCallback extends CallBack {

    final LanVAuthActivity activity;

    LanVVerifyCallback(LanVAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(CallMessage invoker, String result) {
        String msg = activity.parseJson(invoker, result);
        activity.runOnUiThread(new LanVVerifyResultTask(this, msg));
    }

    @Override
    public void onFailure(CallMessage invoker, Throwable error) {

    }
}
