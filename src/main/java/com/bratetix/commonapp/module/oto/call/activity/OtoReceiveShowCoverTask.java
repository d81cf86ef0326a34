/*
 * Shows the remote side's small cover on the receive screen whenever this runnable runs.
 */
package com.bratetix.commonapp.module.oto.call.activity;

class OtoReceiveShowCoverTask implements Runnable {
    final OtoReceiveActivity activity;

    OtoReceiveShowCoverTask(OtoReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showRemoteSmallCover();
    }
}
