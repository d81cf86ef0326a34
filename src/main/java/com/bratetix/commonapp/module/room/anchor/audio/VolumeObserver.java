/*
 * Listens for content changes and, on each one, passes the system music-stream volume to the
 * activity's publisher as a fraction of its maximum.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

class VolumeObserver extends ContentObserver {
    final AudioPushActivity activity;

    VolumeObserver(AudioPushActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        // Changes are ignored until a publisher exists and RTC is on; this callback does not apply
        // them later.
        if (this.activity.mPublisher != null && this.activity.isRtcOn) {
            AudioManager manager = (AudioManager) this.activity.getSystemService(Context.AUDIO_SERVICE);
            // The music stream's level is scaled to 0..1, e.g. 9 of 15 gives 0.6.
            this.activity.mPublisher.setVolume((float) manager.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        }
    }
}
