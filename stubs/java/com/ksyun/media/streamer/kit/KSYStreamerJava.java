/*
 * Stand-in for the KSY live streamer (camera capture, encoder and RTMP pusher: a device and a
 * renderer, not served anywhere). It keeps the settings the app gives it and does no capture,
 * encoding or network work; startStream tells the info listener that the stream opened.
 */
package com.ksyun.media.streamer.kit;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.ksyun.media.streamer.filter.audio.AudioFilterMgt;
import com.ksyun.media.streamer.filter.imgtex.ImgTexFilterMgt;
import com.ksyun.media.streamer.util.gles.GLRender;

public class KSYStreamerJava {
    public interface OnInfoListener {
        void onInfo(int what, int msg1, int msg2);
    }

    public interface OnErrorListener {
        void onError(int what, int msg1, int msg2);
    }

    private final GLRender glRender = new GLRender();
    private final ImgTexFilterMgt imgTexFilterMgt = new ImgTexFilterMgt();
    private final AudioFilterMgt audioFilterMgt = new AudioFilterMgt();
    private final AudioFilterMgt bgmAudioFilterMgt = new AudioFilterMgt();
    private int previewWidth;
    private int previewHeight;
    private int cameraFacing;
    private OnInfoListener infoListener;

    public KSYStreamerJava(Context context) {
    }

    public GLRender getGLRender() { return glRender; }
    public ImgTexFilterMgt getImgTexFilterMgt() { return imgTexFilterMgt; }
    public AudioFilterMgt getAudioFilterMgt() { return audioFilterMgt; }
    public AudioFilterMgt getBGMAudioFilterMgt() { return bgmAudioFilterMgt; }

    public void setDisplayPreview(GLSurfaceView view) { }
    /**
     * The address is dropped and nothing is pushed, where the SDK streams to this RTMP address
     * once startStream is called.
     */
    public void setUrl(String url) { }
    public void setPreviewResolution(int width, int height) { previewWidth = width; previewHeight = height; }
    public int getPreviewWidth() { return previewWidth; }
    public int getPreviewHeight() { return previewHeight; }
    public void setTargetResolution(int width, int height) { }
    public void setPreviewFps(float fps) { }
    public void setTargetFps(float fps) { }
    public void setIFrameInterval(float seconds) { }
    public void setVideoKBitrate(int initial, int max, int min) { }
    public void setAudioSampleRate(int rate) { }
    public void setAudioKBitrate(int kbps) { }
    public void setEncodeMethod(int method) { }
    public void setRotateDegrees(int degrees) { }
    public void setEnableRepeatLastFrame(boolean enable) { }
    public void setMuteAudio(boolean mute) { }
    public void setAudioOnly(boolean audioOnly) { }
    public void setOnInfoListener(OnInfoListener listener) { infoListener = listener; }
    public void setOnErrorListener(OnErrorListener listener) { }

    public void setCameraFacing(int facing) { cameraFacing = facing; }
    /** Facing 1 is the front camera, as the SDK numbers them. */
    public boolean isFrontCamera() { return cameraFacing == 1; }
    public void switchCamera() { cameraFacing = cameraFacing == 1 ? 0 : 1; }
    public void setFrontCameraMirror(boolean mirror) { }
    /**
     * Always false, as no camera is open here, where the SDK switches the flash and reports
     * whether it could.
     */
    public boolean toggleTorch(boolean open) { return false; }

    /**
     * Opens no camera, so the preview view stays blank, where the SDK starts capture and draws
     * frames to the view given to setDisplayPreview.
     */
    public void startCameraPreview() { }
    public void stopCameraPreview() { }
    /** Tells the info listener, on the main thread as the SDK does, that the stream opened (code 0). */
    public boolean startStream() {
        final OnInfoListener listener = infoListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInfo(0, 0, 0);
                }
            });
        }
        return true;
    }
    public boolean stopStream() { return true; }
    public void startRecord(String path) { }
    public void stopRecord() { }
    public void onResume() { }
    public void onPause() { }
    public void releasePAfter() { }
    public void release() { }
}
