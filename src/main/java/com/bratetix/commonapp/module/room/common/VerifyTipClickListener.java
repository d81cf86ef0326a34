/*
 * Closes the room screen when the user refuses the mobile-network tip. Only onCancel is
 * overridden, so the other buttons keep the base listener's behaviour.
 */
package com.bratetix.commonapp.module.room.common;

import com.bratetix.commonapp.module.network.WifiStatusTipDialog;

/**
 * The mobile-network tip of a room: going on keeps watching, refusing leaves the room.
 */
class VerifyTipClickListener extends WifiStatusTipDialog.WifiTipClickListener {
    final RoomActivity activity;

    VerifyTipClickListener(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        // Finishing the activity is the only response here.
        activity.finish();
    }
}
