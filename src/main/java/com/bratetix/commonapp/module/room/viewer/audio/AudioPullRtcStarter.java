/*
 * Picks the RTC channel name and calls startRTC. In secret rooms it is the room number plus "v"
 * plus a user id, mSecretUserId for the anchor and the own id otherwise, e.g. room 1001 and user
 * 42 give 1001v42. Other rooms use the bare room number.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

class AudioPullRtcStarter implements Runnable {

    final AudioPullActivity activity;

    AudioPullRtcStarter(AudioPullActivity activity) {
        this.activity = activity;

    }

    @Override
    public void run() {
        if (activity.isSecretRoom()) {
            if (activity.isAnchor()) {
                activity.startRTC(activity.mRoomNumber + "v" + activity.mSecretUserId);
            } else {
                activity.startRTC(activity.mRoomNumber + "v" + activity.mUserInfo.userid);
            }
        } else {
            activity.startRTC(activity.mRoomNumber);
        }
    }
}
