/*
 * Runnable that asks the activity to show its HBQ dialog each time it runs.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

class HbQdRunnable implements Runnable {
	final FullScreenPullActivity activity;

	HbQdRunnable(FullScreenPullActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showHBQDialog();
	}
}
