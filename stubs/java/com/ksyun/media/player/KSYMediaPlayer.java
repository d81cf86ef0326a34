/*
 * Stand-in for the KSY media player (a decoder and renderer: not served anywhere). It decodes
 * nothing: a prepared source has no picture and no length.
 */
package com.ksyun.media.player;

public class KSYMediaPlayer implements IMediaPlayer {
    public enum KSYDecodeMode {
        KSY_DECODE_MODE_SOFTWARE, KSY_DECODE_MODE_HARDWARE
    }

    @Override
    public int getVideoWidth() { return 0; }

    @Override
    public int getVideoHeight() { return 0; }

    @Override
    public long getDuration() { return 0; }

    @Override
    public long getCurrentPosition() { return 0; }
}
