/*
 * Asks the user, through three buttons, whether to PK again, go on to the next, or stop. Again and
 * next are reported through PkGoonListener. Every button click closes the dialog, and the cancel
 * button reports nothing. Unlike the incoming request dialog, this one does not make itself
 * non-cancelable here.
 */
package com.bratetix.commonapp.module.room.extra.pk;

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

public class PkGoonDialog extends BaseDialog {

    private PkGoonListener listener;

    private TextView againButton;
    private TextView nextButton;
    private TextView cancelButton;

    public PkGoonDialog(@NonNull Context context) {
        super(context);
    }

    public PkGoonDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected PkGoonDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_pk_goon);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0.0F, Gravity.CENTER);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        againButton = findViewById(R.id.tv_again);
        nextButton = findViewById(R.id.tv_next);
        cancelButton = findViewById(R.id.tv_cancel);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        nextButton.setOnClickListener(this);
        againButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // A click on any other id, such as tv_cancel, skips both callbacks and only closes the
        // dialog.
        if (id == R.id.tv_again) {
            if (listener != null) {
                listener.onAgain();
            }
        } else if (id == R.id.tv_next) {
            if (listener != null) {
                listener.onNext();
            }
        }
        // cancel runs after the callback, so the listener runs while the dialog is still showing.
        cancel();
    }

    public void setListener(PkGoonListener listener) {
        this.listener = listener;
    }

    /**
     * Empty default methods let callers override only the choice they care about. With no listener
     * set, the buttons just close the dialog.
     */
    public static class PkGoonListener {
        public void onNext() {
        }

        public void onAgain() {
        }
    }
}
