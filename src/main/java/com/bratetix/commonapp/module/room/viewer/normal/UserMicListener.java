/*
 * Sends a mic apply with no position once the user confirms the shang mai tip.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.tip.confirm.ShangMaiConfirmTip;

class UserMicListener extends ShangMaiConfirmTip.ConfirmListener {
    final FullScreenPullActivity activity;

    UserMicListener(FullScreenPullActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        if (RoomService.isServiceRunning()) {
            // Only usernumber and nickname are sent. The command goes through RoomService's
            // instance when it runs and through roomConnectHelper when it is non-null.
            RoomService.getInstance().sendMicApplyNoPos(activity.mUserInfo.usernumber, activity.mUserInfo.nickname);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMicApplyNoPos(activity.mUserInfo.usernumber, activity.mUserInfo.nickname);
        }
    }
}
