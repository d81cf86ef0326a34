/*
 * Runs on the UI thread after a verify reply. It shows the parsed message as a short toast, then
 * updates the start button and saves the activity's isVerify flag.
 */
package com.bratetix.commonapp.module.personalfunc.lanv;

class LanVVerifyResultTask implements Runnable {

    final LanVVerifyCallback callback;
    final String msg;

    LanVVerifyResultTask(LanVVerifyCallback callback, String msg) {
        this.callback = callback;
        this.msg = msg;
    }

    @Override
    public void run() {
        callback.activity.showToastShort(msg);
        callback.activity.checkUploadBtn(callback.activity.isVerify);
        callback.activity.saveIsVerify(callback.activity.isVerify);
    }
}
