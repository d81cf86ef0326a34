/*
 * Turns room-management dialog actions into room messages. Ending the room, switching chat,
 * kicking out, and setting or removing admins are each sent through the running RoomService and
 * through roomConnectHelper when set, and both receive them when both exist. The admin-list and
 * black-list actions open screens on the activity instead.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.popup.GuanLiDialog;

class RoomManageListener extends GuanLiDialog.Listener {
    final AudioPullActivity activity;

    RoomManageListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEnd() {
        // Unlike most handlers here, onEnd and onSwitchChat do not call the superclass method.
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendEndMessage();
        }

        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendEndMessage();
        }
    }

    @Override
    public void onSwitchChat(String roomNumber) {
        if (RoomService.isServiceRunning()) {
            // The activity's current room number goes first and the target room number second.
            RoomService.getInstance().sendSwitchChat(activity.mRoomNumber,roomNumber);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendSwitchChat(activity.mRoomNumber,roomNumber);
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
    public void onKickOut(String chatTag) {
        super.onKickOut(chatTag);

        if (RoomService.isServiceRunning()) {
            // The current room number is sent together with the chatTag exactly as received.
            RoomService.getInstance().sendKickOut(activity.mRoomNumber, chatTag);
        }

        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendKickOut(activity.mRoomNumber, chatTag);
        }
    }

    /**
     * isAdmin is the state asked for: true sets the admin, false removes them.
     */
    @Override
    public void onSetAdmin(String chatTag, boolean isAdmin) {

        // isAdmin is checked separately for each channel, so both get the same add or remove
        // request.
        if (RoomService.isServiceRunning()) {
            if (isAdmin) {
                RoomService.getInstance().sendSetAdmin(activity.mRoomNumber, chatTag);
            } else {
                RoomService.getInstance().removeAdmin(activity.mRoomNumber, chatTag);
            }
        }
        if (activity.roomConnectHelper != null) {
            if (isAdmin) {
                activity.roomConnectHelper.sendSetAdmin(activity.mRoomNumber, chatTag);
            } else {
                activity.roomConnectHelper.removeAdmin(activity.mRoomNumber, chatTag);
            }
        }
    }
}
