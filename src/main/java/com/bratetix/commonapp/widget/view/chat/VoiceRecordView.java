package com.bratetix.commonapp.widget.view.chat;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.io.File;

/**
 * Hold to record a voice message, let go to send it, slide off to cancel. The callback is told
 * when recording starts (ready to send), ends with a file and its length, stops without one,
 * fails, or is cancelled (reset).
 */
public class VoiceRecordView extends FrameLayout {
    private RecordCallback listener;
    private MediaRecorder recorder;
    private File file;
    private long startTime;

    public VoiceRecordView(Context context) {
        super(context);
    }

    public VoiceRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(RecordCallback listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                start();
                return true;
            case MotionEvent.ACTION_UP:
                boolean inside = event.getX() >= 0 && event.getY() >= 0 && event.getX() <= getWidth() && event.getY() <= getHeight();
                if (inside) {
                    finish();
                } else {
                    cancel();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                cancel();
                return true;
        }
        return true;
    }

    private void start() {
        try {
            file = new File(getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr");
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
            if (listener != null) {
                listener.onReadyToSend();
            }
        } catch (Exception e) {
            stopRecorder();
            if (listener != null) {
                listener.onRecordError();
            }
        }
    }

    /**
     * Returns whether the recorder stopped with a usable file.
     */
    private boolean stopRecorder() {
        if (recorder == null) {
            return false;
        }
        boolean ok = true;
        try {
            recorder.stop();
        } catch (Exception e) {
            ok = false;
        }
        recorder.release();
        recorder = null;
        return ok && file != null && file.exists();
    }

    private void finish() {
        long duration = System.currentTimeMillis() - startTime;
        if (recorder == null) {
            return;
        }
        boolean ok = stopRecorder();
        if (listener == null) {
            return;
        }
        if (ok) {
            listener.onRecordFinished(file.getAbsolutePath(), duration);
        } else {
            listener.onRecordStop(duration);
        }
    }

    private void cancel() {
        stopRecorder();
        if (file != null) {
            file.delete();
        }
        if (listener != null) {
            listener.onReset();
        }
    }

    public static class RecordCallback {
        public void onReadyToSend() {
        }

        public void onRecordFinished(String path, long duration) {
        }

        public void onRecordStop(long duration) {
        }

        public void onRecordError() {
        }

        public void onReset() {
        }
    }
}
