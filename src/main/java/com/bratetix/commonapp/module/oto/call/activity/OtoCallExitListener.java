/*
 * Handles hang-up from the calling view: reports the one-to-one call as failed for the current
 * room, then finishes the calling activity.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.commonapp.oto.call.view.CallingView;

class OtoCallExitListener implements CallingView.CallingListener {
    private final OtoCallActivity activity;

    OtoCallExitListener(OtoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHangUp() {
        activity.roomHelper.reportOneToOneFail(activity.mRoomNumber);
        activity.finish();
    }

}
