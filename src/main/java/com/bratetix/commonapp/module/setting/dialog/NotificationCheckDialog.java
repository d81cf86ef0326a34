/*
 * Shows a centred confirm dialog with yes and no buttons. A yes tap calls the optional
 * ConfirmListener. Either button then cancels the dialog.
 */
package com.bratetix.commonapp.module.setting.dialog;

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

public class NotificationCheckDialog extends BaseDialog {
    private TextView yesButton;
    private TextView noButton;
    /**
     * This may stay null; a yes tap then just closes the dialog.
     */
    private ConfirmListener confirmListener;

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public NotificationCheckDialog(@NonNull Context context) {
        super(context);
    }

    public NotificationCheckDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected NotificationCheckDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_yes) {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        }
        // Both buttons reach this line, so the dialog always closes. cancel() also runs any
        // OnCancelListener given to the third constructor before the dialog is dismissed.
        cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        yesButton = (TextView) findViewById(R.id.tv_yes);
        noButton = (TextView) findViewById(R.id.tv_no);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Lays out the dialog window through the base class, centred on screen.
        initWindow(0.8f, 0f, Gravity.CENTER);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_notification_check);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
    }

    /**
     * A class with an empty onConfirm rather than an interface, so callers subclass it and
     * override only what they need.
     */
    public static class ConfirmListener {
        public void onConfirm() {

        }
    }
}
