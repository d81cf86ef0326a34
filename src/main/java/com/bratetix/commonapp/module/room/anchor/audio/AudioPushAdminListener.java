/*
 * Forwards room-management choices from GuanLiDialog to the room's message channels, using the
 * room in activity.mRoomNumber. Kick, black and admin actions go to RoomService when it reports
 * running and to activity.roomConnectHelper when that is set. Each check is separate, so both
 * channels can receive the same action, and with neither available the action is dropped without
 * notice. Requests for the admin or black list open the matching screen on the activity.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.popup.GuanLiDialog;

class AudioPushAdminListener extends GuanLiDialog.Listener {

    /**
     * Host activity; mRoomNumber and roomConnectHelper are read on each callback, so later changes
     * to them are seen.
     */
    final AudioPushActivity activity;

    AudioPushAdminListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKick(String userid) {
        super.onKick(userid);
        if (RoomService.isRunning()) {
            RoomService.getInstance().kickUser(activity.mRoomNumber, userid);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.kickUser(activity.mRoomNumber, userid);
        }
    }

    @Override
    public void onBlack(String userid) {
        if (RoomService.isRunning()) {
            RoomService.getInstance().toggleBlack(activity.mRoomNumber, userid);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.toggleBlack(activity.mRoomNumber, userid);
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
    public void onAdmin(String userid, boolean isNewMute) {
        if (RoomService.isRunning()) {
            RoomService.getInstance().toggleAdmin(activity.mRoomNumber, userid);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.toggleAdmin(activity.mRoomNumber, userid);
        }
    }
}
