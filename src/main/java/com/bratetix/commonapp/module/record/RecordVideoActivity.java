/*
 * Camera screen that records a local MP4 through the KSY streamer, with optional beauty filters,
 * torch and camera switching. init configures the streamer and the GL preview inside glViewFL, so
 * onFindView must already have run. startRecord picks a file path and starts a fixed-rate ticker.
 * Each tick's event is handled on the main thread, where it advances a circular progress bar until
 * passing the time limit triggers a stop. stopRecord either opens the publish screen with the file
 * path or, when a from extra was given, marks the recording finished so that onDestroy posts the
 * path as UploadVideoData.
 */
package com.bratetix.commonapp.module.record;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.personalfunc.lanv.UploadVideoData;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonbase.config.AppConfig;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import java.io.File;
import java.io.Serializable;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lib.progressbar.circleprogressbar.CircleProgressBar;
import lib.util.DateUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordVideoActivity extends BaseRouterActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener {

    private ImageView iv_close;
    private ImageView iv_camera;
    private CircleProgressBar cpb_progress;
    private ImageView iv_start;
    private RelativeLayout stopRL;
    private FrameLayout glViewFL;

    private ImageView iv_light;
    /**
     * Torch state as this class last set it; the light icon is switched to match whenever it
     * changes.
     */
    private boolean isLightOn;

    protected GLSurfaceView mGLView;
    private KSYStreamerJava mPublisher;
    private BeautyHelper beautyHelper;

    /**
     * While true, the close button and back are ignored. startTimeTask sets it, and stopTimeTask
     * and stopRecord clear it.
     */
    private boolean isRecording = false;
    /**
     * Set only when a recording stops with a from extra present; onDestroy then posts the file
     * path instead of this screen opening the publish screen.
     */
    private boolean isRecordEnd = false;
    /**
     * Recording limit in milliseconds, the same unit as currentTime and stepTime.
     */
    private int maxTime = 15 * 1000;
    private String from;
    private UploadVideoData uploadVideoData;

    private int currentTime = 0;
    /**
     * Ticker period in milliseconds. With maxTime 15000, it takes 15000 / 250 = 60 ticks to fill
     * the bar.
     */
    private int stepTime = 250;

    private ScheduledExecutorService mExecutorService;

    /**
     * Empty marker posted on each tick. onProgressChange reads currentTime from the activity, not
     * from the event.
     */
    private ProgressData progressData = new ProgressData();

    /**
     * Chosen in startRecord, then either passed to the publish screen or posted from onDestroy.
     */
    private String mFilePath;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_record_video);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        init();
    }

    private void init() {
        mPublisher = new KSYStreamerJava(this);
        mGLView = new GLSurfaceView(this);
        mGLView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        glViewFL.addView(mGLView);

        mPublisher.setDisplayPreview(mGLView);
        mPublisher.setUrl("rtmp://xxx.xxx.xx/xxx/xxx?xxx=xxx.xxx.xxx");
        mPublisher.setPreviewResolution(480, 0);
        mPublisher.setTargetResolution(480, 0);
        mPublisher.setPreviewFps(15.0f);
        mPublisher.setTargetFps(15.0f);
        mPublisher.setVideoKBitrate(600, 800, 400);

        mPublisher.setAudioSampleRate(44100);
        mPublisher.setAudioKBitrate(48);
        mPublisher.setEncodeMethod(3);
        mPublisher.setRotateDegrees(0);
        mPublisher.setCameraFacing(1);

        mPublisher.getAudioFilterMgt().setFilter((List) null);
        mPublisher.getBGMAudioFilterMgt().setFilter((List) null);

        mPublisher.setOnInfoListener(this);
        mPublisher.setOnErrorListener(this);


        // Beauty is enabled unless an expiry date is set and has already passed
        String beautyuntiltime = "";
        boolean isReleaseTime = true;
        if (!StringUtil.isEmptyOrNull(beautyuntiltime)) {
            // formatDate parses the date with the pattern yyyy-MM-dd. result is 0, which disables
            // beauty, only when the current day's milliseconds are greater than that date.
            long result = DateUtil.getCurrentDayMS() > DateUtil.formatDate(beautyuntiltime, "yyyy-MM-dd") ? 0 : 1;
            isReleaseTime = result != 0;
        }
        // beautyHelper stays null when beauty is disabled, which is why onResume, onPause and
        // onDestroy check it before use.
        if (isReleaseTime) {
            beautyHelper = new BeautyHelper(mPublisher);
            beautyHelper.initRoomBeauty(this);
            beautyHelper.initActivity(this);
        }
    }

    private void checkLight() {
        // On the front camera the torch is not touched. The icon is reset to off and isLightOn is
        // left as it is.
        if (mPublisher.isFrontCamera()) {
            iv_light.setImageResource(R.drawable.light_videorecord_no);
            return;
        }
        if (isLightOn) {
            mPublisher.toggleTorch(false);
            isLightOn = false;
            iv_light.setImageResource(R.drawable.light_videorecord_no);
        } else {
            mPublisher.toggleTorch(true);
            isLightOn = true;
            iv_light.setImageResource(R.drawable.light_videorecord_on);
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {

        iv_light = (ImageView) findViewById(R.id.iv_light);

        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_camera = (ImageView) findViewById(R.id.iv_camera);
        cpb_progress = (CircleProgressBar) findViewById(R.id.cpb_progress);
        iv_start = (ImageView) findViewById(R.id.iv_start);
        stopRL = (RelativeLayout) findViewById(R.id.stopRL);
        glViewFL = (FrameLayout) findViewById(R.id.glViewFL);

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_start.setOnClickListener(this);
        stopRL.setOnClickListener(this);
        iv_camera.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        iv_light.setOnClickListener(this);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        if (intent != null) {
            from = intent.getStringExtra("from");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_close:
                // Close does nothing during recording; the user has to stop first.
                if (isRecording) {
                    return;
                }
                finish();
                break;
            case R.id.iv_light:
                checkLight();
                break;
            case R.id.iv_camera:
                // Leaving the back camera switches the torch off and resets isLightOn first, so
                // the flag does not stay on after switching to the front camera.
                if (mPublisher.isFrontCamera()) {
                    mPublisher.switchCamera();
                    return;
                } else {
                    if (isLightOn) {
                        mPublisher.toggleTorch(false);
                        isLightOn = false;
                        iv_light.setImageResource(R.drawable.light_videorecord_no);
                    }

                    mPublisher.switchCamera();
                }
                break;
            case R.id.iv_start:
                startRecord();
                break;
            case R.id.stopRL:
                stopRecord();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers for the ProgressData events posted by the ticker; onDestroy unregisters.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (beautyHelper != null) {
            beautyHelper.saveBaseBeautyConfig(this);
        }
        if (beautyHelper != null) {
            beautyHelper.onDestory();
        }
        // Stopping the executor here ends the ticker if the activity is destroyed during a
        // recording.
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        EventBus.getDefault().unregister(this);
        if (mPublisher != null) {
            mPublisher.releasePAfter();
        }
        // The upload event is posted only when a from extra was supplied and a recording was
        // stopped; closing without recording posts nothing.
        if (!StringUtil.isEmptyOrNull(from)) {
            if (isRecordEnd) {
                if (uploadVideoData == null) {
                    uploadVideoData = new UploadVideoData();
                }
                uploadVideoData.path = mFilePath;
                EventBus.getDefault().post(uploadVideoData);
            }
        }

        super.onDestroy();
    }

    private void startRecord() {
        File appDir = new File(AppConfig.RECORD_VIDEO_DIR);
        // mkdir creates only the last directory level, so its parent directories must already
        // exist.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        UserCache cache = UserCache.getInstance().getCache();
        // Example: user id 42 and current time value T give RECORD_VIDEO_DIR/42_T.mp4.
        mFilePath = appDir + "/" + cache.userid + "_" + DateUtil.getCurrentMS() + ".mp4"; //录制视频路径
        mPublisher.startRecord(mFilePath);
        iv_start.setVisibility(View.INVISIBLE);
        stopRL.setVisibility(View.VISIBLE);
        startTimeTask();
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        if (mPublisher != null) {
            // The camera preview is restarted on every resume, so returning to the screen after
            // onPause shows the camera again.
            mPublisher.startCameraPreview();
            mPublisher.onResume();
        }
        if (beautyHelper != null) {
            beautyHelper.onResume();
        }
    }

    @Override
    public void onPause() {
        if (beautyHelper != null) {
            beautyHelper.onPause();
        }
        // Leaving the screen during a recording stops it through the stop button's click path,
        // which also finishes the activity.
        if (isRecording) {
            stopRL.callOnClick();
        }

        if (mPublisher != null) {
            mPublisher.onPause();
        }
        super.onPause();
    }

    @Override
    public void onInfo(int what, int msg1, int msg2) {

    }

    @Override
    public void onError(int what, int msg1, int msg2) {

    }

    private class ProgressData implements Serializable {

    }

    private void startTimeTask() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newSingleThreadScheduledExecutor();
        }
        // With an initial delay of 0, the first tick fires right away and adds 250 ms at once.
        mExecutorService.scheduleAtFixedRate(new ProgressTicker(), 0, stepTime, TimeUnit.MILLISECONDS);
        isRecording = true;
        currentTime = 0;
        cpb_progress.setProgress(currentTime);
        cpb_progress.setMax(maxTime);
    }

    /**
     * Reached from onProgressChange once the limit is passed. It clears isRecording and then
     * clicks stopRL, whose listener runs stopRecord.
     */
    private void stopTimeTask() {
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        isRecording = false;
        stopRL.callOnClick();
        currentTime = 0;
        cpb_progress.setProgress(currentTime);
    }

    private class ProgressTicker implements Runnable {

        @Override
        public void run() {
            // Runs on the executor thread. It only advances the counter and posts the event, and
            // the progress bar is updated on the main thread by onProgressChange.
            currentTime += stepTime;
            EventBus.getDefault().post(progressData);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressChange(ProgressData data) {
        // Tick n leaves currentTime at 250 × n. The check first passes at n = 61 (15250 > 15000),
        // which is about 15 seconds after start, and the bar is last set at 15000.
        if (currentTime > maxTime) {
            stopTimeTask();
        } else {
            cpb_progress.setProgress(currentTime);
        }
    }

    private void stopRecord() {
        mPublisher.stopRecord();
        iv_start.setVisibility(View.VISIBLE);
        stopRL.setVisibility(View.INVISIBLE);
        isRecording = false;
        Intent intent = new Intent();
        intent.putExtra("VIDEOPATH", mFilePath);
        // Without a from extra, the publish screen is opened through the router with VIDEOPATH.
        // With one, the path is delivered by onDestroy after finish.
        if (TextUtils.isEmpty(from)) {
            ActivityRouter.getActivity("PUBLISHVIDEOACTIVITY").startActivity(this, intent);
        } else {
            isRecordEnd = true;
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while recording so that the recording can only end through the stop
        // button, the time limit or onPause.
        if (isRecording) {
            return;
        }
        super.onBackPressed();
    }
}
