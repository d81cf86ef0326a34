/*
 * On a red pack tap, records its id in the activity's hbUid and asks roomConnectHelper to grab it
 * in the current room with the flag true.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;

class GameRoomRedPackListener extends RedPackFramLayout.RedPackListener {
    final GameRoomActivity activity;

    GameRoomRedPackListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHbClick(String hbid) {
        activity.hbUid = hbid;
        activity.roomConnectHelper.grabHongBao(activity.mRoomNumber, hbid, true);
    }
}
