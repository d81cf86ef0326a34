/*
 * Shows a centered confirmation dialog whose tip text comes from a string resource picked by type
 * and is filled with the amount and the balance name from TxtCache. The tip is drawn in
 * afterOnCreate and again on each setAmount once the views exist. setType only takes effect at the
 * next draw, so it has to be set before the dialog is created. Either button closes the dialog
 * through cancel, and only the yes button reaches the ConfirmCallback.
 */
package com.bratetix.commonapp.module.dynamic.shoufei;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class BuyVideoTipDialog extends BaseDialog {

    private TextView yesView;
    private TextView noView;
    private TextView tipView;
    /**
     * Passed as the first format argument of the tip and not parsed or checked here.
     */
    private String amount;

    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_DYNAMIC = 1;
    /**
     * Chooses which string resource refreshTipText formats; any value other than TYPE_DYNAMIC
     * falls to the video text.
     */
    private int type = TYPE_VIDEO;
    private ConfirmCallback confirmCallback;

    public BuyVideoTipDialog(@NonNull Context context) {
        super(context);
    }

    public BuyVideoTipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BuyVideoTipDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_buyvideo_tip);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        yesView = findViewById(R.id.tv_yes);
        noView = findViewById(R.id.tv_no);
        tipView = findViewById(R.id.tv_tip);
    }


    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        yesView.setOnClickListener(this);
        noView.setOnClickListener(this);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0, Gravity.CENTER);
    }

    public void setAmount(String amount) {
        this.amount = amount;
        // tipView is only assigned in onFindView, so before creation this just stores the amount
        // and afterOnCreate draws it later.
        if (tipView != null) {
            refreshTipText();
        }
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setConfirmCallback(ConfirmCallback confirmCallback) {
        this.confirmCallback = confirmCallback;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        refreshTipText();
    }

    private void refreshTipText() {
        TxtCache cache = TxtCache.getCache(getActivity().getApplication());
        // Both branches format the same two arguments in the same order, amount then balance name;
        // only the resource differs.
        if (type == TYPE_DYNAMIC) {
            String txt = getActivity().getResources().getString(R.string.dynamic_shoufei_tip);
            txt = String.format(txt, amount, cache.balance_name);
            tipView.setText(txt);
        } else {
            String txt = getActivity().getResources().getString(R.string.video_shoufei_tip);
            txt = String.format(txt, amount, cache.balance_name);
            tipView.setText(txt);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // tv_no matches no case and goes straight to cancel, so declining never reaches the
        // callback.
        switch (v.getId()) {
            case R.id.tv_yes:
                if (confirmCallback != null) {
                    confirmCallback.onConfirm();
                }
                break;
        }
        cancel();
    }

    /**
     * A plain class rather than an interface: callers subclass it and override onConfirm, and an
     * instance left unoverridden does nothing.
     */
    public static class ConfirmCallback {
        public void onConfirm() {

        }
    }
}
