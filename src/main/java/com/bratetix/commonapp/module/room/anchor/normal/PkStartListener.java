/*
 * Handles the two choices in the PK follow-up dialog by sending sendPkToZhuBo from the current
 * room. The send goes over RoomService when it is running and over roomConnectHelper when it is
 * set. The third argument is always String.valueOf(5L), which is the string "5".
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.pk.PkGoonDialog;

class PkStartListener extends PkGoonDialog.PkGoonListener {

    final FullScreenPushActivity activity;

    PkStartListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAgain() {
        super.onAgain();
        if (activity.mPkStartInfo != null) {
            String to_user;
            // Targets the other side of the stored PK: if this room is the from side the target is
            // to, otherwise it is from. For example, from "A", to "B" and room "B" give to_user
            // "A".
            if (activity.mRoomNumber.equals(activity.mPkStartInfo.from)) {
                to_user = activity.mPkStartInfo.to;
            } else {
                to_user = activity.mPkStartInfo.from;
            }
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendPkToZhuBo(activity.mRoomNumber, to_user, String.valueOf(5L));
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendPkToZhuBo(activity.mRoomNumber, to_user, String.valueOf(5L));
            }
        }
    }

    /**
     * Sends an empty target instead of a named room, and needs no stored PK info.
     */
    @Override
    public void onNext() {
        super.onNext();
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendPkToZhuBo(activity.mRoomNumber, "", String.valueOf(5L));
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendPkToZhuBo(activity.mRoomNumber, "", String.valueOf(5L));
        }
    }
}
