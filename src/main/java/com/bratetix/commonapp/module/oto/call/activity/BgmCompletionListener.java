/*
 * Restarts background music each time playback finishes, by having the player's completion
 * callback call the receiving activity's playBGM.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import android.media.MediaPlayer;

class BgmCompletionListener implements MediaPlayer.OnCompletionListener {
    private final OtoReceiveActivity activity;

    BgmCompletionListener(OtoReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        activity.playBGM();
    }
}
