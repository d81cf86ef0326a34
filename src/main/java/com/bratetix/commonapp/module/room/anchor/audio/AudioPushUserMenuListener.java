/*
 * Carries out choices from MicManageDialog for a seat user. An order request goes through
 * activity.roomHelper. Joining the mic, lock, removal and mute go to RoomService when running and
 * to roomConnectHelper when set. Info opens the user's profile. isNewMute and isLock choose the
 * command directly, with no toggling from current state.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.audio.dialog.MicManageDialog;
import com.bratetix.live.entity.MicStatusInfo;

class AudioPushUserMenuListener extends MicManageDialog.MicManageListener {

    final AudioPushActivity activity;

    AudioPushUserMenuListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPaidan(String userid) {
        super.onPaidan(userid);
        // Needs activity.voiceUserViewControl to be non-null; an unknown id gives null and no
        // request is made.
        MicStatusInfo.User newUser = activity.voiceUserViewControl.getUserById(userid);
        if (newUser != null) {
            // Uses the userid from the found seat user instead of the argument.
            activity.roomHelper.requestSkillOrder(activity, newUser.userid, activity.mRoomNumber);
        }
    }

    @Override
    public void onSetMic(String userid) {
        // Nothing beyond the superclass's handling is done here.
        super.onSetMic(userid);
    }

    @Override
    public void onShangmai(String userid) {
        super.onShangmai(userid);
        if (RoomService.isRunning()) {
            // Sends the current user's number, nickname and gender along with the target userid.
            RoomService.getInstance().shangMai(activity.mUserInfo.usernumber, activity.mUserInfo.nickname, userid, activity.mUserInfo.gender);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.shangMai(activity.mUserInfo.usernumber, activity.mUserInfo.nickname, userid, activity.mUserInfo.gender);
        }
    }

    @Override
    public void onInfo(String userid) {
        super.onInfo(userid);
        activity.showUserInfo(userid, null, false);
    }

    @Override
    public void onLock(String userid, boolean isLock) {
        super.onLock(userid, isLock);
        // true sends lockMic and false sends unlockMic, as in AudioPushMicStateListener.
        if (isLock) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().lockMic(userid);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.lockMic(userid);
            }
        } else {
            if (RoomService.isRunning()) {
                RoomService.getInstance().unlockMic(userid);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.unlockMic(userid);
            }
        }
    }

    @Override
    public void onMove(String userid, String pos) {
        super.onMove(userid, pos);
        // The userid goes to xiaMai; pos is not passed on.
        if (RoomService.isRunning()) {
            RoomService.getInstance().xiaMai(userid);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.xiaMai(userid);
        }
    }

    @Override
    public void onMute(String userid, String nickname, boolean isNewMute) {
        super.onMute(userid, nickname, isNewMute);
        // true sends muteMic and false unmuteMic; AudioPushUserCardListener instead derives the
        // command from the current state.
        if (isNewMute) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().muteMic(userid);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.muteMic(userid);
            }
        } else {
            if (RoomService.isRunning()) {
                RoomService.getInstance().unmuteMic(userid);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.unmuteMic(userid);
            }
        }
    }
}
