/*
 * When a mic apply is confirmed, sends a full mic-apply request through the running RoomService
 * and through roomConnectHelper when set. The request carries the current user's number, nickname
 * and gender and the activity's micPos. Both channels receive it when both exist.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.tip.confirm.ShangMaiConfirmTip;

class MicJoinListener extends ShangMaiConfirmTip.Listener {
    final AudioPullActivity activity;

    MicJoinListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onApply() {
        super.onApply();
        if (RoomService.isServiceRunning()) {
            // micPos is read from the activity when the user confirms, not captured when the
            // listener is built.
            RoomService.getInstance().sendMicApplyFull(activity.mUserInfo.usernumber, activity.mUserInfo.nickname, activity.micPos, activity.mUserInfo.gender);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMicApplyFull(activity.mUserInfo.usernumber, activity.mUserInfo.nickname, activity.micPos, activity.mUserInfo.gender);
        }
    }
}
