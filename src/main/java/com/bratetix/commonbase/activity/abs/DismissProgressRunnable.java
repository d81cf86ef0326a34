/*
 * Posted by dismissProgress once its count reaches zero. It hides the shared dialog if present and
 * showing, and logs any exception instead of throwing it.
 */
package com.bratetix.commonbase.activity.abs;

import android.util.Log;

 class DismissProgressRunnable implements Runnable {
     final AbsActivity activity;

    DismissProgressRunnable(AbsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.mProgressDialog != null && activity.mProgressDialog.isShowing()) {
                activity.mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            Log.e(AbsActivity.TAG, "dismissProgress: ", e);
        }
    }
}
