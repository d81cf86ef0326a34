/*
 * Routes a game picked from the game list into the anchor activity's room info, then hands that
 * info to the room web layer. A full-screen game fills game_url and clears bottom_url. Any other
 * game does the reverse, so only one of the two URLs is set after a pick.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.dialog.game.GameListListener;
import com.bratetix.commonapp.pojo.game.GameItem;

class GameSelectListener extends GameListListener {
    final AudioPushActivity activity;

    GameSelectListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGameSelect(GameItem gameItem) {
        if (gameItem.isFullScreenGame()) {
            this.activity.mRoomInfo.game_url = gameItem.getRealGameUrl(this.activity.mUserInfo.token, this.activity.mUserInfo.userid, this.activity.mUserInfo.usernumber, this.activity.mRoomNumber);
            this.activity.mRoomInfo.bottom_url = "";
            this.activity.mRoomInfo.bottom_url_height = gameItem.height;
            this.activity.mRoomInfo.touch_height = gameItem.touch_height;
        } else {
            this.activity.mRoomInfo.game_url = "";
            this.activity.mRoomInfo.bottom_url = gameItem.getRealGameUrl(this.activity.mUserInfo.token, this.activity.mUserInfo.userid, this.activity.mUserInfo.usernumber, this.activity.mRoomNumber);
            this.activity.mRoomInfo.bottom_url_height = gameItem.height;
        }
        this.activity.roomWebRL.setRoomInfo(this.activity.mRoomInfo);
    }
}
