/*
 * Calls playBGM again each time playback completes, so the background music repeats for as long as
 * this listener stays attached to the player.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import android.media.MediaPlayer;

class OtoCallBgmCompletionListener implements MediaPlayer.OnCompletionListener {
    final OtoCallActivity activity;

    OtoCallBgmCompletionListener(OtoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.playBGM();
    }
}
