/*
 * Turns the management dialog's callbacks into room actions for the anchor activity. Each
 * moderation action (clear screen, set or remove admin, kick, shut up) is sent through two
 * channels independently. One is the RoomService singleton, used when it reports started. The
 * other is activity.roomConnectHelper, used when that field is non-null, so one call can reach
 * both channels, one, or neither. The list entries only open the matching screen on the activity.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.popup.GuanLiDialog;

class AdminListListener extends GuanLiDialog.GuanLiListener {
    private final FullScreenPushActivity activity;

    AdminListListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClearScreen() {
        // These are two separate ifs, not an else-if; if neither channel is up, the clear request
        // is dropped silently.
        if (RoomService.isStarted()) {
            RoomService.getInstance().clearScreen();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.clearScreen();
        }
    }

    @Override
    public void onSetAdmin(String userid, boolean isAdmin) {
        // isAdmin picks the call: true sends setAdmin and false sends removeAdmin, both scoped to
        // activity.mRoomNumber.
        if (RoomService.isStarted()) {
            if (isAdmin) {
                RoomService.getInstance().setAdmin(activity.mRoomNumber, userid);
            } else {
                RoomService.getInstance().removeAdmin(activity.mRoomNumber, userid);
            }
        }
        if (activity.roomConnectHelper != null) {
            if (isAdmin) {
                activity.roomConnectHelper.setAdmin(activity.mRoomNumber, userid);
            } else {
                activity.roomConnectHelper.removeAdmin(activity.mRoomNumber, userid);
            }
        }
    }

    @Override
    public void onAdminList() {
        super.onAdminList();
        activity.openAdminList();
    }

    @Override
    public void onBlackList() {
        super.onBlackList();
        activity.openBlackList();
    }

    @Override
    public void onKick(String userid) {
        super.onKick(userid);
        if (RoomService.isStarted()) {
            RoomService.getInstance().kickUser(activity.mRoomNumber, userid);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.kickUser(activity.mRoomNumber, userid);
        }
    }

    @Override
    public void onShutUp(String userid, boolean ishezi) {
        if (RoomService.isStarted()) {
            RoomService.getInstance().shutUp(activity.mRoomNumber, userid);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.shutUp(activity.mRoomNumber, userid);
        }
    }
}
