/*
 * Handles the full PK list. Tapping a user opens their info with the given nickname. Choosing a PK
 * target opens the PK editor with leftid and rightid, unless isInRTCTime is true, in which case
 * the tap does nothing.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.dialog.pk.all.PkAllListDialog;

class PkAllListListener extends PkAllListDialog.PkAllListener {
    private final FullScreenPushActivity activity;

    PkAllListListener(FullScreenPushActivity activity) {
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
