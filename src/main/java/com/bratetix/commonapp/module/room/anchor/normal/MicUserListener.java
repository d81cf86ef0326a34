/*
 * Maps the mic management dialog onto room commands. Mic on or off, kicking from the mic, and
 * accepting or refusing mic applications are each sent independently to two channels. The
 * RoomService singleton gets the command when it is started, and activity.roomConnectHelper gets
 * it when that field is non-null. User info and wait-list entries only open views on the activity.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LianMaiPkManageDialog;

class MicUserListener extends LianMaiPkManageDialog.LianMaiPkManageListener {
    private final FullScreenPushActivity activity;

    MicUserListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMicSwitch(String userid, boolean off) {
        super.onMicSwitch(userid, off);
        // off true closes the user's mic and false opens it, and the same choice is mirrored on
        // both channels.
        if (off) {
            if (RoomService.isStarted()) {
                RoomService.getInstance().closeMic(userid);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.closeMic(userid);
            }
        } else {
            if (RoomService.isStarted()) {
                RoomService.getInstance().openMic(userid);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.openMic(userid);
            }
        }
    }

    @Override
    public void onUserInfo(String userid) {
        super.onUserInfo(userid);
        activity.showUserInfo(userid, null);

    }

    @Override
    public void onKickMic(String leftid, String rightid) {
        super.onKickMic(leftid, rightid);
        if (RoomService.isStarted()) {
            // Only leftid is sent as the user to take off the mic.
            RoomService.getInstance().kickMic(leftid);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.kickMic(leftid);
        }
    }

    @Override
    public void onMicApply(String leftid, String rightid, boolean check) {
        super.onMicApply(leftid, rightid, check);
        // check true agrees to leftid's application and false refuses it; as elsewhere, nothing is
        // sent if neither channel is available.
        if (check) {
            if (RoomService.isStarted()) {
                RoomService.getInstance().agreeMicApply(leftid);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.agreeMicApply(leftid);
            }
        } else {
            if (RoomService.isStarted()) {
                RoomService.getInstance().refuseMicApply(leftid);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.refuseMicApply(leftid);
            }
        }
    }

    @Override
    public void onWaitUser(String leftid) {
        super.onWaitUser(leftid);
        activity.showMicWaitUser(leftid);

    }
}
