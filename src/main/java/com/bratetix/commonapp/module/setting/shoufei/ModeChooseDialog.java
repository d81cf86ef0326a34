/*
 * Shows a dialog with two options and reports the chosen one as a mode string to a
 * ModeSelectListener. The overridden hooks set the layout, look up the two option views, place the
 * window at the bottom, and make the dialog itself the click listener for both options. A tap on
 * tv_show reports "2" and a tap on tv_time reports "1". Every click that reaches onClick then
 * cancels the dialog.
 */
package com.bratetix.commonapp.module.setting.shoufei;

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

public class ModeChooseDialog extends BaseDialog {

    private TextView showOption;
    private TextView timeOption;

    public ModeChooseDialog(@NonNull Context context) {
        super(context);
    }

    public ModeChooseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ModeChooseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_shoufei_mode);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        // These views must be found here because onSetListener attaches click listeners to them.
        showOption = (TextView) findViewById(R.id.tv_show);
        timeOption = (TextView) findViewById(R.id.tv_time);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

        initWindow(1f, 0f, Gravity.BOTTOM);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        showOption.setOnClickListener(this);
        timeOption.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    /**
     * The default onModeSelected does nothing, so a subclass overrides only the callback it needs,
     * and a listener that does not override it ignores the choice.
     */
    public static class ModeSelectListener {
        public void onModeSelected(String mode) {

        }
    }

    public void setListener(ModeSelectListener lister) {
        listener = lister;
    }

    /**
     * Null until setListener is called; while it is null, a tap still closes the dialog but
     * reports no mode.
     */
    private ModeSelectListener listener;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();

        if (viewId == R.id.tv_show) {
            if (listener != null) {
                listener.onModeSelected("2");
            }

        } else if (viewId == R.id.tv_time) {
            if (listener != null) {
                listener.onModeSelected("1");
            }
        }
        // Runs after every click, including ids not matched above, so the dialog closes whether or
        // not a mode was reported.
        cancel();
    }


}
