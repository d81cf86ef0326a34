/*
 * Records microphone audio into an AAC file in an MPEG-4 container and shows a centred tip over
 * the screen for as long as recording runs. The chat calls startRecord with a path, then either
 * stopRecord on release or cancelRecord after a slide up, and may switch setCancelMode in between.
 * All three share recorder, path and startTime, and both endings go through releaseRecorder, so
 * the recorder is stopped and released before the callback hears the outcome.
 */
package com.bratetix.commonapp.widget.view.chat;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;

/**
 * The voice message recorder of a chat, driven by the chat's press-and-hold button: it records to
 * the given file while held, shows the tip (slide up to cancel), and on release hands the file and
 * its length to the callback, or drops it when cancelled. The callback is also told when
 * recording starts (ready to send), stops without a file, or fails.
 */
public class VoiceRecordView extends FrameLayout {
    private final TextView tipText;
    private RecordCallback listener;
    /**
     * Non-null only between a successful start and the next stop or cancel; stopRecord treats null
     * as nothing recording, so a second stop does nothing.
     */
    private MediaRecorder recorder;
    private String path;
    /**
     * Wall-clock time taken just after recorder.start(); stopRecord derives the reported length
     * from it.
     */
    private long startTime;

    public VoiceRecordView(Context context) {
        this(context, null);
    }

    public VoiceRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tipText = new TextView(context);
        tipText.setTextColor(Color.WHITE);
        tipText.setGravity(Gravity.CENTER);
        tipText.setBackgroundColor(Color.argb(160, 0, 0, 0));
        // 16 dp in pixels: at density 3.0 this is 48 px on every side.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        tipText.setPadding(pad, pad, pad, pad);
        addView(tipText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Hidden until startRecord, and hidden again by every way recording ends.
        setVisibility(GONE);
    }

    public void setListener(RecordCallback listener) {
        this.listener = listener;
    }

    public void setTipText(String text) {
        tipText.setText(text);
    }

    /**
     * In cancel mode letting go drops the recording; the tip turns red to say so.
     */
    public void setCancelMode(boolean cancel) {
        tipText.setBackgroundColor(cancel ? Color.argb(200, 200, 40, 40) : Color.argb(160, 0, 0, 0));
    }

    public void startRecord(String path) {
        this.path = path;
        setVisibility(VISIBLE);
        setCancelMode(false);
        try {
            File file = new File(path);
            // Creates any missing parent folders so the output file can be opened when the
            // recorder prepares.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            recorder = new MediaRecorder();
            // Source, format, encoder, output file, prepare, start is the order MediaRecorder's
            // state machine requires; a call out of order throws and lands in the catch below.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            // Set only once start has succeeded, so a failed setup never leaves a start time
            // behind.
            startTime = System.currentTimeMillis();
            if (listener != null) {
                listener.onReadyToSend();
            }
        } catch (Exception e) {
            // Any setup failure releases the half-built recorder and hides the view; onReadyToSend
            // is not called in that case, only onRecordError.
            releaseRecorder();
            setVisibility(GONE);
            if (listener != null) {
                listener.onRecordError();
            }
        }
    }

    /**
     * Returns whether the recorder stopped with a usable file.
     */
    private boolean releaseRecorder() {
        if (recorder == null) {
            return false;
        }
        // stop() throws when no valid audio was captured, for example when released right after
        // start, so that case counts as no usable file.
        boolean ok = true;
        try {
            recorder.stop();
        } catch (Exception e) {
            ok = false;
        }
        // Released whether or not stop succeeded, so the microphone is always let go.
        recorder.release();
        recorder = null;
        // Even a clean stop counts only if a file exists at path.
        return ok && path != null && new File(path).exists();
    }

    public void stopRecord() {
        if (recorder == null) {
            return;
        }
        // Length is measured before releasing, so stop()'s own time is not counted: started at
        // 1000 ms and released at 4500 ms reports 3500.
        long duration = System.currentTimeMillis() - startTime;
        boolean ok = releaseRecorder();
        setVisibility(GONE);
        if (listener == null) {
            return;
        }
        // A usable file goes to onRecordFinished with its path; otherwise onRecordStop gets only
        // the length.
        if (ok) {
            listener.onRecordFinished(path, duration);
        } else {
            listener.onRecordStop(duration);
        }
    }

    public void cancelRecord() {
        // The return value is ignored because the file at path is deleted either way; with no
        // recorder running, releaseRecorder simply returns false.
        releaseRecorder();
        if (path != null) {
            new File(path).delete();
        }
        setVisibility(GONE);
        if (listener != null) {
            listener.onReset();
        }
    }

    /**
     * Empty defaults, so a caller overrides only the events it needs.
     */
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
