/*
 * Handles confirmation of the XiaMaiConfirmTip. Confirming sets isSelfXiaMai on the activity
 * before any message goes out. It then sends an emcee cancel when mIsZhuChi is set, or otherwise a
 * mic cancel carrying the user's usernumber. Each message goes to RoomService if it is running and
 * to roomConnectHelper if it is set.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.tip.confirm.XiaMaiConfirmTip;

/**
 * 自己下麦监听
 */
class ViewerSelfXiaMaiListener extends XiaMaiConfirmTip.ConfirmListener {

    private final FullScreenPullActivity activity;

    ViewerSelfXiaMaiListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        activity.isSelfXiaMai = true;
        if (activity.mIsZhuChi) {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendEmceeCancel();
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendEmceeCancel();
            }
        } else {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendMicCancel(activity.mUserInfo.usernumber);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendMicCancel(activity.mUserInfo.usernumber);
            }
        }


    }
}
