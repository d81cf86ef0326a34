/*
 * ContentObserver that, on each change notification, passes the music stream volume to the
 * publisher as a fraction of its maximum. It does this only while a publisher exists and isRtcOn
 * is set.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

class VolumeObserver extends ContentObserver {
    final AudioPullActivity activity;

    VolumeObserver(AudioPullActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (activity.mPublisher != null && activity.isRtcOn) {
            AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

            float max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            float current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

            // Both values are floats, so the division keeps the fraction. For example, current 6
            // of max 15 gives 0.4.
            activity.mPublisher.setVolume(current / max);

        }
    }
}
