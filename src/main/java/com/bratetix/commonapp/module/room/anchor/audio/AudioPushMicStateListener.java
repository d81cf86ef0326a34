/*
 * Relays lock and unlock of a mic seat from MaiWeiManageDialog to the room's channels. isLock
 * picks lockMic or unlockMic. Each channel is called only when available: RoomService when
 * running, roomConnectHelper when set.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.manage.mic.MaiWeiManageDialog;

class AudioPushMicStateListener extends MaiWeiManageDialog.Listener {

    final AudioPushActivity activity;

    AudioPushMicStateListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLock(String user, boolean isLock) {
        super.onLock(user, isLock);
        // true sends lockMic and false sends unlockMic; the user string is passed on as given.
        if (isLock) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().lockMic(user);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.lockMic(user);
            }
        } else {
            if (RoomService.isRunning()) {
                RoomService.getInstance().unlockMic(user);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.unlockMic(user);
            }
        }
    }
}
