/*
 * Forwards a finished drawn-path gift to the room, and returns to the room view when the drawing
 * overlay closes.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;

import java.util.ArrayList;

class PathDrawListener extends PathImageTouchView.PathTouchListener {
    private final FullScreenPushActivity activity;

    PathDrawListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendPath(String id, String level, String duration, int bwidth, int bheight, ArrayList<ArrayList<Float>> list) {
        super.onSendPath(id, level, duration, bwidth, bheight, list);
        if (RoomService.isStarted()) {
            // The argument order differs from the callback. Duration, width and height come first,
            // then gift id and level, then the sender's userid and nickname from mUserInfo. An
            // empty string, the show id and the room number follow, with the point lists last.
            // Both channels are tried independently.
            RoomService.getInstance().sendPathGift(duration, bwidth, bheight, id, level, activity.mUserInfo.userid, activity.mUserInfo.nickname, "", activity.mRoomInfo.showid, activity.mRoomNumber, list);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendPathGift(duration, bwidth, bheight, id, level, activity.mUserInfo.userid, activity.mUserInfo.nickname, "", activity.mRoomInfo.showid, activity.mRoomNumber, list);
        }

    }

    @Override
    public void onClose() {
        super.onClose();
        activity.showRoomView();
    }
}
