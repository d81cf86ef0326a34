/*
 * Once the player is prepared, picks a scaling mode from the video size and starts looped
 * playback. It then runs the activity's follow-up steps in order: screen background, cover hiding,
 * roomInitOK and the 4G check.
 */
package com.bratetix.commonapp.module.room.viewer.video;

import com.ksyun.media.player.IMediaPlayer;

class PlayerPreparedListener implements IMediaPlayer.OnPreparedListener {

    private final VideoRoomActivity activity;

    PlayerPreparedListener(VideoRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // Equal width and height counts as landscape. A 720x720 stream gets mode 1, and a 720x1280
        // stream gets mode 2.
        if (iMediaPlayer.getVideoWidth() >= iMediaPlayer.getVideoHeight()) {
            activity.vv_live.setVideoScalingMode(1);//横版
        } else {
            activity.vv_live.setVideoScalingMode(2);
        }
        activity.vv_live.start();
        activity.vv_live.setLooping(true);
        activity.showScreenBg();
        activity.hideCover();
        activity.roomInitOK();
        activity.checkNetIs4G();
    }
}
