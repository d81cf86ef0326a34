/*
 * Applies a game picked from the list to the activity's mRoomInfo and then pushes that info to
 * roomWebRL. The game URL is built from the user's token, id and number and the room number.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.dialog.game.GameListListener;
import com.bratetix.commonapp.pojo.game.GameItem;

class GameSelectListener extends GameListListener {
    final AudioPullActivity activity;

    GameSelectListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGameSelect(GameItem game) {
        // A full-screen game takes game_url and clears bottom_url. Any other game goes to
        // bottom_url and clears game_url, so only one slot holds a game. Both branches set the
        // game's height, but only the full-screen branch updates touch_height.
        if (game.isFullScreenGame()) {
            activity.mRoomInfo.game_url = game.getRealGameUrl(activity.mUserInfo.token, activity.mUserInfo.userid, activity.mUserInfo.usernumber, activity.mRoomNumber);
            activity.mRoomInfo.bottom_url = "";
            activity.mRoomInfo.bottom_url_height = game.height;
            activity.mRoomInfo.touch_height = game.touch_height;
        } else {
            activity.mRoomInfo.game_url = "";
            activity.mRoomInfo.bottom_url = game.getRealGameUrl(activity.mUserInfo.token, activity.mUserInfo.userid, activity.mUserInfo.usernumber, activity.mRoomNumber);
            activity.mRoomInfo.bottom_url_height = game.height;
        }

        activity.roomWebRL.setRoomInfo(activity.mRoomInfo);
    }
}
