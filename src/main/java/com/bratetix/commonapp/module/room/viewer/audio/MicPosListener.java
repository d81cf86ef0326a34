/*
 * Sends a clear-pos-point request for the given mic position through RoomService when it runs and
 * through roomConnectHelper when set. It does not call the superclass handler.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.manage.mic.MaiWeiManageDialog;

class MicPosListener extends MaiWeiManageDialog.Listener {
    final AudioPullActivity activity;

    MicPosListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClearPosPoint(int micPos) {
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendClearPosPoint(micPos);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendClearPosPoint(micPos);
        }
    }
}
