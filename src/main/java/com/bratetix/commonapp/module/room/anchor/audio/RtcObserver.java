/*
 * Adapts OWT client callbacks to the anchor audio activity. The mic query and self-volume reports
 * pass straight through, and some music status changes refresh the music background.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.rtcowt.OWTClientObserver;
import com.bratetix.rtcowt.OwtMusicStatus;

class RtcObserver extends OWTClientObserver {
    final AudioPushActivity activity;

    RtcObserver(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isOnMic() {
        return this.activity.isOnMic();
    }

    @Override
    public void onSelfVolumeChange(double volume) {
        this.activity.onSelfVolumnChange(volume);
    }

    @Override
    public void onMusicStatusChange(OwtMusicStatus status) {
        // Status 1 and any value not listed do nothing; 2 and 3 both call changeMusicBG.
        switch (status.status) {
            case 1:
                break;
            case 2:
                this.activity.changeMusicBG();
                return;
            case 3:
                this.activity.changeMusicBG();
        }
    }
}
