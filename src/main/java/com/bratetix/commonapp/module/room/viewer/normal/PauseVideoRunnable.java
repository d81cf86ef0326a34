/*
 * Runnable that builds the activity's video-pause event when it runs and posts it on the default
 * EventBus.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import org.greenrobot.eventbus.EventBus;

class PauseVideoRunnable implements Runnable {
	final FullScreenPullActivity activity;

	PauseVideoRunnable(FullScreenPullActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		EventBus.getDefault().post(activity.thisVideoPauseData());
	}
}
