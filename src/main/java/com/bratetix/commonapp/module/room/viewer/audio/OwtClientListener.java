/*
 * Adapts RTC client callbacks to AudioPullActivity: the mic question is answered by the activity,
 * the local volume is passed through, and music status codes 2 and 3 both refresh the music
 * background.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.rtcowt.OWTClientObserver;
import com.bratetix.rtcowt.OwtMusicStatus;

class OwtClientListener extends OWTClientObserver {

    final AudioPullActivity activity;

    OwtClientListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isOnMic() {
        return activity.isOnMic();
    }

    @Override
    public void onVolumeChanged(double volume) {
        activity.onSelfVolumnChange(volume);
    }

    @Override
    public void onMusicStatusChanged(OwtMusicStatus status) {
        if (status.status == 2) {
            activity.changeMusicBG();
        } else if (status.status == 3) {
            activity.changeMusicBG();
        }
    }
}
