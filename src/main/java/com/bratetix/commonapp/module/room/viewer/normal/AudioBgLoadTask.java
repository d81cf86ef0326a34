/*
 * Decodes the audio room background into the activity's mAudioBgBM, then posts AudioBgBitmapData
 * on the default EventBus. It uses resToBitmapHD, where the other background tasks use
 * resToBitmap.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.audio.AudioBgBitmapData;

import org.greenrobot.eventbus.EventBus;

import lib.util.BitmapUtil;

class AudioBgLoadTask implements Runnable {
    final FullScreenPullActivity activity;

    AudioBgLoadTask(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mAudioBgBM = BitmapUtil.resToBitmapHD(this.activity.getResources(), R.drawable.audio_room_bg);
        EventBus.getDefault().post(new AudioBgBitmapData());
    }
}
