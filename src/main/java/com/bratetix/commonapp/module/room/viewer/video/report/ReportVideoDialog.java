/*
 * Shows a report dialog with three checkable options and yes/no buttons, and passes the chosen
 * option texts to a ReportListener. The BaseDialog hooks work together: onSetContentView sets the
 * layout, onFindView looks views up in it (findViewById only finds them once the layout is set),
 * and onSetListener then sets click listeners on the two buttons found there. Every click that
 * reaches onClick ends by cancelling the dialog.
 */
package com.bratetix.commonapp.module.room.viewer.video.report;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class ReportVideoDialog extends BaseDialog {

    private TextView yesButton;
    private TextView noButton;
    private CheckBox option1Box;
    private TextView option1Text;
    private CheckBox option2Box;
    private TextView option2Text;
    private CheckBox option3Box;
    private TextView option3Text;
    private ReportListener listener;

    public ReportVideoDialog(@NonNull Context context) {
        super(context);
    }

    public ReportVideoDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ReportVideoDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setReportListener(ReportListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the yes button reports; the no button, or any other view routed here, skips
        // straight to cancel().
        if (v.getId() == R.id.tv_yes) {
            if (listener != null) {
                // The reason is built by joining the checked option texts in the order 1, 2, 3
                // with no separator, so ticking options 1 and 3 gives text1 + text3. With nothing
                // ticked, the listener still gets called with an empty string.
                String reason = "";
                // The null checks keep a layout that lacks an option's views from throwing; such
                // an option just adds nothing.
                if (option1Box != null && option1Text != null && option1Box.isChecked()) {
                    reason += option1Text.getText().toString();
                }
                if (option2Box != null && option2Text != null && option2Box.isChecked()) {
                    reason += option2Text.getText().toString();
                }
                if (option3Box != null && option3Text != null && option3Box.isChecked()) {
                    reason += option3Text.getText().toString();
                }
                listener.onReported(reason);
            }
        }
        // This runs for every click, so the dialog closes after the listener returns and also on
        // no.
        cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        yesButton = (TextView) findViewById(R.id.tv_yes);
        noButton = (TextView) findViewById(R.id.tv_no);
        option1Box = (CheckBox) findViewById(R.id.cb_op1);
        option1Text = (TextView) findViewById(R.id.tv_op1);
        option2Box = (CheckBox) findViewById(R.id.cb_op2);
        option2Text = (TextView) findViewById(R.id.tv_op2);
        option3Box = (CheckBox) findViewById(R.id.cb_op3);
        option3Text = (TextView) findViewById(R.id.tv_op3);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0, Gravity.CENTER);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_report_video);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Both buttons share this onClick, which tells them apart by view id.
        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    /**
     * This is a class with an empty default method, not an interface, so callers subclass it and
     * override only onReported.
     */
    public static class ReportListener {
        public void onReported(String msg) {

        }
    }
}
