/*
 * Gives each grid position its span: ad items take all spanCount columns (2 in the fragment), and
 * every other or null item takes 1.
 */
package com.bratetix.commonapp.module.game.gameroom;

import android.support.v7.widget.GridLayoutManager;

import com.bratetix.commonapp.pojo.game.GameItem;

import lib.util.ListUtil;

class GameSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final GameRoomListFragment gameRoomListFragment;

    GameSpanSizeLookup(GameRoomListFragment gameRoomListFragment) {
        this.gameRoomListFragment = gameRoomListFragment;
    }

    @Override
    public int getSpanSize(int position) {
        // Falls back to one column while mGames is null or empty, instead of reading from it.
        if (ListUtil.isEmptyOrNull(gameRoomListFragment.mGames)) {
            return 1;
        }
        GameItem item = gameRoomListFragment.mGames.get(position);
        if (item == null) {
            return 1;
        }
        if (item.isAdv()) {//广告条目占满一整行
            return gameRoomListFragment.spanCount;
        } else {
            return 1;
        }
    }
}
