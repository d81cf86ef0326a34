/*
 * Carries out actions from the mic management dialog. Info opens a user's profile. Move, lock or
 * unlock, seat apply, and mute or unmute are each sent through the running RoomService and through
 * roomConnectHelper when set, and both receive them when both exist. Paidan looks the user up in
 * voiceUserViewControl and requests a skill order for them.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.audio.dialog.MicManageDialog;
import com.bratetix.live.entity.MicStatusInfo;

class UserActionListener extends MicManageDialog.MicManageListener {
    final AudioPullActivity activity;

    UserActionListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInfo(String playUsernumber) {
        super.onInfo(playUsernumber);
        // The null and false arguments are passed to showUserInfo as given.
        activity.showUserInfo(playUsernumber, null, false);
    }

    @Override
    public void onMove(String pos, String playUsernumber) {
        super.onMove(pos, playUsernumber);
        if (RoomService.isServiceRunning()) {
            // Only the target position is sent, and playUsernumber is not part of the move
            // message.
            RoomService.getInstance().sendMicMove(pos);
        }

        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMicMove(pos);
        }
    }

    @Override
    public void onLock(String micPos, boolean isLock) {
        super.onLock(micPos, isLock);
        // Same lock or unlock logic as ShangMaiListener.onLock.
        if (isLock) {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendMicLock(micPos);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendMicLock(micPos);
            }
        } else {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendMicUnlock(micPos);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendMicUnlock(micPos);
            }
        }
    }

    @Override
    public void onShangmai(String micPos) {
        super.onShangmai(micPos);
        if (RoomService.isServiceRunning()) {
            // Unlike MicJoinListener, the seat comes from the dialog's micPos argument rather than
            // the activity field.
            RoomService.getInstance().sendMicApplyFull(activity.mUserInfo.usernumber, activity.mUserInfo.nickname, micPos, activity.mUserInfo.gender);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMicApplyFull(activity.mUserInfo.usernumber, activity.mUserInfo.nickname, micPos, activity.mUserInfo.gender);
        }
    }

    @Override
    public void onSetMic(String pos) {
        // Only the superclass handler runs, and no message is sent for this action.
        super.onSetMic(pos);
    }

    @Override
    public void onMute(String micPos, String playUsernumber, boolean isMute) {
        super.onMute(micPos, playUsernumber, isMute);
        // Only the seat position reaches the channels, not playUsernumber.
        if (isMute) {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendMicMute(micPos);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendMicMute(micPos);
            }
        } else {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendMicUnmute(micPos);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendMicUnmute(micPos);
            }
        }

    }

    @Override
    public void onPaidan(String playUsernumber) {
        super.onPaidan(playUsernumber);
        MicStatusInfo.User user = activity.voiceUserViewControl.findUser(playUsernumber);
        // If findUser does not find the user number, it returns null and no order is requested.
        if (user != null) {
            activity.roomHelper.requestSkillOrder(activity, user.userid, activity.mRoomNumber);
        }
    }
}
