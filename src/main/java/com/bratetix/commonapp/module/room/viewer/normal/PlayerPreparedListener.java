/*
 * Once the player is prepared, sizes the video view and starts playback, then shows the screen
 * background, hides the cover and finishes room setup, ending with a 4G network check.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.ksyun.media.player.IMediaPlayer;

class PlayerPreparedListener implements IMediaPlayer.OnPreparedListener {
	final FullScreenPullActivity activity;

	PlayerPreparedListener(FullScreenPullActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPrepared(IMediaPlayer iMediaPlayer) {
		activity.changeVideoSize(iMediaPlayer);
		activity.vv_live.start();
		activity.showScreenBg();
		activity.hideCover();
		activity.roomInitOK();
		activity.checkNetIs4G();
	}
}
