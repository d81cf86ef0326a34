/*
 * Sends the id of a tapped Wan list item to the room through each available channel.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.pojo.room.wan.WanItem;

class WanListCallback extends WanListView.ItemClickListener {
	final FullScreenPullActivity activity;

	WanListCallback(FullScreenPullActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(WanItem item) {
		super.onItemClick(item);
		// The service and helper checks are independent, so both send the id when both exist.
		if (RoomService.isRunning()) {
			RoomService.getInstance().sendWan(item.id);
		}
		if (activity.roomConnectHelper != null) {
			activity.roomConnectHelper.sendWan(item.id);
		}
	}
}
