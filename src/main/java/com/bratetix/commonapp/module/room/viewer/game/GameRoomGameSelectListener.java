/*
 * Applies a game chosen from the game list to the current room info and then pushes the updated
 * info to the web view.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.module.room.dialog.game.GameListListener;
import com.bratetix.commonapp.pojo.game.GameItem;

class GameRoomGameSelectListener extends GameListListener {
    final GameRoomActivity activity;

    GameRoomGameSelectListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGameSelect(GameItem gameItem) {
        // A full-screen game goes into game_url and clears bottom_url; any other game goes into
        // bottom_url and clears game_url, so only one URL is set. Both paths copy the game's
        // height, and only the full-screen path sets touch_height.
        if (gameItem.isFullScreenGame()) {
            activity.mRoomInfo.game_url = gameItem.getRealGameUrl(activity.mUserInfo.token, activity.mUserInfo.userid, activity.mUserInfo.usernumber, activity.mRoomNumber);
            activity.mRoomInfo.bottom_url = "";
            activity.mRoomInfo.bottom_url_height = gameItem.height;
            activity.mRoomInfo.touch_height=gameItem.touch_height;
        } else {
            activity.mRoomInfo.game_url = "";
            activity.mRoomInfo.bottom_url = gameItem.getRealGameUrl(activity.mUserInfo.token, activity.mUserInfo.userid, activity.mUserInfo.usernumber, activity.mRoomNumber);
            activity.mRoomInfo.bottom_url_height = gameItem.height;
        }
        activity.roomWebRL.setRoomInfo(activity.mRoomInfo);
    }
}
