/*
 * Shows a centered confirmation dialog with yes and no buttons. Only the yes button forwards to
 * the optional ConfirmListener, and any click handled here closes the dialog. Views are found in
 * onFindView before onSetListener attaches this dialog as their click handler.
 */
package com.bratetix.commonapp.module.search.dialog;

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

public class SearchVipDialog extends BaseDialog {

    private ConfirmListener confirmListener;
    private TextView yesView;
    private TextView noView;

    public SearchVipDialog(@NonNull Context context) {
        super(context);
    }

    public SearchVipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected SearchVipDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_yes) {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        }
        // Runs for both buttons and, for yes, after the confirm callback, so the listener fires
        // before the dialog closes.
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
        initWindow(0.8f, 0, Gravity.CENTER);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_search_vip);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        yesView.setOnClickListener(this);
        noView.setOnClickListener(this);
    }


    /**
     * Callback with an empty default, meant to be subclassed. If no listener is set, confirming
     * only closes the dialog.
     */
    public static class ConfirmListener {
        public void onConfirm() {

        }
    }
}
