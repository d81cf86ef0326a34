/*
 * Runnable that tells the activity to hide its ShouFei cover each time it runs.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

class HideShouFeiRunnable implements Runnable {
	final FullScreenPullActivity activity;

	HideShouFeiRunnable(FullScreenPullActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.hideShouFeiCover();
	}
}
