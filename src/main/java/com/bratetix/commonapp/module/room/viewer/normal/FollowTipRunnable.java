/*
 * Runnable that asks the activity to show its follow tip each time it runs.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

class FollowTipRunnable implements Runnable {
	final FullScreenPullActivity activity;

	FollowTipRunnable(FullScreenPullActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showFollowTip();
	}
}
