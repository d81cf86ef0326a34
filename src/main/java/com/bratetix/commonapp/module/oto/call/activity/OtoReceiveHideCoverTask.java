/*
 * Hides the remote side's small cover on the receive screen whenever this runnable runs.
 */
package com.bratetix.commonapp.module.oto.call.activity;

class OtoReceiveHideCoverTask implements Runnable {
    final OtoReceiveActivity activity;

    OtoReceiveHideCoverTask(OtoReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideRemoteSmallCover();
    }
}
