/*
 * Bottom dialog of six voice presets that reports the chosen preset to a VoiceChangerListener.
 * Each click clears the selected state of all six labels, marks the clicked one, writes its role
 * number into a shared VoiceChangerParam and calls the listener. No label is selected until the
 * first click.
 */
package com.bratetix.commonapp.module.room.extra.audio.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class VoiceChangerDialog extends BaseDialog {

    private VoiceChangerListener listener;
    /**
     * Created on the first click and then reused, so the listener receives the same instance every
     * time, with only role changed by this class.
     */
    private VoiceChangerParam param;

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    public VoiceChangerDialog(@NonNull Context context) {
        super(context);
    }

    public void setListener(VoiceChangerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (param == null) {
            param = new VoiceChangerParam();
        }
        // All six labels are cleared first, so at most one stays selected afterwards.
        originalText.setSelected(false);
        oldBoyText.setSelected(false);
        littleBoyText.setSelected(false);
        littleGirlText.setSelected(false);
        bajieText.setSelected(false);
        kongLingText.setSelected(false);
        switch (v.getId()) {
            // Role numbers follow the preset, not the case order: original 0, oldboy 1, littleboy
            // 2, littlegirl 3, bajie 4, kongling 5.
            case R.id.tv_orignal:
                param.role = 0;
                originalText.setSelected(true);
                break;
            case R.id.tv_oldboy:
                param.role = 1;
                oldBoyText.setSelected(true);
                break;
            case R.id.tv_littleboy:
                param.role = 2;
                littleBoyText.setSelected(true);
                break;
            case R.id.tv_bajie:
                param.role = 4;
                bajieText.setSelected(true);
                break;
            case R.id.tv_kongling:
                param.role = 5;
                kongLingText.setSelected(true);
                break;
            case R.id.tv_littlegirl:
                param.role = 3;
                littleGirlText.setSelected(true);
                break;
        }

        // The listener is called even when the id matched no case, with role left at its previous
        // value or whatever a new param starts with.
        if (listener != null) {
            listener.onVoiceChanged(param);
        }
    }

    private TextView originalText;
    private TextView oldBoyText;
    private TextView littleBoyText;
    private TextView littleGirlText;
    private TextView bajieText;
    private TextView kongLingText;

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        originalText = (TextView) findViewById(R.id.tv_orignal);
        oldBoyText = (TextView) findViewById(R.id.tv_oldboy);
        littleBoyText = (TextView) findViewById(R.id.tv_littleboy);
        littleGirlText = (TextView) findViewById(R.id.tv_littlegirl);
        bajieText = (TextView) findViewById(R.id.tv_bajie);
        kongLingText = (TextView) findViewById(R.id.tv_kongling);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Anchors the window at the bottom of the screen.
        this.initWindow(1, 0, Gravity.BOTTOM);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_voice_changer);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // All six labels share this dialog as their click handler, which tells them apart by id.
        originalText.setOnClickListener(this);
        oldBoyText.setOnClickListener(this);
        littleBoyText.setOnClickListener(this);
        littleGirlText.setOnClickListener(this);
        bajieText.setOnClickListener(this);
        kongLingText.setOnClickListener(this);
    }

    public VoiceChangerDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected VoiceChangerDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Callback base whose single method does nothing by default.
     */
    public static class VoiceChangerListener {

        public void onVoiceChanged(VoiceChangerParam param) {

        }
    }
}
