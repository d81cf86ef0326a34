/*
 * Plays the video at the path passed in the intent extras, with a play/pause toggle, a seek bar
 * and a position/duration label. The view setup and listeners must already be in place when
 * afterOnCreate prepares the player from mVideoPath. A single-thread executor samples the player
 * every 250 ms off the main thread and posts the result through EventBus. A main-thread subscriber
 * then writes it into the label and seek bar. The worker and onDestroy share videoView under the
 * activity's own monitor, and onDestroy releases the player and sets it to null.
 */
package com.bratetix.commonapp.widget.activity.videopreview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.ksyun.media.player.KSYHardwareDecodeWhiteList;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.player.KSYTextureView;

import java.io.IOException;
import java.io.Serializable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPreviewActivity extends BaseRouterActivity {
    private String mVideoPath;
    ImageView iv_status;
    KSYTextureView videoView;
    SeekBar sb_progress;
    private TextView tv_progress;
    /**
     * One instance is reused and refilled on every tick rather than allocated for each post.
     */
    private ProgressData progressData = new ProgressData();
    private RelativeLayout controlRL;
    private LinearLayout parentLL;
    private RelativeLayout coloseRL;

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The timer starts even when initVideoView has returned early; onDestroy shuts the
        // executor down in every case.
        initVideoView();
        startTimeTask();
    }

    private void initVideoView() {
        // A null or empty path closes the activity before the player is touched.
        if (TextUtils.isEmpty(mVideoPath)) {
            finish();
            return;
        }
        // The indicator stays up until PreparedListener dismisses it after preparation.
        showProgress();
        try {
            videoView.setDataSource(mVideoPath);
        } catch (IOException e) {
            // On IOException nothing further is configured: prepareAsync is not called, so the
            // prepared listener never fires and the seek bar stays disabled.
            return;
        }

        // Hardware decoding is requested only when the whitelist reports status 12 and the device
        // supports H.264 or H.265. Otherwise the player keeps its default decode mode.
        if (KSYHardwareDecodeWhiteList.getInstance().getCurrentStatus() == 12){
            if (KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH264()){
                videoView.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_HARDWARE);
            }
            if (KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH265()){
                videoView.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_HARDWARE);
            }
        }
        // Preparation is asynchronous; starting playback is left to PreparedListener.
        videoView.prepareAsync();
        iv_status.setImageResource(R.drawable.preview_pause);
        // Placeholder range 0–100, kept disabled until preparation replaces the maximum with the
        // real duration.
        sb_progress.setMax(100);
        sb_progress.setProgress(0);
        sb_progress.setEnabled(false);
    }

    /**
     * Carries one sample from the worker thread to the main thread: the formatted time, the
     * position in milliseconds and the buffer percentage.
     */
    private class ProgressData implements Serializable {
        public String time;
        public int current;
        public int cache;
    }


    /**
     * Formats a millisecond count as mm:ss, adding an hh: prefix once a full hour is reached; any
     * part below ten gets a leading zero. Example: 3,725,400 gives hour 1, remainder 125,400,
     * minute 2, remainder 5,400, second 5, so "01:02:05".
     */
    private String second2String(int ms) {
        int hour = ms / 1000 / 3600;
        String text = "";
        int msInHour = ms % (1000 * 3600);
        int min = msInHour / (1000 * 60);
        int msInMinute = msInHour % (1000 * 60);
        // Seconds are rounded to the nearest whole value, not truncated: 5,400 ms becomes 5 and
        // 5,600 ms becomes 6.
        int sec = (int) Math.round(msInMinute / 1000.0);


        if (hour <= 0) {
            text += "";
        } else if (hour > 0 && hour < 10) {
            text += "0" + hour + ":";
        } else {
            text += hour + ":";
        }

        if (min <= 0) {
            text += "00:";
        } else if (min > 0 && min < 10) {
            text += "0" + min + ":";
        } else {
            text += min + ":";
        }

        if (sec <= 0) {
            text += "00";
        } else if (sec > 0 && sec < 10) {
            text += "0" + sec;
        } else {
            text += sec;
        }
        return text;
    }


    /**
     * The path travels under "VIDEOPATH", the same key onGetIntent reads back.
     */
    public static void startFrom(Context context, String videopath) {
        Intent intent = new Intent(context, VideoPreviewActivity.class);
        intent.putExtra("VIDEOPATH", videopath);
        context.startActivity(intent);
    }

    private ScheduledExecutorService mScheduledExecutorService;

    /**
     * The executor is created once, but each call schedules another periodic task on it. The first
     * run is immediate, then one runs every 250 ms.
     */
    private void startTimeTask() {
        if (mScheduledExecutorService == null) {
            mScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        }
        mScheduledExecutorService.scheduleAtFixedRate(new ProgressUpdater(), 0, 250, TimeUnit.MILLISECONDS);
    }

    private class ProgressUpdater implements Runnable {
        @Override
        public void run() {
            // Holds the same monitor onDestroy takes while it stops, releases and nulls the view,
            // so a tick never reads a released player.
            synchronized (VideoPreviewActivity.this) {
                if (videoView == null) {
                    return;
                }
                int total = (int) videoView.getDuration();
                int current = (int) videoView.getCurrentPosition();
                int cache = videoView.getBufferPercentage();
                String time = second2String(current) + "/" + second2String(total);
                progressData.time = time;
                progressData.current = current;
                progressData.cache = cache;
                // Posted from the executor thread; the MAIN thread mode on the subscriber moves
                // delivery to the UI thread.
                EventBus.getDefault().post(progressData);
            }
        }

    }

    /**
     * setProgress here is not a user change, so SeekBarListener does not seek in response. The
     * buffer percentage is carried but not shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressChange(final ProgressData progressData) {
        tv_progress.setText(progressData.time);
        sb_progress.setProgress(progressData.current);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.controlRL:
                // The icon shows preview_start while paused and preview_pause while playing.
                if (videoView.isPlaying()) {
                    videoView.pause();
                    iv_status.setImageResource(R.drawable.preview_start);
                } else {
                    videoView.start();
                    iv_status.setImageResource(R.drawable.preview_pause);
                }
                break;
            case R.id.coloseRL:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered first in onDestroy; progress events
        // can reach the views only between those points.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        synchronized (this) {
            videoView.stop();
            videoView.release();
            // The progress task skips its work once videoView is null.
            videoView = null;
        }
        // Stopping the executor ends the 250 ms ticks.
        if (mScheduledExecutorService != null) {
            mScheduledExecutorService.shutdown();
            mScheduledExecutorService.shutdownNow();
        }
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        videoView = (KSYTextureView) findViewById(R.id.videoview);
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        controlRL = (RelativeLayout) findViewById(R.id.controlRL);
        iv_status = (ImageView) findViewById(R.id.iv_status);
        sb_progress = (SeekBar) findViewById(R.id.sb_progress);
        parentLL = (LinearLayout) findViewById(R.id.parentLL);
        coloseRL = (RelativeLayout) findViewById(R.id.coloseRL);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // A missing extra leaves the path null, which initVideoView treats the same as empty.
        mVideoPath = intent.getStringExtra("VIDEOPATH");
    }

    @Override
    protected void onSetContentView(Bundle bundle) {
        setContentView(R.layout.activity_video_preview);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        coloseRL.setOnClickListener(this);
        controlRL.setOnClickListener(this);
        // Both listeners receive the activity so they can reach its package-private views.
        sb_progress.setOnSeekBarChangeListener(new SeekBarListener(this));
        videoView.setOnPreparedListener(new PreparedListener(this));

    }
}
