/*
 * A yes/no dialog built on BaseDialog. Its hooks run in order: set the layout, find the three text
 * views, attach this class as the buttons' click listener, then size the window. The question text
 * can be given before or after the views exist: setContent stores it and writes it at once if
 * contentView is already found, and show writes it again after the base show.
 */
package com.bratetix.commonapp.module.message.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

/**
 * Confirmation dialog; the listener is called only on the yes button, and any click closes it.
 */
public class ClearHistoryDialog extends BaseDialog {
    private TextView yesButton;
    private TextView noButton;
    private TextView contentView;
    private String content;
    private ConfirmListener listener;

    public ClearHistoryDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_clear_history);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        yesButton = (TextView) findViewById(R.id.tv_yes);
        noButton = (TextView) findViewById(R.id.tv_no);
        contentView = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Sizing runs here, after the views are found and the listeners are set, and it centers
        // the dialog.
        initWindow(0.8f, 0, Gravity.CENTER);
    }

    /**
     * Overrides the base hook with an empty body, so nothing runs here after creation.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    @Override
    public void show() {
        // Content set while contentView was still null is applied below, after super.show() has
        // had the chance to build the views.
        super.show();
        if (content != null && contentView != null) {
            contentView.setText(content);
        }
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first, then the listener, and cancel comes last, so the listener
        // runs while the dialog is still open.
        super.onClick(v);
        if (v.getId() == R.id.tv_yes && listener != null) {
            listener.confirm();
        }
        // Both buttons end here, so the dialog closes whether or not a listener was set.
        cancel();
    }

    /** The question shown, set before show. */
    public void setContent(String content) {
        this.content = content;
        if (contentView != null) {
            contentView.setText(content);
        }
    }

    /**
     * A null listener is allowed; a yes click then only closes the dialog.
     */
    public void setListener(ConfirmListener l) {
        this.listener = l;
    }

    /**
     * Callers override confirm or onConfirm; confirm hands on to onConfirm.
     */
    public static class ConfirmListener {
        /**
         * A subclass that overrides confirm without calling super skips onConfirm.
         */
        public void confirm() {
            onConfirm();
        }

        /**
         * The empty default lets an anonymous subclass override just this one method.
         */
        public void onConfirm() {
        }
    }
}
