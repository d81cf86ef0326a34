/*
 * Turns user drags of the volume seek bar into type-3 MusicControlData events, posted on EventBus
 * with the volume as a 0–1 fraction.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist;

import android.widget.SeekBar;

import org.greenrobot.eventbus.EventBus;

class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final MusicPlayListActivity activity;

    VolumeSeekListener(MusicPlayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set in code, such as the initial setProgress in onInitViews, is ignored, so no
        // event is posted at start-up.
        if (fromUser) {
            if (activity.musicControlData == null) {
                activity.musicControlData = new MusicControlData();
            }
            // volume change
            activity.musicControlData.type = 3;
            // For example, progress 30 on a max of 100 gives 0.3.
            activity.musicControlData.volumn = (float) progress / seekBar.getMax();
            EventBus.getDefault().post(activity.musicControlData);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
