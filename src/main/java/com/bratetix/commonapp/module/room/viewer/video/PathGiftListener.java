/*
 * Sends a gift drawn along a touch path. With roomConnectHelper set, the gift, its target, the
 * sender's userid and nickname, the showid, the room number and the path points in dotList go out
 * together. Without the helper, activity.sendGift receives only the target, the gift id and the
 * count as a string, so the path and type are not sent.
 */
package com.bratetix.commonapp.module.room.viewer.video;

import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;

import java.util.ArrayList;

class PathGiftListener extends PathImageTouchView.PathTouchListener {

    private final VideoRoomActivity activity;

    PathGiftListener(VideoRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendPathGift(String userid, String nickname, String giftid, int count, int type, ArrayList<ArrayList<Float>> dotList) {
        super.onSendPathGift(userid, nickname, giftid, count, type, dotList);
        //发送轨迹礼物
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendGiftWithRoadPath(giftid, count, type, userid, nickname, activity.mUserInfo.userid, activity.mUserInfo.nickname, "", activity.mRoomInfo.showid, activity.mRoomNumber, dotList);
        } else {
            activity.sendGift(userid, giftid, String.valueOf(count));
        }
    }

    /**
     * Only defers to the super method.
     */
    @Override
    public void onClose() {
        super.onClose();
    }
}
