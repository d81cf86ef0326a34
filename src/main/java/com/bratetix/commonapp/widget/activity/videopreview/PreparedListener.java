/*
 * Once the player reports the video as prepared, starts playback and re-enables the seek bar. The
 * bar's maximum becomes the duration in milliseconds, replacing its placeholder range, and the
 * loading indicator shown before preparing is hidden.
 */
package com.bratetix.commonapp.widget.activity.videopreview;

import com.ksyun.media.player.IMediaPlayer;

class PreparedListener implements IMediaPlayer.OnPreparedListener {
    private final VideoPreviewActivity activity;

    PreparedListener(VideoPreviewActivity videoPreviewActivity) {
        this.activity = videoPreviewActivity;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        this.activity.videoView.setVideoScalingMode(1);
        this.activity.videoView.start();
        this.activity.sb_progress.setEnabled(true);
        this.activity.sb_progress.setMax((int) iMediaPlayer.getDuration());
        this.activity.sb_progress.setProgress((int) iMediaPlayer.getCurrentPosition());
        this.activity.dismissProgress();
    }
}
