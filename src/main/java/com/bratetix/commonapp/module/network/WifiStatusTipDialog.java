/*
 * Shows a centered yes/no tip dialog and passes the tapped choice to an optional listener before
 * closing itself. BaseDialog drives setup through its hook methods: the content view is set, the
 * two text views are found, the window is sized, and then both views get this dialog as their
 * click handler. onSetListener therefore relies on onFindView having filled the fields. A tap on
 * either view calls the matching listener method when one is set, and the dialog cancels
 * afterward.
 */
package com.bratetix.commonapp.module.network;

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

public class WifiStatusTipDialog extends BaseDialog {

    private TextView yesView;
    private TextView noView;
    /**
     * Optional; when it is null, taps still close the dialog but notify no one.
     */
    private WifiTipClickListener listener;

    public WifiStatusTipDialog(@NonNull Context context) {
        super(context);
    }

    public WifiStatusTipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected WifiStatusTipDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setListener(WifiTipClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Any other clicked id matches no case and only reaches cancel() below.
        switch (v.getId()) {
            case R.id.tv_yes:
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.tv_no:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
        }
        // Runs after either branch, so each handled tap closes the dialog whether or not a
        // listener is set.
        cancel();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        yesView = (TextView) findViewById(R.id.tv_yes);
        noView = (TextView) findViewById(R.id.tv_no);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0f, Gravity.CENTER);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_wifistatus_tip);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Both fields must already be filled by onFindView, or these calls throw.
        yesView.setOnClickListener(this);
        noView.setOnClickListener(this);
    }

    /**
     * A concrete class with empty bodies, so callers can override only the callback they care
     * about.
     */
    public static class WifiTipClickListener {

        public void onConfirm() {

        }

        public void onCancel() {

        }
    }
}
