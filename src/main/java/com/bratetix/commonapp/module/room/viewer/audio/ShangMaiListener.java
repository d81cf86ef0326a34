/*
 * Handles mic-position management actions. onLock sends a lock or unlock for the given position
 * through the running RoomService and through roomConnectHelper when set, and both receive it when
 * both exist. onApplyTip asks the activity to show its ShangMai apply tip.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.manage.mic.MaiWeiManageDialog;

class ShangMaiListener extends MaiWeiManageDialog.Listener {
    final AudioPullActivity activity;

    ShangMaiListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLock(String micPos, boolean isLock) {
        super.onLock(micPos, isLock);
        // isLock selects the message type, and the same position string goes to each channel.
        if (isLock) {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendMicLock(micPos);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendMicLock(micPos);
            }
        } else {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendMicUnlock(micPos);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendMicUnlock(micPos);
            }
        }
    }

    @Override
    public void onApplyTip() {
        super.onApplyTip();
        activity.showShangMaiApplyTip();
    }
}
