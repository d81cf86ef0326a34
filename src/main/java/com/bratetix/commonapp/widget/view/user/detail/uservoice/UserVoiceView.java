/*
 * Holds one audio URL and at most one MediaPlayer. The player exists only while a clip is loading
 * or playing. A tap creates the player when there is none, and releases it when there is one.
 * release is the single teardown path: it is called on a new user, on completion, on any setup
 * error, and by the owner. It always puts the label back to the stopped state.
 */
package com.bratetix.commonapp.widget.view.user.detail.uservoice;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.pojo.user.User;

/**
 * A user's voice introduction: shows its length and plays or stops it on a tap. Hidden while the
 * user has none.
 */
public class UserVoiceView extends AppCompatTextView implements View.OnClickListener {
    private String userid;
    private String audioUrl;
    private String seconds = "";
    private MediaPlayer player;

    public UserVoiceView(Context context) {
        super(context);
    }

    public UserVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts taking taps; paired with release.
     */
    public void register() {
        setOnClickListener(this);
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        showState(false);
    }

    public void setUser(User user) {
        if (user != null) {
            setAudioInfo(user.id, user.radio_intro, user.radio_time);
        }
    }

    public void setAudio(String userid, String url) {
        setAudioInfo(userid, url, "");
    }

    public void setAudioInfo(String userid, String url, String time) {
        // Any clip still playing for the previous user is stopped before the fields change.
        release();
        this.userid = userid;
        this.audioUrl = url;
        this.seconds = time == null ? "" : time;
        setVisibility(TextUtils.isEmpty(url) ? GONE : VISIBLE);
        showState(false);
    }

    private void showState(boolean playing) {
        // Shows one marker while playing and another while stopped, then the length with a
        // trailing quote; an empty length shows the marker alone.
        setText((playing ? "\u25A0 " : "\u25B6 ") + seconds + (TextUtils.isEmpty(seconds) ? "" : "\""));
    }

    @Override
    public void onClick(View v) {
        // A second tap while a player exists stops and frees it, so a tap toggles between play and
        // stop.
        if (player != null) {
            release();
            return;
        }
        if (TextUtils.isEmpty(audioUrl)) {
            return;
        }
        try {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // A URL that does not start with "http" is treated as relative and expanded with
            // UrlConfig.imageUrl.
            player.setDataSource(audioUrl.startsWith("http") ? audioUrl : UrlConfig.imageUrl(audioUrl));
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Frees the player at the end so that the next tap starts a new one.
                    release();
                }
            });
            player.prepareAsync();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            showState(true);
        } catch (Exception e) {
            // Any failure while setting up frees the partial player and resets the label.
            release();
        }
    }
}
