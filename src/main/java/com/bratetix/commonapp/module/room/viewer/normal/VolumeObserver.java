/*
 * Content observer that keeps the RTC publisher's playback volume in line with the device's music
 * stream volume. On each change it acts only while mPublisher is not null and isRtcOn is true;
 * otherwise the change is ignored.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

class VolumeObserver extends ContentObserver {
    final FullScreenPullActivity activity;

    VolumeObserver(FullScreenPullActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (this.activity.mPublisher != null && this.activity.isRtcOn) {
            // For example, a music volume of 6 with a maximum of 15 gives 6/15 = 0.4 as the
            // playback volume.
            AudioManager audioManager = (AudioManager) this.activity.getSystemService("audio");
            // Pass the media volume as a ratio of its maximum to the RTC publisher
            this.activity.mPublisher.setPlaybackVolume(((float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)) / ((float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)));
        }
    }
}
