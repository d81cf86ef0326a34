/*
 * Posted by dismissProgressAll. It hides the shared progress dialog if that dialog exists and is
 * showing, and logs any exception under AbsActivity.TAG instead of throwing it.
 */
package com.bratetix.commonbase.activity.abs;

import android.util.Log;

 class DismissProgressAllRunnable implements Runnable {
     final AbsActivity activity;

    DismissProgressAllRunnable(AbsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (activity.mProgressDialog != null && activity.mProgressDialog.isShowing()) {
                activity.mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            Log.e(AbsActivity.TAG, "dismissProgressAll: ", e);
        }
    }
}
