/*
 * A lazily created singleton that every static entry point reaches through getInstance. Context,
 * server and room calls are accepted and do nothing, while startPublish fails at once. The music
 * calls keep the last path and volume, and report playing or paused to whichever observer was set
 * last. release drops the path and the observer, so later music calls report nothing; the volume
 * is kept.
 */
package com.bratetix.rtcowt;

import android.content.Context;

/**
 * The voice room over the OWT conference client. The client and its media are a device that is
 * not here (OWT is not served): a plain stand-in that joins no room and refuses a publish; it
 * keeps the music volume the screens read back and reports the music state it is told.
 */
public class OwtRtcManager {
    /** Whether voice rooms use OWT at all; off here, so rooms take the streamer path. */
    public static boolean enabled = false;

    /**
     * Created on the first getInstance call and never reset, so release leaves this same object in
     * place for later calls.
     */
    private static OwtRtcManager instance;

    private OWTClientObserver observer;
    private float audioMixVolume = 1f;
    private String bgMusicPath;

    public static OwtRtcManager getInstance() {
        if (instance == null) {
            instance = new OwtRtcManager();
        }
        return instance;
    }

    public static void init(Context context) {
        getInstance().bindContext(context);
    }

    public static void initOwt(Context context) {
        init(context);
    }

    public void initClient(Context context) {
        bindContext(context);
    }

    public void bindContext(Context context) {
    }

    public void setServerUrl(String serverUrl) {
    }

    public void setServerHost(String host) {
    }

    public void setRtcHost(String host) {
    }

    /**
     * setObserver and setListener write the same field, so whichever is called last wins, and
     * passing null stops all reports.
     */
    public void setObserver(OWTClientObserver observer) {
        this.observer = observer;
    }

    public void setListener(OWTClientObserver observer) {
        this.observer = observer;
    }

    public void joinRoom(String room, String user, Object callback) {
    }

    public void leaveRoom(String room, String user, Object callback) {
        leaveRoom();
    }

    public void leaveRoom() {
    }

    /**
     * The failure is reported synchronously on the caller's thread before startPublish returns,
     * and onSuccess is never called.
     */
    public void startPublish(OWTPublishListener listener) {
        if (listener != null) {
            listener.onFailure("no conference client");
        }
    }

    public void setPublished(boolean published) {
    }

    public void setMuted(boolean muted) {
    }

    public void muteLocalAudio(boolean mute) {
    }

    public void setSpeakerOn(boolean on) {
    }

    public void setMicOpen(boolean open) {
    }

    public void setAudioEnabled(boolean enabled) {
    }

    /**
     * Only this method stores a path, and resumeBgMusic checks that path, so calling resume before
     * any play reports nothing.
     */
    public void playBgMusic(String path) {
        bgMusicPath = path;
        reportMusic(1);
    }

    /**
     * Reports paused even when nothing was playing; status 3 is never reported by this class.
     */
    public void pauseBgMusic() {
        reportMusic(2);
    }

    public void resumeBgMusic() {
        if (bgMusicPath != null) {
            reportMusic(1);
        }
    }

    /**
     * Only stored, not applied to any audio; getAudioMixVolume returns it, starting at 1.0.
     */
    public void setBgMusicVolume(float volume) {
        audioMixVolume = volume;
    }

    public float getAudioMixVolume() {
        return audioMixVolume;
    }

    /**
     * A fresh status object goes out on each report, and the report is skipped while there is no
     * observer.
     */
    private void reportMusic(int status) {
        if (observer != null) {
            observer.onMusicStatusChanged(new OwtMusicStatus(status));
        }
    }

    public void resume() {
    }

    public void onResume() {
    }

    public void stop() {
        leaveRoom();
    }

    public void stopRtc() {
        leaveRoom();
    }

    /**
     * Clearing the path and the observer means a later resumeBgMusic reports nothing until
     * playBgMusic is called again.
     */
    public void release() {
        leaveRoom();
        bgMusicPath = null;
        observer = null;
    }
}
