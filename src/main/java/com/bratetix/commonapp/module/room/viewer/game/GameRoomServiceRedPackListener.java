/*
 * Works like the ordinary red pack listener but for the service red pack view: it stores the
 * tapped id in hbUid and grabs that pack in the current room.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;

class GameRoomServiceRedPackListener extends ServiceRedPackFramLayout.ServiceRedPackListener {
    final GameRoomActivity activity;

    GameRoomServiceRedPackListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHbClick(String hbid) {
        activity.hbUid = hbid;
        activity.roomConnectHelper.grabHongBao(activity.mRoomNumber, hbid, true);
    }
}
