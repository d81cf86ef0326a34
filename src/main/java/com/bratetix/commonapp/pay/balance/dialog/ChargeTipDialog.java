/*
 * Shows a tip with a charge button and a cancel button. The text may be set before or after the
 * views exist: setTip stores it and also writes it to the view when one has been found, and
 * afterOnCreate writes the stored text once the view is built. Both buttons dismiss the dialog,
 * but only charge calls the listener.
 */
package com.bratetix.commonapp.pay.balance.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

/**
 * Tells the user the balance has run low and offers to top it up; "charge" goes to the listener.
 */
public class ChargeTipDialog extends BaseDialog {
    private TextView tipView;
    private TextView chargeView;
    private TextView cancelView;
    /**
     * Kept so that text set before onFindView runs still appears.
     */
    private String tip;
    private ChargeListener listener;

    public ChargeTipDialog(Context context) {
        super(context);
    }

    public void setTip(String tip) {
        this.tip = tip;
        // tipView stays null until onFindView has run.
        if (tipView != null) {
            tipView.setText(tip);
        }
    }

    public void setListener(ChargeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_charge_tip);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tipView = (TextView) findViewById(R.id.tv_chargetip_content);
        chargeView = (TextView) findViewById(R.id.tv_chargetip_charge);
        cancelView = (TextView) findViewById(R.id.tv_chargetip_cancel);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0, Gravity.CENTER);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // The dialog is the click listener itself, so both buttons arrive at onClick.
        chargeView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        tipView.setText(tip);
    }

    @Override
    public void onClick(View v) {
        // Dismisses first whatever button was pressed, so cancel needs no branch of its own.
        dismiss();
        // With no listener set, charge only closes the dialog.
        if (v.getId() == R.id.tv_chargetip_charge && listener != null) {
            listener.onCharge();
        }
    }

    /**
     * A class with an empty onCharge rather than an interface, so callers override it only when
     * they need it.
     */
    public static class ChargeListener {
        public void onCharge() {
        }
    }
}
