/*
 * Shows a full-width dialog, anchored at the bottom, that offers three voice-room types. Each tap
 * clears the selected state of all three options and marks only the tapped one. It also fills a
 * single reused VoiceRoomTypeConfig with a type code and the option's visible label, then hands
 * that config to the registered listener, if there is one.
 */
package com.bratetix.commonapp.module.room.extra.audio.edit;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.audio.setting.VoiceRoomTypeConfig;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class VoiceRoomTypeDialog extends BaseDialog {

    private TextView tvNormal;
    private TextView tvDiantai;
    private TextView tvJiaoyou;
    /**
     * Created lazily on the first click and reused afterwards, so the listener gets the same
     * instance each time, and later taps overwrite it.
     */
    private VoiceRoomTypeConfig typeConfig;

    private TypeSelectListener typeSelectListener;

    public VoiceRoomTypeDialog(@NonNull Context context) {
        super(context);
    }

    public VoiceRoomTypeDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected VoiceRoomTypeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_roomtype_changer);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tvNormal = (TextView) findViewById(R.id.tv_normal);
        tvDiantai = (TextView) findViewById(R.id.tv_diantai);
        tvJiaoyou = (TextView) findViewById(R.id.tv_jiaoyou);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Gravity.BOTTOM pins the window to the bottom of the screen.
        initWindow(1.0f, 0.0f, Gravity.BOTTOM);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tvNormal.setOnClickListener(this);
        tvDiantai.setOnClickListener(this);
        tvJiaoyou.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    /**
     * Replaces any earlier listener; passing null stops the callbacks.
     */
    public void setTypeSelectListener(TypeSelectListener typeSelectListener) {
        this.typeSelectListener = typeSelectListener;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (typeConfig == null) {
            typeConfig = new VoiceRoomTypeConfig();
        }
        // All three are cleared first so that at most one option shows as selected.
        tvNormal.setSelected(false);
        tvDiantai.setSelected(false);
        tvJiaoyou.setSelected(false);
        // A click on any other view still clears the selection and passes the config on unchanged.
        switch (v.getId()) {
            case R.id.tv_normal:
                typeConfig.voice_type = "normal";
                // typename comes from the label on screen, so it follows the localized text rather
                // than the type code.
                typeConfig.typename = tvNormal.getText().toString();
                tvNormal.setSelected(true);
                break;
            case R.id.tv_diantai:
                typeConfig.voice_type = "FM";
                typeConfig.typename = tvDiantai.getText().toString();
                tvDiantai.setSelected(true);
                break;
            case R.id.tv_jiaoyou:
                typeConfig.voice_type = "friend";
                typeConfig.typename = tvJiaoyou.getText().toString();
                tvJiaoyou.setSelected(true);
                break;
        }
        if (typeSelectListener != null) {
            typeSelectListener.onTypeSelected(typeConfig);
        }
    }

    /**
     * A plain class with a no-op method, so callers subclass it and override onTypeSelected.
     */
    public static class TypeSelectListener {
        public void onTypeSelected(VoiceRoomTypeConfig config) {

        }
    }
}
