/*
 * Answers a pending LianMai request from the confirm dialog: confirm agrees and cancel refuses,
 * each sent for the requester's user number in the current room over both channels.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.RequestConfirmDialog;

class LianMaiCallback extends RequestConfirmDialog.ConfirmCallback {
	final FullScreenPullActivity activity;

	LianMaiCallback(FullScreenPullActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		super.onConfirm();
		if (RoomService.isRunning()) {
			// Reads mLianMaiRequestInfo at click time, so the activity must have set it before the
			// dialog is answered; a null value would throw here.
			RoomService.getInstance().agreeLianMai(activity.mRoomNumber, activity.mLianMaiRequestInfo.getUsernumber());
		}
		if (activity.roomConnectHelper != null) {
			activity.roomConnectHelper.agreeLianMai(activity.mRoomNumber, activity.mLianMaiRequestInfo.getUsernumber());
		}

	}

	@Override
	public void onCancel() {
		super.onCancel();
		if (RoomService.isRunning()) {
			RoomService.getInstance().refuseLianMai(activity.mRoomNumber, activity.mLianMaiRequestInfo.getUsernumber());
		}
		if (activity.roomConnectHelper != null) {
			activity.roomConnectHelper.refuseLianMai(activity.mRoomNumber, activity.mLianMaiRequestInfo.getUsernumber());
		}
	}
}
