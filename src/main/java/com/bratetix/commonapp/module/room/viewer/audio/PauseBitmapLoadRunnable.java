/*
 * Decodes the room_common_bg drawable into the activity's mCloseBitmap and then posts an
 * AnchorPauseBitmapData event. Subscribers are notified only once the bitmap field has been set.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.extra.AnchorPauseBitmapData;

import org.greenrobot.eventbus.EventBus;

import lib.util.BitmapUtil;

class PauseBitmapLoadRunnable implements Runnable {
	final AudioPullActivity activity;

	PauseBitmapLoadRunnable(AudioPullActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.mCloseBitmap = BitmapUtil.resToBitmap(activity.getResources(), R.drawable.room_common_bg);
		EventBus.getDefault().post(new AnchorPauseBitmapData());
	}
}
