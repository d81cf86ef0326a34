/*
 * Calls the activity's playBGM every time the MediaPlayer it is attached to reports that playback
 * has completed.
 */
package com.bratetix.commonapp.module.room.onlyowt;

import android.media.MediaPlayer;

class BgmCompletionListener implements MediaPlayer.OnCompletionListener {

    final VoiceCallActivity activity;

    BgmCompletionListener(VoiceCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.playBGM();
    }
}
