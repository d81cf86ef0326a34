/*
 * Handles the XiaMai confirmation tip. onXiaMai marks isSelfXiaMai on the activity and sends a mic
 * cancel for the current user through the running RoomService and through roomConnectHelper when
 * set. onShowInfo opens the profile of the cached user.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.tip.confirm.XiaMaiConfirmTip;

class XiaMaiListener extends XiaMaiConfirmTip.Listener {
    final AudioPullActivity activity;

    XiaMaiListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onXiaMai() {
        super.onXiaMai();
        // The flag is set before sending, so it is already true when either channel is called.
        activity.isSelfXiaMai = true;
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendMicCancel(activity.mUserInfo.usernumber);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMicCancel(activity.mUserInfo.usernumber);
        }
    }

    @Override
    public void onShowInfo() {
        super.onShowInfo();
        // Takes the userid from UserCache rather than from the activity's mUserInfo.
        activity.showUserInfo(UserCache.getInstance().getCache().userid, null, false);
    }
}
