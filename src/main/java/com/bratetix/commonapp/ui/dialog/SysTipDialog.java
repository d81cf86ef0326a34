/*
 * Shows a single text in the dialog_sys_tip layout, with one button that dismisses it. The text is
 * kept in a field, so it is shown whether it was set before or after the views were looked up.
 */
package com.bratetix.commonapp.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

/**
 * A notice with one button that closes it. The text may be set before or after it first shows.
 */
public class SysTipDialog extends BaseDialog {
    private TextView tipView;
    private TextView okView;
    /**
     * Last text given to any setter; afterOnCreate copies it into tipView, so text set before the
     * views exist is not lost.
     */
    private String tip;

    public SysTipDialog(Context context) {
        super(context);
    }

    /**
     * Always stores the text, but only updates the screen once onFindView has filled tipView;
     * before that, the stored copy is applied later.
     */
    public void setTip(String tip) {
        this.tip = tip;
        if (tipView != null) {
            tipView.setText(tip);
        }
    }

    /**
     * setText, setMessage and setContent all lead straight to setTip, with no other behaviour.
     */
    public void setText(String tip) {
        setTip(tip);
    }

    public void setMessage(String tip) {
        setTip(tip);
    }

    public void setContent(String tip) {
        setTip(tip);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_sys_tip);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tipView = (TextView) findViewById(R.id.tv_systip_content);
        okView = (TextView) findViewById(R.id.tv_systip_ok);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0, Gravity.CENTER);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        okView.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Applies text that was stored while tipView was still null; if no text was ever set, null
        // is passed.
        tipView.setText(tip);
    }

    @Override
    public void onClick(View v) {
        // Only the ok view is given this listener here, so the id check keeps other views from
        // closing the dialog.
        if (v.getId() == R.id.tv_systip_ok) {
            dismiss();
        }
    }
}
