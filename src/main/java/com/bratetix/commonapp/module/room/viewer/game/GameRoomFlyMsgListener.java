/*
 * Handles a tap on a flying message by moving to the room the message names.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.roomflymsg.FlyMsgItem;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;

import lib.util.StringUtil;

class GameRoomFlyMsgListener extends NormalFlyMsgView.FlyMsgListener {
    final GameRoomActivity activity;

    GameRoomFlyMsgListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFlyMsgClick(FlyMsgItem info) {
        // No jump happens when the item names no room or names the room already open; mRoomNumber
        // is the receiver of equals, so it must be non-null here.
        if (!StringUtil.isEmptyOrNull(info.skiproomnumber) && !activity.mRoomNumber.equals(info.skiproomnumber)) {
            activity.skipToRoom(info.skiproomnumber);
        }
    }
}
