/*
 * Forwards a gift drawn along a touch path to the room, and restores the room screen when the path
 * view closes. The send goes through RoomService's instance when the service runs and through
 * roomConnectHelper when it is non-null.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;

import java.util.ArrayList;

class PathImageListener extends PathImageTouchView.PathListener {
    final FullScreenPullActivity activity;

    PathImageListener(FullScreenPullActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSendPathGift(String userid, String touser, String giftid, int gcount, int comboCount, ArrayList<ArrayList<Float>> path) {
        super.onSendPathGift(userid, touser, giftid, gcount, comboCount, path);
        if (RoomService.isServiceRunning()) {
            // The arguments are gift id, count, combo count, and the from/to ids given by the
            // view. Then come the current user's id and nickname, an empty string, the room's
            // showid and the room number, with the raw path point lists last.
            RoomService.getInstance().sendGiftWithRoadPath(giftid, gcount, comboCount, userid, touser, activity.mUserInfo.userid, activity.mUserInfo.nickname, "", activity.mRoomInfo.showid, activity.mRoomNumber, path);
        }

        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendGiftWithRoadPath(giftid, gcount, comboCount, userid, touser, activity.mUserInfo.userid, activity.mUserInfo.nickname, "", activity.mRoomInfo.showid, activity.mRoomNumber, path);
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Paging is re-enabled on dismiss, then the room overlay is shown again.
        activity.enablePager(true);
        activity.showRoomView();
    }
}
