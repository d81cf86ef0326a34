/*
 * Relays two actions from the mic wait queue, removing a user id and moving it to the top, to the
 * server after the superclass handler runs. Each action goes through RoomService when it is
 * running and through roomConnectHelper when it is non-null.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;

class MicWaitUserListener extends MicWaitUserRL.WaitUserListener {

    final FullScreenPushActivity activity;

    MicWaitUserListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRemoveWait(String userid) {
        super.onRemoveWait(userid);
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendMicRemoveWait(userid);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMicRemoveWait(userid);
        }
    }

    /**
     * Uses the same two-channel send as removal. The user id is passed on as received, with no
     * check for null or empty.
     */
    @Override
    public void onTopWait(String userid) {
        super.onTopWait(userid);
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendMicTopWait(userid);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMicTopWait(userid);
        }
    }
}
