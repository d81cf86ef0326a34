/*
 * Runnable that, when run, calls cancelInvite on the activity passed to its constructor.
 */
package com.bratetix.commonapp.module.room.onlyowt;

class CancelInviteRetryTask implements Runnable {
    final VoiceCallActivity activity;

    CancelInviteRetryTask(VoiceCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.cancelInvite();
    }
}
