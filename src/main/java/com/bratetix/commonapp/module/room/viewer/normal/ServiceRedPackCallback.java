/*
 * When the service red pack view reports a new uid, stores it in the activity's hbUid field and
 * opens that red pack on each room channel.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;

class ServiceRedPackCallback extends ServiceRedPackFramLayout.Listener {
	final FullScreenPullActivity activity;

	ServiceRedPackCallback(FullScreenPullActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceHbUidChanged(String service_hb_uid) {
		// Shares hbUid with the normal red pack callback, so whichever of the two writes last
		// wins.
		activity.hbUid = service_hb_uid;
		if (RoomService.isRunning()) {
			RoomService.getInstance().openRedPack(activity.mRoomNumber, activity.hbUid, true);
		}
		if (activity.roomConnectHelper != null) {
			activity.roomConnectHelper.openRedPack(activity.mRoomNumber, activity.hbUid, true);
		}
	}
}
