/*
 * Asks the user to confirm reporting a dynamic item. The base dialog's hooks set the report
 * layout, look up the yes and no views, size and centre the window, and route both clicks here.
 * onClick notifies the listener only when yes is pressed, then cancels the dialog in every case.
 */
package com.bratetix.commonapp.module.dynamic.dialog;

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

public class ReportDynamicDialog extends BaseDialog {

    private TextView yesButton;
    private TextView noButton;
    private ReportConfirmListener listener;

    public ReportDynamicDialog(@NonNull Context context) {
        super(context);
    }

    public ReportDynamicDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ReportDynamicDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * May stay null, in which case yes behaves like no and only closes the dialog.
     */
    public void setListener(ReportConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_yes) {
            if (listener != null) {
                listener.onConfirm();
            }
        }
        // Runs after the optional confirm callback, so the dialog closes whichever button was
        // pressed.
        cancel();
    }

    @Override
    protected void afterOnCreate(Bundle bundle) {

    }

    @Override
    protected void onFindView(Bundle bundle) {
        yesButton = (TextView) findViewById(R.id.tv_yes);
        noButton = (TextView) findViewById(R.id.tv_no);
    }

    @Override
    protected void onInitViews(Bundle bundle) {
        super.onInitViews(bundle);
        initWindow(0.8f, 0f, Gravity.CENTER);
    }

    @Override
    protected void onSetContentView(Bundle bundle) {
        setContentView(R.layout.dialog_report_dy_confirm);
    }

    /**
     * Uses the views found in onFindView, so those must be assigned before listeners are set.
     */
    @Override
    protected void onSetListener(Bundle bundle) {
        super.onSetListener(bundle);
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
    }


    /**
     * The empty default onConfirm lets callers override it through an anonymous subclass; without
     * an override, confirming does nothing beyond closing.
     */
    public static class ReportConfirmListener {
        public void onConfirm() {

        }
    }
}
