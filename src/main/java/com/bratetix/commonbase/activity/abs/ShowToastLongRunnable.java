package com.bratetix.commonbase.activity.abs;

import android.util.Log;

import com.bratetix.commonbase.toast.ToastManager;

 /**
  * Shows a long toast through the application context; errors are logged so a failed toast cannot
  * crash the UI thread.
  */
 class ShowToastLongRunnable implements Runnable {
     final AbsActivity activity;
    final String l;

    ShowToastLongRunnable(AbsActivity activity, String l) {
        this.activity = activity;
        this.l = l;
    }

    @Override
    public void run() {
        try {
            ToastManager.getInstance(activity.getApplication()).showToastLong(l);
        } catch (Exception e) {
            Log.e(AbsActivity.TAG, "showToastLong: ", e);
        }
    }
}
