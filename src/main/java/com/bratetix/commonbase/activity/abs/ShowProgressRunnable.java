/*
 * Posted by showProgress. It fetches or creates the activity's shared dialog with the given tip
 * text and shows it, logging any exception.
 */
package com.bratetix.commonbase.activity.abs;

import android.util.Log;

class ShowProgressRunnable implements Runnable {
    final AbsActivity activity;
    final String msg;

    ShowProgressRunnable(AbsActivity activity, String msg) {
        this.activity = activity;
        this.msg = msg;
    }

    @Override
    public void run() {
        try {
            activity.getProgressDialog(msg).show();
        } catch (Exception e) {
            Log.e(AbsActivity.TAG, "showProgress: ", e);
        }
    }
}
