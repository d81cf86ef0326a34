/*
 * Handles taps on a flying message by moving the activity to the room the message points at.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.widget.view.roomflymsg.FlyMsgItem;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;

import lib.util.StringUtil;

class FlyMsgActionListener extends NormalFlyMsgView.FlyMsgListener {

    final AudioPullActivity activity;

    FlyMsgActionListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(FlyMsgItem item) {
        // Nothing happens when the item has no skiproomnumber or when it names the room already
        // open.
        if (!StringUtil.isEmptyOrNull(item.skiproomnumber)) {
            if (!activity.mRoomNumber.equals(item.skiproomnumber)) {
                activity.skipToRoom(item.skiproomnumber);
            }
        }
    }
}
