/*
 * Sends the more-menu dialog's block and report actions to the activity's userHelper, passing the
 * activity and the viewed user's id.
 */
package com.bratetix.commonapp.module.user.activity;

import com.bratetix.commonapp.module.user.dialog.UserMoreDialog;

class UserInfoFollowListener extends UserMoreDialog.ActionListener {
    final UserInfoActivity activity;

    UserInfoFollowListener(UserInfoActivity activity) {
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
