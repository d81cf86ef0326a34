/*
 * When a fly message is tapped, switches the activity to the room in the item's skiproomnumber.
 * Items with a null or empty skiproomnumber are ignored.
 */
package com.bratetix.commonapp.module.room.viewer.video;

import com.bratetix.commonapp.widget.view.roomflymsg.FlyMsgItem;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;

import lib.util.StringUtil;

class FlyMsgClickListener extends NormalFlyMsgView.FlyMsgListener {
    private final VideoRoomActivity activity;

    FlyMsgClickListener(VideoRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(FlyMsgItem item) {
        if (!StringUtil.isEmptyOrNull(item.skiproomnumber)) {
            activity.skipToRoom(item.skiproomnumber);
        }
    }


}
