/*
 * Forwards pay success, failure and cancel results from PayHelper to the activity's payTypeView.
 */
package com.bratetix.commonapp.module.personalfunc.balance;

import com.bratetix.commonapp.pay.helper.base.PayHelper;

class PayTypeCallback extends PayHelper.PayListener {
    final MyBalanceActivity activity;
    PayTypeCallback(MyBalanceActivity a)
    {
        this.activity = a;
    }


    @Override
    public void onPaySuccess() {
        // Each result is dropped when the activity has no payTypeView.
        if (activity.payTypeView != null) {
            activity.payTypeView.onPaySuccess();
        }
    }

    @Override
    public void onPayFailure() {
        if (activity.payTypeView != null) {
            activity.payTypeView.onPayFailure();
        }
    }

    @Override
    public void onPayCancel() {
        if (activity.payTypeView != null) {
            activity.payTypeView.onPayCancel();
        }
    }
}
