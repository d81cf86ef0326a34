/*
 * Handles the connection-request list for the anchor. Tapping an entry shows that user's info, and
 * an agree is dropped while the activity reports isInRTCTime.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.manage.lianmai.UserLianMaiApplyListDialog;

class LianMaiUserListener extends UserLianMaiApplyListDialog.UserLianMaiApplyListener {
    private final FullScreenPushActivity activity;

    LianMaiUserListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserInfo(String leftid, String rightid) {
        super.onUserInfo(leftid, rightid);
        activity.showUserInfo(leftid, rightid);
    }

    @Override
    public void onAgree(String leftid, String rightid) {
        super.onAgree(leftid, rightid);
        if (activity.isInRTCTime()) {
            return;
        }
        // The waiting entry is removed before the agree is sent to either channel. The argument
        // order swaps here: rightid is passed before leftid to agreeLianMai.
        activity.removeLianMaiWaitUser(leftid, rightid);
        if (RoomService.isStarted()) {
            RoomService.getInstance().agreeLianMai(activity.mRoomNumber, rightid, leftid);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.agreeLianMai(activity.mRoomNumber, rightid, leftid);
        }

    }
}
