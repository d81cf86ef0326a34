/*
 * Yes/no confirmation dialog built on BaseDialog's setup hooks. It inflates its layout, finds the
 * two buttons, sizes the window and makes itself their click listener. Clicking yes runs the
 * registered ConfirmCallback, and every click it handles closes the dialog through cancel.
 */
package com.bratetix.commonapp.module.room.confirm;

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

public class ConfirmDialog extends BaseDialog {

    private TextView yesButton;
    private TextView noButton;
    private ConfirmCallback callback;

    public ConfirmDialog(@NonNull Context context) {
        super(context);
    }

    public ConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ConfirmDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        yesButton=findViewById(R.id.tv_yes);
        noButton=findViewById(R.id.tv_no);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f,0,Gravity.CENTER);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_skip_another_confirm);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Relies on onFindView having set both buttons; otherwise these calls throw a
        // NullPointerException.
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the yes button fires the callback, and only if one was set. The no button just
        // cancels.
        if (v.getId()==R.id.tv_yes){
            if (callback!=null){
                callback.onConfirm();
            }
        }
        this.cancel();
    }

    /**
     * A class rather than an interface, with a no-op onConfirm, so callers override only what they
     * need.
     */
    public static class ConfirmCallback {
        public void onConfirm() {

        }
    }
}
