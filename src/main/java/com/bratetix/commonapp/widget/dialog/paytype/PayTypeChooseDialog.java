/*
 * Wraps a PaySelectView and a confirm line in a padded vertical dialog built in code. setPayInfo
 * should be called before showing, so that channels the purchase does not offer are hidden; the
 * select methods preset a choice. A tap on confirm dismisses the dialog and reports the visible,
 * checked channel to the listener, testing ali, then wx, then hw.
 */
package com.bratetix.commonapp.widget.dialog.paytype;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.activity.pay.PayInfo;
import com.bratetix.commonapp.widget.view.balance.PaySelectView;

/**
 * Lets the user pick how to pay a top-up among the channels its pay info offers; the pick goes to
 * the listener when confirmed.
 */
public class PayTypeChooseDialog extends Dialog implements View.OnClickListener {
    private PaySelectView selectView;
    private PayTypeListener listener;

    public PayTypeChooseDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(32, 32, 32, 32);
        selectView = new PaySelectView(context);
        root.addView(selectView);
        TextView confirm = new TextView(context);
        confirm.setText(R.string.pay_channel_confirm_widgets);
        confirm.setPadding(0, 24, 0, 0);
        confirm.setOnClickListener(this);
        root.addView(confirm);
        setContentView(root);
    }

    public void setPayTypeListener(PayTypeListener listener) {
        this.listener = listener;
    }

    /**
     * Forwards to PaySelectView.setPayType, which also moves the check to the first visible
     * channel when the checked one gets hidden.
     */
    public void setPayInfo(PayInfo info) {
        selectView.setPayType(info);
    }

    /**
     * Checks the ali button even while it is hidden. In that case onClick reports no channel,
     * since isAliPay needs the button visible and the radio group leaves only one button checked.
     */
    public void selectAliPay() {
        selectView.selectAliPay();
    }

    public void selectWxPay() {
        selectView.selectWxPay();
    }

    @Override
    public void onClick(View v) {
        // The dismiss comes before the null check, so confirm closes the dialog even with no
        // listener. When no visible channel is checked, no callback runs.
        dismiss();
        if (listener == null) {
            return;
        }
        if (selectView.isAliPay()) {
            listener.onAliPay();
        } else if (selectView.isWxPay()) {
            listener.onWxPay();
        } else if (selectView.isHwPay()) {
            listener.onHwPay();
        }
    }

    /**
     * Told which channel the user picked.
     */
    public static class PayTypeListener {
        /**
         * Empty hooks, so a caller overrides only the channels it handles.
         */
        public void onAliPay() {
        }

        public void onWxPay() {
        }

        public void onHwPay() {
        }
    }
}
