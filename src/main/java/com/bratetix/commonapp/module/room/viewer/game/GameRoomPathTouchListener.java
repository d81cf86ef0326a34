/*
 * Bridges the path-drawing view. Cancelling returns to the room view, and a finished path is sent
 * as a path gift through roomConnectHelper.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;

import java.util.ArrayList;

class GameRoomPathTouchListener extends PathImageTouchView.PathTouchListener {
    final GameRoomActivity activity;

    GameRoomPathTouchListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPathCancel() {
        super.onPathCancel();
        activity.showRoomView();
    }

    @Override
    public void onPathTouch(String color, String targetUserName, String targetUserId, int path_width, int path_height, ArrayList<ArrayList<Float>> xy) {
        super.onPathTouch(color, targetUserName, targetUserId, path_width, path_height, xy);
        // The drawn size, the color and the point lists in xy go with the target and the local
        // sender; an empty string sits between the sender's nickname and the show id.
        activity.roomConnectHelper.sendPathGift(targetUserId, path_width, path_height, color, targetUserName, activity.mUserInfo.userid, activity.mUserInfo.nickname, "", activity.mRoomInfo.showid, activity.mRoomNumber, xy);
    }
}
