/*
 * When run before the RTC connection is up, shows a short toast and closes the call screen. If
 * isRtcOn is already true, it does nothing.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.commonapp.R;

class OtoCallRtcTimeoutTask implements Runnable {
    final OtoCallActivity activity;

    OtoCallRtcTimeoutTask(OtoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The flag is read when the task runs rather than when it is posted, so a connection made
        // in between stops the screen from closing.
        if (!activity.isRtcOn) {
            activity.showToastShort(activity.getResources().getString(R.string.OTO_tip_2));
            activity.finish();
        }
    }
}
