/*
 * A subclass must answer isOnMic. It overrides the Changed methods to intercept reports, or the
 * Change methods to receive them after the default hand-off.
 */
package com.bratetix.rtcowt;

/**
 * Callbacks of the OWT voice room. The manager reports through onVolumeChanged and
 * onMusicStatusChanged; by default they hand on to onSelfVolumeChange and onMusicStatusChange.
 */
public abstract class OWTClientObserver {
    /**
     * Every subclass has to say whether its user is on the mic; nothing in this class calls it.
     */
    public abstract boolean isOnMic();

    public void onVolumeChanged(double volume) {
        onSelfVolumeChange(volume);
    }

    public void onSelfVolumeChange(double volume) {
    }

    public void onMusicStatusChanged(OwtMusicStatus status) {
        onMusicStatusChange(status);
    }

    public void onMusicStatusChange(OwtMusicStatus status) {
    }
}
