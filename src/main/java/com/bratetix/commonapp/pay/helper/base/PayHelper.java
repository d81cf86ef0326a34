/*
 * Groups the payment listener that the pay helpers call back.
 */
package com.bratetix.commonapp.pay.helper.base;

import com.bratetix.commonapp.widget.dialog.paytype.PayTypeChooseDialog;

/**
 * What the pay helpers tell the screen that started a payment.
 */
public class PayHelper {
    /**
     * Hears the channel the user picks, then how the payment ended.
     */
    public static class PayListener extends PayTypeChooseDialog.PayTypeListener {
        /**
         * Each payment outcome has an empty default, so listeners override only what they use.
         */
        public void onPaySuccess() {
        }

        public void onPayFailure() {
        }

        public void onPayCancel() {
        }
    }
}
