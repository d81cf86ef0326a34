/*
 * Content observer that, on each change notification, copies the device media-stream volume into
 * the publisher as a fraction. It acts only while mPublisher exists and isRtcOn is set; otherwise
 * the notification is ignored.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

class VolumeObserver extends ContentObserver {
    private final FullScreenPushActivity activity;

    VolumeObserver(FullScreenPushActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (activity.mPublisher != null && activity.isRtcOn) {

            AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

            // 最大音量
            float max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // 当前音量
            float volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // 音量调节比例
            float volumeRatio = volume / max;

            // For a max of 15 and a current volume of 6 the publisher gets 0.4f, and muted media
            // gives 0.
            activity.mPublisher.setVolume(volumeRatio);

        }
    }
}
