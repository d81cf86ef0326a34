/*
 * Handles the friend list in the PK flow. A user entry opens that user's info with the nickname. A
 * PK choice opens the editor with leftid and rightid, unless isInRTCTime is true, in which case
 * nothing happens.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.manage.pk.PkFriendListDialog;

class PkUserListener extends PkFriendListDialog.PkFriendListener {
    private final FullScreenPushActivity activity;

    PkUserListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserInfo(String userid, String nickname) {
        super.onUserInfo(userid, nickname);
        activity.showUserInfo(userid, nickname);
    }

    @Override
    public void onPkTo(String leftid, String rightid) {
        super.onPkTo(leftid, rightid);
        if (activity.isInRTCTime()) {
            return;
        }
        activity.showPkEdit(leftid, rightid);
    }
}
