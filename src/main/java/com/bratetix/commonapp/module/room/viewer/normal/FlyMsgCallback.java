/*
 * Handles taps on a flying message by moving the viewer to the room that the message carries.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roomflymsg.FlyMsgItem;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;

import lib.util.StringUtil;

class FlyMsgCallback extends NormalFlyMsgView.Listener {
	final FullScreenPullActivity activity;

	FlyMsgCallback(FullScreenPullActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFlyMsgClick(FlyMsgItem item) {
		if (StringUtil.isEmptyOrNull(item.skiproomnumber)) {//此房间没有编号，不做跳转
			return;
		}
		// A message pointing at the current room is ignored, and only a different room number
		// triggers skipToRoom.
		if (!activity.mRoomNumber.equals(item.skiproomnumber)) {
			activity.skipToRoom(item.skiproomnumber);
		}
	}
}
