/*
 * Sends a red pack created in the send panel to the current room on each available channel.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;

class RedPackSendCallback extends FaHongBaoRL.Listener {
	final FullScreenPullActivity activity;

	RedPackSendCallback(FullScreenPullActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRedPackSent(String coins, String count, boolean combat, String text) {
		super.onRedPackSent(coins, count, combat, text);
		if (RoomService.isRunning()) {
			// Argument order differs from the callback: count comes before coins, and the combat
			// flag becomes "1" or "0".
			RoomService.getInstance().sendRedPack(activity.mRoomNumber, count, coins, combat ? "1" : "0", text);
		}
		if (activity.roomConnectHelper != null) {
			activity.roomConnectHelper.sendRedPack(activity.mRoomNumber, count, coins, combat ? "1" : "0", text);
		}
	}
}
