/*
 * Sends a path gift drawn on the touch view: the gift, its count, mode, target and the drawn road
 * path go through the room service if it runs and through the connect helper if set, with the
 * receiving activity's user and room info as sender, show and room. Closing the path view brings
 * the room view back.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;

import java.util.ArrayList;

class OtoReceivePathListener extends PathImageTouchView.PathListener {
    private final OtoReceiveActivity activity;

    OtoReceivePathListener(OtoReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendPathGift(String senduid, String sendnickname, String giftid, int giftCount, int mode, ArrayList<ArrayList<Float>> roadPath) {
        super.onSendPathGift(senduid, sendnickname, giftid, giftCount, mode, roadPath);
        // Target id and nickname are passed as given, with no fallback to the room owner when they
        // are empty.
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendGiftWithRoadPath(giftid, giftCount, mode, senduid, sendnickname, activity.mUserInfo.userid, activity.mUserInfo.nickname, "", activity.mRoomInfo.showid, activity.mRoomNumber, roadPath);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendGiftWithRoadPath(giftid, giftCount, mode, senduid, sendnickname, activity.mUserInfo.userid, activity.mUserInfo.nickname, "", activity.mRoomInfo.showid, activity.mRoomNumber, roadPath);

        }
    }

    @Override
    public void onClose() {
        super.onClose();
        activity.showRoomView();
    }
}
