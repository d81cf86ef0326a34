/*
 * Applies a game picked from the game list to the activity's mRoomInfo and then pushes the whole
 * updated info to roomWebRL. The URL comes from the item, built with the viewer's token, userid
 * and usernumber and the room number.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.dialog.game.GameListListener;
import com.bratetix.commonapp.pojo.game.GameItem;

class GameSelectListener extends GameListListener {
    final FullScreenPullActivity activity;

    GameSelectListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGameSelect(GameItem item) {
        // A full-screen game goes into game_url and clears bottom_url; any other game does the
        // reverse. At most one of the two URLs is set afterwards.
        if (item.isFullScreenGame()) {
            this.activity.mRoomInfo.game_url = item.getRealGameUrl(this.activity.mUserInfo.token, this.activity.mUserInfo.userid, this.activity.mUserInfo.usernumber, this.activity.mRoomNumber);
            this.activity.mRoomInfo.bottom_url = "";
            this.activity.mRoomInfo.bottom_url_height = item.height;
            // touch_height is written only for full-screen games, so a bottom game leaves the
            // previous value in place.
            this.activity.mRoomInfo.touch_height = item.touch_height;
        } else {
            this.activity.mRoomInfo.game_url = "";
            this.activity.mRoomInfo.bottom_url = item.getRealGameUrl(this.activity.mUserInfo.token, this.activity.mUserInfo.userid, this.activity.mUserInfo.usernumber, this.activity.mRoomNumber);
            this.activity.mRoomInfo.bottom_url_height = item.height;
        }
        this.activity.roomWebRL.setRoomInfo(this.activity.mRoomInfo);
    }
}
