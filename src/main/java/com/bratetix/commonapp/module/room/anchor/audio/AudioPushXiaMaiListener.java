/*
 * Handles the current user leaving the mic from XiaMaiConfirmTip, and opening their own profile.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.tip.confirm.XiaMaiConfirmTip;

class AudioPushXiaMaiListener extends XiaMaiConfirmTip.Listener {

    final AudioPushActivity activity;

    AudioPushXiaMaiListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onXiaMai() {
        super.onXiaMai();
        // Set before sending, so the flag is true even when neither channel is available.
        activity.isSelfXiaMai = true;
        if (RoomService.isRunning()) {
            RoomService.getInstance().selfXiaMai(activity.mUserInfo.usernumber);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.selfXiaMai(activity.mUserInfo.usernumber);
        }
    }

    @Override
    public void onUserInfo() {
        super.onUserInfo();
        // Uses the cached logged-in user's id; UserCache must already hold a user.
        activity.showUserInfo(UserCache.getInstance().getCache().userid, null, false);
    }
}
