/*
 * When the user picks charge in the charge tip dialog, opens the balance screen through the
 * router, starting it from the call activity.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.pay.balance.dialog.ChargeTipDialog;

class OtoCallBalanceListener extends ChargeTipDialog.ChargeListener {
    final OtoCallActivity activity;

    OtoCallBalanceListener(OtoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCharge() {
        super.onCharge();
        // The null second argument means no extra intent data goes to the balance screen.
        ActivityRouter.getActivity("BALANCEACTIVITY").startActivity(activity, null);
    }
}
