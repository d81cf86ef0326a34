/*
 * A bottom-anchored dialog that offers report, the tv_black action and cancel. It passes the
 * chosen action to an optional ActionListener and then closes on any click.
 */
package com.bratetix.commonapp.module.user.dialog;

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

public class UserMoreDialog extends BaseDialog {

    private TextView tvReport;
    private TextView tvBlack;
    private TextView tvCancel;
    private ActionListener actionListener;

    public UserMoreDialog(@NonNull Context context) {
        super(context);
    }

    public UserMoreDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected UserMoreDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * The report and tv_black taps notify the listener only when one is set, and do nothing
     * otherwise.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_report:
                if (actionListener != null) {
                    actionListener.onReport();
                }
                break;
            case R.id.tv_black:
                if (actionListener != null) {
                    actionListener.onBlack();
                }
                break;
            default:
                break;
        }
        // Runs for every click, including cancel, so the dialog always closes after one tap.
        // Because it cancels rather than dismisses, any OnCancelListener given to the constructor
        // is also notified.
        cancel();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvReport = (TextView) findViewById(R.id.tv_report);
        tvBlack = (TextView) findViewById(R.id.tv_black);

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Puts the window at the bottom of the screen.
        initWindow(0.8f, 0, Gravity.BOTTOM);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_user_more);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // All three views share this dialog's onClick, which tells them apart by view id.
        tvCancel.setOnClickListener(this);
        tvBlack.setOnClickListener(this);
        tvReport.setOnClickListener(this);
    }

    /**
     * A class with empty default methods rather than an interface, so callers override only the
     * actions they need.
     */
    public static class ActionListener {
        public void onBlack() {
        }

        public void onReport() {
        }
    }
}
