/*
 * Posted by showToastShort to the UI thread. It shows the message through ToastManager using the
 * application context and logs any exception instead of throwing it.
 */
package com.bratetix.commonbase.activity.abs;

import android.util.Log;

import com.bratetix.commonbase.toast.ToastManager;

class ShowToastShortRunnable implements Runnable {
    final AbsActivity activity;
    final String message;

    ShowToastShortRunnable(AbsActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        try {
            ToastManager.getInstance(activity.getApplication()).showToastShort(message);
        } catch (Exception e) {
            Log.e(AbsActivity.TAG, "showToastShort: ", e);
        }
    }
}
