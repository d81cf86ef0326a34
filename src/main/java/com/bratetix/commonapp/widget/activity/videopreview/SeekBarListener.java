/*
 * Turns the user's drags on the seek bar into player seeks. The position is in milliseconds
 * because the prepared listener set the bar's maximum to the duration.
 */
package com.bratetix.commonapp.widget.activity.videopreview;

import android.widget.SeekBar;

import com.bratetix.commonapp.R;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final VideoPreviewActivity activity;

    SeekBarListener(VideoPreviewActivity videoPreviewActivity) {
        this.activity = videoPreviewActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made in code by the periodic progress update also fire this callback, so only
        // user changes may seek.
        if (fromUser) {
            activity.videoView.seekTo(progress);
            // Seeking while paused resumes playback and keeps the icon in step with the play/pause
            // toggle.
            if (!activity.videoView.isPlaying()) {
                activity.videoView.start();
                activity.iv_status.setImageResource(R.drawable.preview_pause);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
