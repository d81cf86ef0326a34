/*
 * Runs the base close handling and then finishes the full screen pull activity; this is the only
 * override.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.extra.RoomCloseView;

/**
 * Close button on the room-closed view finishes the activity.
 */
class RoomCloseListener extends RoomCloseView.Listener {

    final FullScreenPullActivity activity;

    RoomCloseListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCloseClick() {
        super.onCloseClick();
        // Called after super, so the base handling is never skipped.
        activity.finish();
    }
}
