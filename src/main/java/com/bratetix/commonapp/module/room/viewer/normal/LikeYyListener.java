/*
 * Turns mic management actions from LianMaiPkManageDialog into room commands. Each action first
 * calls the base callback. It then sends its command through RoomService if that service is
 * running, and through the activity's roomConnectHelper if that is not null. Both channels, one of
 * them or neither may send. Opening user info and plain item selection stay local.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LianMaiPkManageDialog;

class LikeYyListener extends LianMaiPkManageDialog.LianMaiPkManageCallback {
    final FullScreenPullActivity activity;

    LikeYyListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMicLockToggle(String micPosition, boolean currentState) {
        super.onMicLockToggle(micPosition, currentState);
        // A true currentState sends sendMicLock and a false one sends sendMicUnlock, for the same
        // micPosition on every channel that is available.
        if (currentState) {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendMicLock(micPosition);
            }
            if (this.activity.roomConnectHelper != null) {
                this.activity.roomConnectHelper.sendMicLock(micPosition);
            }
        } else {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendMicUnlock(micPosition);
            }
            if (this.activity.roomConnectHelper != null) {
                this.activity.roomConnectHelper.sendMicUnlock(micPosition);
            }
        }
    }

    @Override
    public void onUserInfo(String userid) {
        super.onUserInfo(userid);
        // The null second argument matches the other user-click listeners.
        this.activity.showUserInfo(userid, null);
    }

    @Override
    public void onMicMove(String micPosition, String toMicPosition) {
        super.onMicMove(micPosition, toMicPosition);
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendMicMove(micPosition);
        }
        if (this.activity.roomConnectHelper != null) {
            this.activity.roomConnectHelper.sendMicMove(micPosition);
        }
    }

    @Override
    public void onMicMuteToggle(String micPosition, String audiouid, boolean currentState) {
        super.onMicMuteToggle(micPosition, audiouid, currentState);
        // Same shape as the lock toggle: true sends sendMicMute and false sends sendMicUnmute for
        // micPosition.
        if (currentState) {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendMicMute(micPosition);
            }
            if (this.activity.roomConnectHelper != null) {
                this.activity.roomConnectHelper.sendMicMute(micPosition);
            }
        } else {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendMicUnmute(micPosition);
            }
            if (this.activity.roomConnectHelper != null) {
                this.activity.roomConnectHelper.sendMicUnmute(micPosition);
            }
        }
    }

    /**
     * Only the base callback runs; nothing is sent for a plain selection.
     */
    @Override
    public void onItemSelect(String micPosition) {
        super.onItemSelect(micPosition);
    }
}
