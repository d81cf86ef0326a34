/*
 * Bottom-anchored dialog with play, record and cancel buttons. The play button toggles playback of
 * voiceUrl through the shared MediaPlayerUtil instance, the record button hands off to a
 * RecordListener and cancels the dialog, and cancel closes it. The playing flag ties startPlay,
 * stopPlay and onCancel together: while audio plays, back-key and outside-touch cancellation are
 * off, and any cancel that does happen stops playback first. onSetListener dereferences the views
 * assigned in onFindView, so it depends on that hook having run first.
 */
package com.bratetix.commonapp.module.user.skill.mineedit.up.voice;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

import lib.util.MediaPlayerUtil;
import lib.util.StringUtil;

public class VoiceRecordDialog extends BaseDialog implements DialogInterface.OnCancelListener {

    private TextView playText;
    private TextView recordText;

    private TextView cancelText;

    private String voiceUrl;

    /**
     * Records whether playback was started here; onClick uses it to choose between start and stop,
     * and onCancel uses it to decide whether to stop.
     */
    private boolean playing = false;

    private RecordListener recordListener;

    public VoiceRecordDialog(@NonNull Context context) {
        super(context);
    }

    public VoiceRecordDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected VoiceRecordDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }

    /**
     * Blocks back-key and outside-touch cancellation while audio plays; a programmatic cancel()
     * from the record or cancel button still closes the dialog and still reaches onCancel.
     */
    private void startPlay() {
        playing = true;
        MediaPlayerUtil.getInstance().play(voiceUrl);
        playText.setText(getContext().getResources().getString(R.string.skill_edit_voice_stop));
        setCancelable(false);
        setCanceledOnTouchOutside(false);

    }

    private void stopPlay() {
        playing = false;
        MediaPlayerUtil.getInstance().stop();
        playText.setText(getContext().getResources().getString(R.string.skill_edit_voice_play));
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Stops audio when the dialog is cancelled mid-playback, which also restores cancelability for
     * the next show.
     */
    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (playing) {
            stopPlay();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        switch (id) {
            case R.id.tv_play:
                // With a null or empty voiceUrl the play button does nothing.
                if (!StringUtil.isEmptyOrNull(voiceUrl)) {
                    if (playing) {
                        stopPlay();
                    } else {
                        startPlay();
                    }
                }
                break;
            case R.id.tv_record:
                // Without a listener the record button leaves the dialog open and does nothing.
                if (recordListener != null) {
                    recordListener.onRecord();
                    cancel();
                }
                break;
            case R.id.tv_cancel:
                this.cancel();
                break;
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        playText = (TextView) findViewById(R.id.tv_play);
        recordText = (TextView) findViewById(R.id.tv_record);
        cancelText = (TextView) findViewById(R.id.tv_cancel);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Anchors the dialog window to the bottom of the screen.
        initWindow(1.0f, 0.0f, Gravity.BOTTOM);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_skill_voice);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        playText.setOnClickListener(this);
        recordText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        // The dialog is its own cancel listener so that onCancel can stop playback.
        setOnCancelListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    public void setRecordListener(RecordListener recordListener) {
        this.recordListener = recordListener;
    }

    /**
     * Callback with an empty default onRecord; callers subclass it and override onRecord.
     */
    public static class RecordListener {
        public void onRecord() {

        }
    }
}
