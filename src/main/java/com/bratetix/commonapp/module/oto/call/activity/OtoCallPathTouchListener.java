/*
 * Handles the path-gift drawing view on the call screen. A finished drawing is sent as a gift,
 * together with its path points, through RoomService when it is running and through
 * roomConnectHelper when it is set. Closing the view brings the room view back.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;

import java.util.ArrayList;

class OtoCallPathTouchListener extends PathImageTouchView.PathTouchListener {
    final OtoCallActivity activity;

    OtoCallPathTouchListener(OtoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendPathGift(String userid, String nickname, String id, int giftCount, int gridType, ArrayList<ArrayList<Float>> paths) {
        super.onSendPathGift(userid, nickname, id, giftCount, gridType, paths);
        if (RoomService.isServiceRunning()) {
            // The sender is the current user from mUserInfo and the receiver comes from the
            // callback. The room's showid and number tag the gift, so mUserInfo and mRoomInfo must
            // be loaded before a drawing is sent.
            RoomService.getInstance().sendGiftWithRoadPath(id, giftCount, gridType, userid, nickname, activity.mUserInfo.userid, activity.mUserInfo.nickname, "", activity.mRoomInfo.showid, activity.mRoomNumber, paths);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendGiftWithRoadPath(id, giftCount, gridType, userid, nickname, activity.mUserInfo.userid, activity.mUserInfo.nickname, "", activity.mRoomInfo.showid, activity.mRoomNumber, paths);
        }
    }

    @Override
    public void onClose() {
        super.onClose();
        // Restores the room view once the drawing view is closed.
        activity.showRoomView();
    }
}
