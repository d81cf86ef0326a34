/*
 * Stand-in for the KSY video view (a decoder and renderer: not served anywhere). It shows
 * nothing; prepareAsync reports the source prepared on the main thread, so the screens that wait
 * for it go on, and the playing state follows start, pause and stop.
 */
package com.ksyun.media.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.TextureView;

import java.io.IOException;

public class KSYTextureView extends TextureView {
    private final KSYMediaPlayer player = new KSYMediaPlayer();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private String dataSource;
    private boolean playing;

    public KSYTextureView(Context context) {
        super(context);
        setOpaque(false); // it shows nothing: what is behind it shows through
    }

    public KSYTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOpaque(false);
    }

    public void setDataSource(String path) throws IOException {
        dataSource = path;
    }

    public void setDataSource(Context context, Uri uri) throws IOException {
        dataSource = String.valueOf(uri);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    /**
     * The listener is dropped, so no size change is ever reported; the SDK view calls it once a
     * video's size is known.
     */
    public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener listener) {
    }

    public void prepareAsync() {
        if (dataSource == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onPreparedListener != null && dataSource != null) {
                    onPreparedListener.onPrepared(player);
                }
            }
        });
    }

    /**
     * These settings are ignored here; in the SDK they configure decoding, scaling, timeouts,
     * looping, volume and seeking.
     */
    public void setDecodeMode(KSYMediaPlayer.KSYDecodeMode mode) { }
    public void setVideoScalingMode(int mode) { }
    public void setTimeout(int prepareSeconds, int readSeconds) { }
    public void setLooping(boolean looping) { }
    public void setVolume(float left, float right) { }
    public void setPlayerMute(int mute) { }
    public void runInForeground() { }
    public void runInBackground(boolean keepAudio) { }
    public void seekTo(long position) { }

    public void start() { playing = true; }
    public void pause() { playing = false; }
    public boolean isPlaying() { return playing; }
    public int getVideoWidth() { return player.getVideoWidth(); }
    public int getVideoHeight() { return player.getVideoHeight(); }
    public long getDuration() { return player.getDuration(); }
    public long getCurrentPosition() { return player.getCurrentPosition(); }
    public int getBufferPercentage() { return 0; }

    public void stop() {
        playing = false;
    }

    public void reset() {
        playing = false;
        dataSource = null;
    }

    public void release() {
        reset();
        handler.removeCallbacksAndMessages(null);
    }
}
