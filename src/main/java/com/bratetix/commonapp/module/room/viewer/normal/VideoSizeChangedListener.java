/*
 * Resizes the video view whenever the player reports a size change, ignoring the reported
 * dimensions and passing the player itself to changeVideoSize.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.ksyun.media.player.IMediaPlayer;

class VideoSizeChangedListener implements IMediaPlayer.OnVideoSizeChangedListener {
	final FullScreenPullActivity activity;

	VideoSizeChangedListener(FullScreenPullActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
		activity.changeVideoSize(iMediaPlayer);
	}
}
