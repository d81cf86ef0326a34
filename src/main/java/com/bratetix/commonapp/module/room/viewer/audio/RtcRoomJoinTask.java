/*
 * Runnable that joins the RTC room from the activity's room info, using the user's number; both
 * fields are read when it runs.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.rtcowt.OwtRtcManager;

class RtcRoomJoinTask implements Runnable {

    final AudioPullActivity activity;

    RtcRoomJoinTask(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        OwtRtcManager.getInstance().joinRoom(activity.mRoomInfo.rtcroom, activity.mUserInfo.usernumber, null);
    }
}
