/*
 * Runnable that starts the ShouHu lux view's animation each time it runs.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

class ShouHuLuxRunnable implements Runnable {
	final FullScreenPullActivity activity;

	ShouHuLuxRunnable(FullScreenPullActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.shouhuLuxView.startAnim();
	}
}
