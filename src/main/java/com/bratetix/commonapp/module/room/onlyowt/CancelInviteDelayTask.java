/*
 * Runnable whose only action is calling cancelInvite on the activity it was given.
 */
package com.bratetix.commonapp.module.room.onlyowt;

class CancelInviteDelayTask implements Runnable {

    final VoiceCallActivity activity;

    CancelInviteDelayTask(VoiceCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.cancelInvite();
    }
}
