/*
 * Starts the vv_live player once it is prepared, then has the activity finish room setup through
 * roomInitOK.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.ksyun.media.player.IMediaPlayer;

class PlayerPreparedListener implements IMediaPlayer.OnPreparedListener {
    final AudioPullActivity activity;

    PlayerPreparedListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        activity.vv_live.start();
        activity.roomInitOK();
    }
}
