/*
 * Runnable that simply forwards to the given activity's cancelInvite each time it runs.
 */
package com.bratetix.commonapp.module.room.onlyowt;

class CancelInviteTask implements Runnable {

    final VoiceCallActivity activity;

    CancelInviteTask(VoiceCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.cancelInvite();
    }
}
