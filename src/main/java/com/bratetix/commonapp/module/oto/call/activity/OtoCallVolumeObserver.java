/*
 * Keeps the call publisher's volume in step with the system music stream: on each observed change
 * it reads the stream's current and maximum volume and sets their ratio, but only while a
 * publisher exists and RTC is on.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

class OtoCallVolumeObserver extends ContentObserver {
    private final OtoCallActivity activity;

    OtoCallVolumeObserver(OtoCallActivity activity, Handler handler) {
        super(handler);
        this.activity = activity;
    }

    @Override
    public void onChange(boolean selfChange) {
        // Without a publisher or with RTC off, the change is ignored and no later catch-up happens
        // here.
        if (activity.mPublisher != null && activity.isRtcOn) {
            AudioManager audiomanage = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            float max = (float) audiomanage.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            float current = (float) audiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);
            // The ratio runs from 0 to 1; for example, current 6 with max 15 gives 0.4.
            float per = current / max;
            activity.mPublisher.setVolume(per);
        }
    }
}
