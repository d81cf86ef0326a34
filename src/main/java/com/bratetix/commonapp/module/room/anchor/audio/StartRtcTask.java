/*
 * Runnable that starts RTC for the activity's room number and then starts the voice show, in that
 * order.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

class StartRtcTask implements Runnable {
    final AudioPushActivity activity;

    StartRtcTask(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.startRTC(this.activity.mRoomNumber);
        this.activity.startVoiceShow();
    }
}
