/*
 * Acts on the mic seat dialog: locks or unlocks a seat by its position string, or opens the
 * activity's apply tip for going on mic. Lock changes go through RoomService's instance when the
 * service runs and through roomConnectHelper when it is non-null.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.manage.mic.MaiWeiManageDialog;

class ShangMaiListener extends MaiWeiManageDialog.MaiWeiListener {
    final FullScreenPullActivity activity;

    ShangMaiListener(FullScreenPullActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onLockChange(String position, boolean islock) {
        super.onLockChange(position, islock);
        // The flag picks the command: true sends a lock for the position, false sends an unlock.
        if (islock) {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendMicLock(position);
            }

            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendMicLock(position);
            }
        } else {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendMicUnlock(position);
            }

            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendMicUnlock(position);
            }
        }
    }

    @Override
    public void onShangMaiClick() {
        super.onShangMaiClick();
        // Tapping only shows the apply tip. The request is sent later by UserMicListener when the
        // user confirms.
        activity.showShangMaiApplyTip();
    }
}
