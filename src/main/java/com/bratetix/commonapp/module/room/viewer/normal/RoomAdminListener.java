/*
 * Turns admin actions chosen in GuanLiDialog into room commands or list screens. Commands that
 * change the room go out through RoomService when it is running and through roomConnectHelper when
 * it is not null, carrying the activity's mRoomNumber where the command takes one. Opening the
 * admin list or the black list stays local to the activity.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.popup.GuanLiDialog;

class RoomAdminListener extends GuanLiDialog.GuanLiCallback {
    final FullScreenPullActivity activity;

    RoomAdminListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    /**
     * Unlike the kick and list handlers, onEndMessage, onSwitchChat and onSetAdmin do not call the
     * base callback first.
     */
    @Override
    public void onEndMessage() {
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendEndMessage();
        }
        if (this.activity.roomConnectHelper != null) {
            this.activity.roomConnectHelper.sendEndMessage();
        }
    }

    @Override
    public void onSwitchChat(String action) {
        if (RoomService.isServiceRunning()) {
            // action is passed unchanged to both channels together with the room number.
            RoomService.getInstance().sendSwitchChat(this.activity.mRoomNumber, action);
        }
        if (this.activity.roomConnectHelper != null) {
            this.activity.roomConnectHelper.sendSwitchChat(this.activity.mRoomNumber, action);
        }
    }

    @Override
    public void onAdminList() {
        super.onAdminList();
        this.activity.openAdminList();
    }

    @Override
    public void onBlackList() {
        super.onBlackList();
        this.activity.openBlackList();
    }

    @Override
    public void onKickOut(String kickOutUserId) {
        super.onKickOut(kickOutUserId);
        // Only the kick command is sent for kickOutUserId; nothing local is updated here.
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendKickOut(this.activity.mRoomNumber, kickOutUserId);
        }
        if (this.activity.roomConnectHelper != null) {
            this.activity.roomConnectHelper.sendKickOut(this.activity.mRoomNumber, kickOutUserId);
        }
    }

    @Override
    public void onSetAdmin(String newAdminUserId, boolean isAdd) {
        if (RoomService.isServiceRunning()) {
            // isAdd picks the call on each channel: true sends sendSetAdmin and false calls
            // removeAdmin, both with the same room number and user id.
            if (isAdd) {
                RoomService.getInstance().sendSetAdmin(this.activity.mRoomNumber, newAdminUserId);
            } else {
                RoomService.getInstance().removeAdmin(this.activity.mRoomNumber, newAdminUserId);
            }
        }
        if (this.activity.roomConnectHelper != null) {
            if (isAdd) {
                this.activity.roomConnectHelper.sendSetAdmin(this.activity.mRoomNumber, newAdminUserId);
            } else {
                this.activity.roomConnectHelper.removeAdmin(this.activity.mRoomNumber, newAdminUserId);
            }
        }
    }
}
