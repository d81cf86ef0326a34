/*
 * A bottom-anchored confirmation dialog with a cancel button and a save button, both sent to one
 * click handler. Inflating the layout, looking up views and wiring listeners are split across the
 * onSetContentView, onFindView and onSetListener overrides. The listener wiring needs both text
 * views already looked up, or setOnClickListener throws. A caller registers an OnSaveListener
 * through setCallback, and only a tap on the save view reaches it.
 */
package com.bratetix.commonapp.module.editinfo.area;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class SaveVoiceDialog extends BaseDialog {
    private TextView cancelView;
    private TextView saveView;

    /**
     * Optional; when it is null, a save tap simply closes the dialog.
     */
    private OnSaveListener callback;

    public void setCallback(OnSaveListener callback) {
        this.callback = callback;
    }

    public SaveVoiceDialog(@NonNull Context context) {
        super(context);
    }

    public SaveVoiceDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected SaveVoiceDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        // Both buttons share this handler, so the view id decides whether the save callback runs.
        // The callback fires before cancel(), while the dialog is still showing.
        if (v.getId() == R.id.tv_save_voice) {
            if (callback != null) {
                callback.onSave();
            }
        }
        cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        cancelView = (TextView) findViewById(R.id.tv_cancel);
        saveView = (TextView) findViewById(R.id.tv_save_voice);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0, Gravity.BOTTOM);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_save_voice);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        cancelView.setOnClickListener(this);
        saveView.setOnClickListener(this);
    }

    /**
     * A class rather than an interface, with an empty onSave, so an anonymous subclass overrides
     * it only when it needs to.
     */
    public static class OnSaveListener {
        public void onSave() {

        }
    }
}
