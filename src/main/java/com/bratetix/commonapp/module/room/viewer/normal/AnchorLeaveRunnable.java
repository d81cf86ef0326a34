/*
 * Runnable that builds the activity's anchor-leave event data at run time, not at construction,
 * and posts it on the default EventBus.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import org.greenrobot.eventbus.EventBus;

class AnchorLeaveRunnable implements Runnable {
	final FullScreenPullActivity activity;

	AnchorLeaveRunnable(FullScreenPullActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		EventBus.getDefault().post(activity.thisAnchorLeaveData());
	}
}
