/*
 * Handles the buttons of the verification tip dialog for a PlusFunctionActivity. Confirming opens
 * the screen registered under "IDENTITYACTIVITY" in ActivityRouter. Cancelling closes the activity
 * only when its startShowNow flag is set. Both handlers call the superclass first.
 */
package com.bratetix.commonapp.module.room;

import com.bratetix.commonapp.module.room.popup.VerifyTipDialog;
import com.bratetix.commonapp.router.ActivityRouter;

class PlusFunctionListener extends VerifyTipDialog.PlusFunctionCallback {
    final PlusFunctionActivity activity;

    PlusFunctionListener(PlusFunctionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        ActivityRouter.getActivity("IDENTITYACTIVITY").start(activity, null);
    }

    @Override
    public void onCancel() {
        super.onCancel();
        if (activity.startShowNow) {
            activity.finish();
        }
    }
}
