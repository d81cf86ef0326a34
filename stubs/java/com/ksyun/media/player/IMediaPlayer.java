/* Stand-in for the KSY player interface (a media decoder: not served anywhere). */
package com.ksyun.media.player;

public interface IMediaPlayer {
    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }

    int getVideoWidth();

    int getVideoHeight();

    long getDuration();

    long getCurrentPosition();
}
