/*
 * Confirm and cancel dialog that reports its outcome to an optional ConfirmCallback. A click on
 * tv_yes reports onConfirm; a close without that click reports onCancel from the dismiss listener.
 * Both buttons call cancel(), so each close goes through onDismiss, and the confirmed flag tells
 * that listener whether the confirm case was already reported.
 */
package com.bratetix.commonapp.module.room.extra;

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

public class RequestConfirmDialog extends BaseDialog implements DialogInterface.OnDismissListener {

    private TextView confirmView;
    private TextView cancelView;
    private ConfirmCallback callback;

    /**
     * A null callback is allowed; both places that report check for it.
     */
    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_yes) {
            // The flag is set before cancel() so the dismiss that follows skips onCancel.
            confirmed = true;
            if (callback != null) {
                callback.onConfirm();
            }
        }
        cancel();
    }

    public RequestConfirmDialog(@NonNull Context context) {
        super(context);
    }

    public RequestConfirmDialog(@NonNull Context context, int theme) {
        super(context, theme);
    }

    protected RequestConfirmDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0f, Gravity.CENTER);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        confirmView = (TextView) findViewById(R.id.tv_yes);
        cancelView = (TextView) findViewById(R.id.tv_no);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        this.setOnDismissListener(this);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_lianmai_request);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    private boolean confirmed=false;

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clearing the flag lets a later showing of the same dialog report onCancel again.
        if (confirmed){
            confirmed=false;
            return;
        }
        if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * A class with empty bodies instead of an interface, so callers override only the events they
     * care about.
     */
    public static class ConfirmCallback {
        public void onConfirm() {
        }

        public void onCancel() {

        }
    }
}
