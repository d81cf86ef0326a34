/*
 * Confirmation dialog for deleting a comment, built on BaseDialog's hooks: one sets the layout,
 * one finds the yes and no text views, one sets up the window, and one makes this dialog their
 * click listener. A click on the yes view calls the optional ConfirmListener, and every click
 * handled here then cancels the dialog. ConfirmListener is a plain class with an empty onConfirm,
 * so callers override only that method.
 */
package com.bratetix.commonapp.module.dynamic.comments;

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

public class DeleteCommentDialog extends BaseDialog {
    private TextView yesView;
    private TextView noView;
    private ConfirmListener listener;

    public DeleteCommentDialog(@NonNull Context context) {
        super(context);
    }

    public DeleteCommentDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected DeleteCommentDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * The superclass handler runs first, the listener runs only for tv_yes, and cancel follows for
     * yes, no or any other view routed here.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_yes) {
            if (listener != null) {
                listener.onConfirm();
            }
        }
        cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        yesView = (TextView) findViewById(R.id.tv_yes);
        noView = (TextView) findViewById(R.id.tv_no);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Passes 0.8f, 0 and Gravity.CENTER to BaseDialog.initWindow after the base setup has run.
        initWindow(0.8f, 0, Gravity.CENTER);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_delete_comment);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        yesView.setOnClickListener(this);
        noView.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    /**
     * A no-argument onConfirm is the only hook; the dialog passes no comment data, so callers
     * capture it themselves.
     */
    public static class ConfirmListener {
        public void onConfirm() {
        }
    }
}
