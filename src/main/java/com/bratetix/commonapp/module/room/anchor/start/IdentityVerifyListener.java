/*
 * Handles the identity-verification prompt: confirming opens the identity screen through the
 * router, cancelling closes the start activity, and both run the base callback first.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import com.bratetix.commonapp.module.room.popup.VerifyTipDialog;
import com.bratetix.commonapp.router.ActivityRouter;

class IdentityVerifyListener extends VerifyTipDialog.PlusFunctionCallback {
    final BaseStartShowActivity activity;

    IdentityVerifyListener(BaseStartShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        ActivityRouter.getActivity("IDENTITYACTIVITY").startActivity(activity, null);
    }

    @Override
    public void onCancel() {
        super.onCancel();
        activity.finish();
    }
}
