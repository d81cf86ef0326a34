/*
 * Confirmation dialog that shows one of two tip strings, chosen by type, with yes and no buttons.
 * The type can be set before or after the views exist: setType stores it and afterOnCreate applies
 * it once the views are found. A tap on yes calls the listener's onConfirm, and a tap on either
 * button then closes the dialog.
 */
package com.bratetix.commonapp.module.clan.detail.dialog;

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

public class JiaZuJoinExitDialog extends BaseDialog {
    public static final int TYPE_JOIN = 0;//加入家族
    public static final int TYPE_EXIT = 1;//退出家族
    private TextView yesView;
    private TextView noView;
    private TextView tipView;
    private int type;
    private JoinExitClickListener listener;

    public JiaZuJoinExitDialog(@NonNull Context context) {
        super(context);
    }

    public void setType(int type) {
        this.type = type;
        // Before onFindView has run tipView is still null, so only the value is stored and
        // afterOnCreate shows it later.
        if (tipView != null) {
            updateTip();
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        updateTip();
    }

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
        tipView = (TextView) findViewById(R.id.tv_tip);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Sizes the window with factor 0.8 and centres it.
        initWindow(0.8f, 0, Gravity.CENTER);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_jiazu_join_exit);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // The dialog itself is the click handler for both buttons, which routes them into onClick.
        yesView.setOnClickListener(this);
        noView.setOnClickListener(this);
    }

    public JiaZuJoinExitDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected JiaZuJoinExitDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * A type other than TYPE_JOIN or TYPE_EXIT leaves the tip text as the layout set it.
     */
    private void updateTip() {
        if (type == TYPE_JOIN) {
            tipView.setText(getContext().getResources().getString(R.string.jiazu_tip_join));
        } else if (type == TYPE_EXIT) {
            tipView.setText(getContext().getResources().getString(R.string.jiazu_tip_exit));
        }
    }

    public void setListener(JoinExitClickListener listener) {
        this.listener = listener;
    }

    /**
     * A class with an empty onConfirm rather than an interface, so callers can create it with no
     * override and nothing happens on confirm.
     */
    public static class JoinExitClickListener {
        public void onConfirm() {

        }
    }
}
