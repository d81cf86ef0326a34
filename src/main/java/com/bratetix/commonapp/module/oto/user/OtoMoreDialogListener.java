/*
 * Routes the block and report actions from the user menu dialog to the activity's request helper,
 * each acting on the profile user id the activity holds.
 */
package com.bratetix.commonapp.module.oto.user;

import com.bratetix.commonapp.module.user.dialog.UserMoreDialog;

class OtoMoreDialogListener extends UserMoreDialog.ActionListener {

    private final OtoUserInfoActivity activity;

    OtoMoreDialogListener(OtoUserInfoActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onBlack() {
        activity.userHelper.blockUser(activity, activity.mUserId);
    }

    @Override
    public void onReport() {
        activity.userHelper.reportUser(activity, activity.mUserId);
    }
}
