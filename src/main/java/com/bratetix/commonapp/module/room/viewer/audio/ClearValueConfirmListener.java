/*
 * Two receivers each get the slot independently: the running room service and the activity's
 * connect helper, and either one is skipped when absent.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.manage.mic.ClearValueConfirmTip;

/**
 * Passes the slot confirmed in the clear-value tip on to the room service and the connect helper.
 */
class ClearValueConfirmListener extends ClearValueConfirmTip.Listener {
    final AudioPullActivity activity;

    ClearValueConfirmListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(int pos) {
        // The service is only reached while it reports running; the helper below is still told
        // either way.
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().clearValue(pos);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.clearValue(pos);
        }
    }
}
