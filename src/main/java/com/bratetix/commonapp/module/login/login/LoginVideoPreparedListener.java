/*
 * Starts the login activity's background video once the player is prepared, looping it with both
 * channels silenced.
 */
package com.bratetix.commonapp.module.login.login;

import com.ksyun.media.player.IMediaPlayer;

class LoginVideoPreparedListener implements IMediaPlayer.OnPreparedListener {
    final LoginActivity activity;

    LoginVideoPreparedListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        activity.videoview.setLooping(true);
        // A volume of 0.0f on the left and right channels mutes playback without stopping it.
        activity.videoview.setVolume(0.0f, 0.0f);
        activity.videoview.start();
    }
}
