/*
 * Passes the id of the WanItem tapped in the Wan list to roomConnectHelper.chooseWan, after the
 * base click handler runs.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.pojo.room.wan.WanItem;

class GameRoomWanListListener extends WanListView.ItemClickListener {
    final GameRoomActivity activity;

    GameRoomWanListListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(WanItem item) {
        super.onItemClick(item);
        activity.roomConnectHelper.chooseWan(item.id);
    }
}
