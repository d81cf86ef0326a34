package com.bratetix.agora;

import android.content.Context;
import android.view.SurfaceView;

import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.filter.imgtex.ImgTexFilterMgt;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import com.ksyun.media.streamer.util.gles.GLRender;

/**
 * One streamer for the whole app, with the Agora co-host (RTC) settings beside it. The voice
 * engine is a device that is not here: the RTC calls keep their state and connect no call.
 */
public class AgoraStreamerManager {
    private static AgoraStreamerManager instance;

    private final KSYStreamerJava streamer;
    private AgoraListener agoraListener;
    private String agoraId;
    private String channel;
    private int uid;
    private boolean rtcRunning;
    private int rtcMainScreen;
    private int rtcMode;
    private int voiceRole;
    private boolean audioEnabled = true;
    private boolean localAudioMuted;
    private boolean micOpen = true;
    private float volume = 1f;
    private float speakerphoneVolume = 1f;
    private float playbackVolume = 1f;
    private float bgMusicVolume = 1f;
    private String bgMusicPath;
    private boolean bgMusicPlaying;

    private AgoraStreamerManager(Context context) {
        streamer = new KSYStreamerJava(context);
    }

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
        this.agoraId = agoraId;
    }

    public void setAgoraListener(AgoraListener listener) {
        this.agoraListener = listener;
    }

    /** Starts a co-host call in the channel; the call needs the voice engine, so none connects. */
    public void startRtcWithOption(String channel, int uid) {
        this.channel = channel;
        this.uid = uid;
        rtcRunning = true;
    }

    public void startRtcWithFlag(String channel, int uid, boolean audioOnly) {
        startRtcWithOption(channel, uid);
    }

    public void startRtcWithContext(Context context, String channel, int uid) {
        startRtcWithOption(channel, uid);
    }

    public void joinChannel(Context context, String channel, int uid) {
        startRtcWithOption(channel, uid);
    }

    public void leaveChannel() {
        stopRtc();
    }

    public void stopRtc() {
        rtcRunning = false;
        channel = null;
    }

    public void updateRtcConnect() {
    }

    public void setRtcMode(int mode) {
        rtcMode = mode;
    }

    /** 1: the remote stream fills the frame; 2: the local one does, the remote in the small window. */
    public void setRtcMainScreen(int screen) {
        rtcMainScreen = screen;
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

    public SurfaceView attachMainSurfaceView(Context context) {
        return new SurfaceView(context);
    }

    public SurfaceView attachExtraSurfaceView(Context context) {
        return new SurfaceView(context);
    }

    public void setAudioEnabled(boolean enabled) {
        audioEnabled = enabled;
    }

    public void muteLocalAudio(boolean mute) {
        localAudioMuted = mute;
    }

    public void setMute(boolean mute) {
        streamer.setMuteAudio(mute);
    }

    public void setMicOpen(boolean open) {
        micOpen = open;
    }

    public void toggleRemoteAudioMute() {
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void setSpeakerphoneVolume(float volume) {
        speakerphoneVolume = volume;
    }

    public void setPlaybackVolume(float volume) {
        playbackVolume = volume;
    }

    public void playBgMusic(String path) {
        bgMusicPath = path;
        bgMusicPlaying = true;
    }

    public void pauseBgMusic() {
        bgMusicPlaying = false;
    }

    public void resumeBgMusic() {
        bgMusicPlaying = bgMusicPath != null;
    }

    public void setBgMusicVolume(float volume) {
        bgMusicVolume = volume;
    }

    public float getBgMusicVolume() {
        return bgMusicVolume;
    }

    public float getAudioMixVolume() {
        return bgMusicVolume;
    }

    /** Voice changer roles 0 (original) to 5, as the voice-changer dialog numbers them. */
    public void applyVoiceRoleZero() { voiceRole = 0; }
    public void applyVoiceRoleOne() { voiceRole = 1; }
    public void applyVoiceRoleTwo() { voiceRole = 2; }
    public void applyVoiceRoleThree() { voiceRole = 3; }
    public void applyVoiceRoleFour() { voiceRole = 4; }
    public void applyVoiceRoleFive() { voiceRole = 5; }
    public void setVoiceOriginal() { voiceRole = 0; }
    public void setVoiceLoli() { voiceRole = 1; }
    public void setVoiceUncle() { voiceRole = 2; }
    public void setVoiceChild() { voiceRole = 3; }
    public void setVoiceMonster() { voiceRole = 4; }
    public void setVoiceEthereal() { voiceRole = 5; }

    public void release() {
        stopRtc();
        bgMusicPlaying = false;
        agoraListener = null;
        streamer.release();
    }
}
