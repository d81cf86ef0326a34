/*
 * Reacts to the pay-begin tip: closing it finishes the room activity, and confirming it asks the
 * room service to confirm payment for the mode the callback was built with.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.paymode.PayBeginTip;
import com.bratetix.commonapp.module.room.dialog.paymode.PayBeginTipShowData;

class PayBeginCallback extends PayBeginTip.Listener {
	final FullScreenPullActivity activity;
	final PayBeginTipShowData payData;

	PayBeginCallback(FullScreenPullActivity activity, PayBeginTipShowData payData) {
		this.activity = activity;
		this.payData = payData;
	}

	@Override
	public void onPayDialogClosed() {
		super.onPayDialogClosed();
		activity.finish();
	}

	@Override
	public void onPayConfirmed() {
		super.onPayConfirmed();
		// Only mode "2" sends confirmPay, and only through RoomService; other modes run just the
		// base handler.
		if ("2".equals(payData.mode)) {
			if (RoomService.isRunning()) {
				RoomService.getInstance().confirmPay();
			}
		}
	}
}
