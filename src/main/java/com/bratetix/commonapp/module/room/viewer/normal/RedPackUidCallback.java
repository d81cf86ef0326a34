/*
 * When the red pack view reports a new hb_uid, stores it on the activity and asks each room
 * channel to open that red pack.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;

class RedPackUidCallback extends RedPackFramLayout.Listener {
	final FullScreenPullActivity activity;

	RedPackUidCallback(FullScreenPullActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHbUidChanged(String hb_uid) {
		// Stored first because both open calls read the value back from activity.hbUid.
		activity.hbUid = hb_uid;
		if (RoomService.isRunning()) {
			RoomService.getInstance().openRedPack(activity.mRoomNumber, activity.hbUid, true);
		}
		if (activity.roomConnectHelper != null) {
			activity.roomConnectHelper.openRedPack(activity.mRoomNumber, activity.hbUid, true);
		}
	}
}
