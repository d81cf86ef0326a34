/*
 * Runnable that asks the OWT RTC manager to leave the activity's rtcroom, passing the user's
 * number and a null third argument.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.rtcowt.OwtRtcManager;

class LeaveRoomTask implements Runnable {
    final AudioPushActivity activity;

    LeaveRoomTask(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        OwtRtcManager.getInstance().leaveRoom(this.activity.mRoomInfo.rtcroom, this.activity.mUserInfo.usernumber, null);
    }
}
