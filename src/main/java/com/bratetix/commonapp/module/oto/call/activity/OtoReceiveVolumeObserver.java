/*
 * Matches the publisher's volume to the system music stream for the receiving screen: each
 * observed change reads the stream's current and maximum volume and sets their ratio, only while a
 * publisher exists and RTC is on.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

class OtoReceiveVolumeObserver extends ContentObserver {
    private final OtoReceiveActivity activity;

    OtoReceiveVolumeObserver(OtoReceiveActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        // If either condition fails, the change is dropped and the publisher keeps its previous
        // volume.
        if (activity.mPublisher != null && activity.isRtcOn) {
            AudioManager audiomanage = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            float max = (float) audiomanage.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            float current = (float) audiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);
            // The ratio is a fraction of the maximum; for example, current 9 with max 15 gives
            // 0.6.
            float per = current / max;
            activity.mPublisher.setVolume(per);
        }
    }
}
