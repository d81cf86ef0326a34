/*
 * One shared instance owns at most one MediaPlayer at a time. play releases the current player,
 * builds a new one and prepares it in the background. The player's own callbacks then start it,
 * release it and pass the outcome to whichever listener is set when they fire. stop and release
 * keep the player field pointing only at the live player.
 */
package lib.util;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;

/** Plays one sound at a time (a voice message, a recording), telling one listener how it goes. */
public class MediaPlayerUtil {

    /**
     * Its methods do nothing, so a caller overrides only the events it needs.
     */
    public static class Listener {
        public void onStart() {
        }

        public void onFinish() {
        }

        public void onException() {
        }
    }

    private static MediaPlayerUtil instance;
    private MediaPlayer player;
    private Listener listener;

    public static synchronized MediaPlayerUtil getInstance() {
        if (instance == null) {
            instance = new MediaPlayerUtil();
        }
        return instance;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Stops what is playing and plays path (a file or a URL), prepared in the background. */
    public void play(String path) {
        // Releasing first means the previous sound ends, and its listener hears onFinish, before
        // the new one is set up.
        stop();
        final MediaPlayer mp = new MediaPlayer();
        // Stored before preparing so that release can tell whether a callback's player is still
        // the current one.
        player = mp;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
                if (listener != null) {
                    listener.onStart();
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                release(mediaPlayer);
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                release(mediaPlayer);
                if (listener != null) {
                    listener.onException();
                }
                // Returning true marks the error as handled, so the player doesn't also call the
                // completion listener and report onFinish after onException.
                return true;
            }
        });
        try {
            mp.setDataSource(path);
            mp.prepareAsync();
        } catch (Exception e) {
            release(mp);
            if (listener != null) {
                listener.onException();
            }
        }
    }

    /** Stops playing; the listener hears onFinish when something was playing. */
    public void stop() {
        MediaPlayer mp = player;
        if (mp != null) {
            release(mp);
            if (listener != null) {
                listener.onFinish();
            }
        }
    }

    private void release(MediaPlayer mp) {
        // A player that was already replaced is released without clearing the field, which then
        // still holds the newer player.
        if (player == mp) {
            player = null;
        }
        try {
            mp.stop();
        } catch (IllegalStateException e) {
            // not started yet
        }
        mp.release();
    }

    /** The length of the sound at path in milliseconds; 0 when it can't be read. */
    public static long getMediaTime(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration comes as a text number of milliseconds; a malformed value throws
            // NumberFormatException, a RuntimeException caught below, so it also gives 0.
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // already released
            }
        }
    }
}
