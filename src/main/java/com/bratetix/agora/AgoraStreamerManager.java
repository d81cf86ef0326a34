/*
 * Wraps one KSYStreamerJava behind a lazily built singleton, so every screen drives the same
 * streamer. Camera, torch, mirror, preview size, send mute and release pass straight through to
 * that streamer. The join entry points all end in startRtcWithOption, and leaveChannel ends in
 * stopRtc. The layout, audio and voice methods keep no state. The only values held here besides
 * the streamer are the background music volume, which starts at 1, and the remoteAudioMuted flag.
 */
package com.bratetix.agora;

import android.content.Context;
import android.view.SurfaceView;

import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.filter.imgtex.ImgTexFilterMgt;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import com.ksyun.media.streamer.util.gles.GLRender;

/**
 * One streamer for the whole app, with the Agora co-host calls (RTC), voice changer and
 * background music beside it. The Agora voice engine is a device that is not here: those calls
 * are plain stand-ins that connect no call, play nothing and tell the listener nothing; only the
 * music volume is kept for the screens that read it back.
 */
public class AgoraStreamerManager {
    /**
     * Built on the first getInstance call and kept for the whole process; release does not reset
     * it, so later getInstance calls return this same manager and streamer.
     */
    private static AgoraStreamerManager instance;

    private final KSYStreamerJava streamer;
    private float bgMusicVolume = 1f;

    private AgoraStreamerManager(Context context) {
        streamer = new KSYStreamerJava(context);
    }

    /**
     * Only the first call's context is used; later contexts are ignored. Taking its application
     * context keeps the singleton from holding on to an Activity.
     */
    public static AgoraStreamerManager getInstance(Context context) {
        if (instance == null) {
            instance = new AgoraStreamerManager(context.getApplicationContext());
        }
        return instance;
    }

    public KSYStreamerJava getStreamer() {
        return streamer;
    }

    public GLRender getGLRender() {
        return streamer.getGLRender();
    }

    public ImgTexFilterMgt getImgTexFilterMgt() {
        return streamer.getImgTexFilterMgt();
    }

    public boolean isFrontCamera() {
        return streamer.isFrontCamera();
    }

    public void switchCamera() {
        streamer.switchCamera();
    }

    public boolean toggleTorch(boolean open) {
        return streamer.toggleTorch(open);
    }

    public void setFrontCameraMirror(boolean mirror) {
        streamer.setFrontCameraMirror(mirror);
    }

    public int getPreviewWidth() {
        return streamer.getPreviewWidth();
    }

    public int getPreviewHeight() {
        return streamer.getPreviewHeight();
    }

    public void setAgoraId(String agoraId) {
    }

    public void setAgoraListener(AgoraListener listener) {
    }

    /** Starts a co-host call in the channel; the call needs the voice engine, so none connects. */
    public void startRtcWithOption(String channel, int uid) {
    }

    /**
     * audioOnly is dropped; the call goes through startRtcWithOption like the other entry points.
     */
    public void startRtcWithFlag(String channel, int uid, boolean audioOnly) {
        startRtcWithOption(channel, uid);
    }

    /**
     * The context is ignored; only the channel and uid are passed on.
     */
    public void startRtcWithContext(Context context, String channel, int uid) {
        startRtcWithOption(channel, uid);
    }

    public void joinChannel(Context context, String channel, int uid) {
        startRtcWithOption(channel, uid);
    }

    /**
     * The same as stopRtc.
     */
    public void leaveChannel() {
        stopRtc();
    }

    public void stopRtc() {
    }

    public void updateRtcConnect() {
    }

    public void setRtcMode(int mode) {
    }

    /** 1: the remote stream fills the frame; 2: the local one does, the remote in the small window. */
    public void setRtcMainScreen(int screen) {
    }

    public void setRtcMainScreenRect(float left, float top, float width, float height, int mode) { }
    public void setRtcSubScreenRect(float left, float top, float width, float height, int mode) { }
    public void setLocalRect(float left, float top, float width, float height, int mode) { }
    public void setRemoteRect(float left, float top, float width, float height, int mode) { }
    public void setRtcBgPicture(String path) { }
    public void setRtcBgAssets(String path) { }
    public void setUseRtcBg(boolean use) { }
    public void setMainUid(String roomnumber) { }
    public void setExtraUid(String roomnumber) { }
    public void setRemoteRoom(String roomnumber) { }
    public void enableRtcVideo(boolean enable) { }
    public void setLocalVideoActive(boolean active) { }
    public void setKsyVideoFrameEnabled(boolean enable) { }
    public void enableVolumeCallback(boolean enable) { }

    /**
     * Returns a new SurfaceView on each call; the caller must add it to its own layout.
     */
    public SurfaceView attachMainSurfaceView(Context context) {
        return new SurfaceView(context);
    }

    public SurfaceView attachExtraSurfaceView(Context context) {
        return new SurfaceView(context);
    }

    public void setAudioEnabled(boolean enabled) {
    }

    public void muteLocalAudio(boolean mute) {
    }

    /**
     * The one audio switch here that reaches the streamer, muting the audio it sends; setMicOpen
     * and muteLocalAudio keep no state.
     */
    public void setMute(boolean mute) {
        streamer.setMuteAudio(mute);
    }

    public void setMicOpen(boolean open) {
    }

    /** Whether the co-host's sound is off here; the PK mute icon reads it after each toggle. */
    public boolean remoteAudioMuted;

    /**
     * Flips the flag on each call, so two toggles restore it; a new manager starts with it false.
     */
    public void toggleRemoteAudioMute() {
        remoteAudioMuted = !remoteAudioMuted;
    }

    public void setVolume(float volume) {
    }

    public void setSpeakerphoneVolume(float volume) {
    }

    public void setPlaybackVolume(float volume) {
    }

    public void playBgMusic(String path) {
    }

    public void pauseBgMusic() {
    }

    public void resumeBgMusic() {
    }

    /**
     * Stored as given, with no range check. For example, setBgMusicVolume(0.3f) makes both
     * getBgMusicVolume and getAudioMixVolume return 0.3.
     */
    public void setBgMusicVolume(float volume) {
        bgMusicVolume = volume;
    }

    public float getBgMusicVolume() {
        return bgMusicVolume;
    }

    public float getAudioMixVolume() {
        return bgMusicVolume;
    }

    public void applyVoiceRoleZero() { }
    public void applyVoiceRoleOne() { }
    public void applyVoiceRoleTwo() { }
    public void applyVoiceRoleThree() { }
    public void applyVoiceRoleFour() { }
    public void applyVoiceRoleFive() { }
    public void setVoiceOriginal() { }
    public void setVoiceLoli() { }
    public void setVoiceUncle() { }
    public void setVoiceChild() { }
    public void setVoiceMonster() { }
    public void setVoiceEthereal() { }

    /**
     * Frees the streamer, but the singleton field still points at this manager.
     */
    public void release() {
        streamer.release();
    }
}
