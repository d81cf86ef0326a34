/*
 * Applies a chosen game to the live room. It builds the game's URL from the current user's token,
 * userid and usernumber plus the room number. It stores that URL in one of two slots on
 * activity.mRoomInfo, then refreshes roomWebRL and records the game id.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.dialog.game.GameListListener;
import com.bratetix.commonapp.pojo.game.GameItem;

class GameSelectListener extends GameListListener {
    private final FullScreenPushActivity activity;

    GameSelectListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGameSelect(GameItem item) {
        // Full-screen games use game_url and clear bottom_url, and other games do the reverse.
        // touch_height is updated only in the full-screen branch, so a bottom game keeps whatever
        // value was there before.
        if (item.isFullScreenGame()) {
            activity.mRoomInfo.game_url = item.getRealGameUrl(activity.mUserInfo.token, activity.mUserInfo.userid, activity.mUserInfo.usernumber, activity.mRoomNumber);
            activity.mRoomInfo.bottom_url = "";
            activity.mRoomInfo.bottom_url_height = item.height;
            activity.mRoomInfo.touch_height = item.touch_height;
        } else {
            activity.mRoomInfo.game_url = "";
            activity.mRoomInfo.bottom_url = item.getRealGameUrl(activity.mUserInfo.token, activity.mUserInfo.userid, activity.mUserInfo.usernumber, activity.mRoomNumber);
            activity.mRoomInfo.bottom_url_height = item.height;

        }
        // This runs after all fields are set, so the web layer reads the new URLs and heights.
        activity.roomWebRL.setRoomInfo(activity.mRoomInfo);
        activity.mGameId = item.gameid;

    }
}
