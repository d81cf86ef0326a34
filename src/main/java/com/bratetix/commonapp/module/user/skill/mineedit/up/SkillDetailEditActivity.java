/*
 * Collects the media and price for a skill application: a cover picture, an optional video whose
 * frame becomes its cover, a voice clip recorded here, and a price. Picks come back through
 * onActivityResult, and ThumbnailLoader grabs the video frame on a worker thread. A scheduled tick
 * task times the recording. Each of these reports to the main thread through EventBus events
 * handled by the @Subscribe methods. Saving runs a chain of OSS uploads (cover, then video, then
 * voice), with each next step started from onUpLoadFileResult, and ends with applySkill carrying
 * the uploaded file names. The chain and the timer depend on the EventBus registration held from
 * onCreate to onDestroy.
 */
package com.bratetix.commonapp.module.user.skill.mineedit.up;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.upload.UploadManager;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.module.user.skill.mineedit.up.voice.VoiceRecordDialog;
import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.multipick.MultiVideoPickActivity;
import com.bratetix.commonbase.cache.OssCache;
import com.bratetix.commonbase.config.AppConfig;
import com.bratetix.oss.UpLoadFileOssData_lib;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lib.progressbar.circleprogressbar.CircleProgressBar;
import lib.util.DateUtil;
import lib.util.MediaPlayerUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SkillDetailEditActivity extends BaseRouterActivity {
    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_priceunit;
    private TextView tv_help;
    private TextView tv_save;
    private EditText et_balance;
    private LinearLayout recoreViewLL;
    private RelativeLayout recoreViewRL;
    private RelativeLayout voicereadyRL;
    private TextView tv_voicelong;
    private ImageView iv_upvoice;
    private ImageView iv_video;
    private ImageView iv_upvideo;
    private ImageView iv_cover;
    private ImageView iv_upcover;
    private SkillEditItem mSkillType;
    private VoiceRecordDialog voiceClickDialog;
    private String mVoicePath;//录音路径

    private CircleProgressBar cpb_progress;
    private ImageView iv_start;
    private RelativeLayout stopRL;
    private MediaRecorder mMediaRecorder;
    /**
     * True from startRecord until stopRecord; it blocks a second start and decides what back and
     * taps outside the panel do.
     */
    private boolean isRecordVoice = false;
    /**
     * Limit and tick size in ms: ticks of 250 reach the 30000 limit after 120 ticks, and the 121st
     * tick (30250) ends the recording.
     */
    private int maxTime = 30000;
    private int currentTime = 0;
    private int stepTime = 250;
    /**
     * Runs TimeTickTask. It is set to null when the timer stops, so the next recording builds a
     * new one, because a shut-down executor takes no tasks.
     */
    private ScheduledExecutorService mExecutorServicez;
    /**
     * Voice length in seconds as text, shown after recording and sent as radio_time.
     */
    private String mRatioTime;

    private OssCache mOssCache;
    /**
     * Local file path of the chosen cover; save refuses to run without it.
     */
    private String mChooseCoverPath;
    /**
     * Path of the picked video, read by ThumbnailLoader on a worker thread.
     */
    String mChooseVideo;
    /**
     * Path of the JPEG frame that ThumbnailLoader writes; it is uploaded alongside the video as
     * its cover.
     */
    String mChooseVideoCover;
    private String mCoverRename;//封面云端文件名
    private String mVideoRename;//视频云端文件名
    private String mVoiceRename;//录音文件云端文件名
    private String mVideoCoverRename;//视频封面云端文件名
    private String mPrice;
    private RxPermissions rxPermissions;

    private UserRequestManager userHelper;
    private UploadManager fileUpLoadHelper;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_skilldetailedit);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mSkillType = (SkillEditItem) intent.getSerializableExtra("SKILLTYPE");
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_priceunit = (TextView) findViewById(R.id.tv_priceunit);
        tv_help = (TextView) findViewById(R.id.tv_help);
        tv_save = (TextView) findViewById(R.id.tv_save);
        et_balance = (EditText) findViewById(R.id.et_balance);
        voicereadyRL = (RelativeLayout) findViewById(R.id.voicereadyRL);
        tv_voicelong = (TextView) findViewById(R.id.tv_voicelong);
        iv_upvoice = (ImageView) findViewById(R.id.iv_upvoice);
        iv_video = (ImageView) findViewById(R.id.iv_video);
        iv_upvideo = (ImageView) findViewById(R.id.iv_upvideo);
        iv_cover = (ImageView) findViewById(R.id.iv_cover);
        iv_upcover = (ImageView) findViewById(R.id.iv_upcover);


        cpb_progress = (CircleProgressBar) findViewById(R.id.cpb_progress);
        iv_start = (ImageView) findViewById(R.id.iv_start);
        stopRL = (RelativeLayout) findViewById(R.id.stopRL);
        recoreViewRL = (RelativeLayout) findViewById(R.id.recoreViewRL);
        recoreViewLL = (LinearLayout) findViewById(R.id.recoreViewLL);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        TxtCache txtCache = TxtCache.getCache(getApplication());
        tv_priceunit.setText(txtCache.k_balance_name + "/" + mSkillType.unit_num + mSkillType.price_unit);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_help.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        voicereadyRL.setOnClickListener(this);

        iv_upvoice.setOnClickListener(this);
        iv_video.setOnClickListener(this);
        iv_upvideo.setOnClickListener(this);

        iv_cover.setOnClickListener(this);
        iv_upcover.setOnClickListener(this);
        iv_start.setOnClickListener(this);
        stopRL.setOnClickListener(this);
        recoreViewRL.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        if (mSkillType == null) {
            finish();
            return;
        }
        if (tv_title != null) {
            tv_title.setText(mSkillType.skill_name);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than OK, such as a cancelled pick, leave the current choices untouched.
        if (resultCode == RESULT_OK) {
            // Code 2 matches choosePic; the returned content URI is turned into a file path so the
            // upload can read it later.
            if (requestCode == 2) {//从相册选择
                mChooseCoverPath = SysUtil.getRealpathFromUri(this, data.getData());
                ImageLoader.loadImage(this, iv_cover, mChooseCoverPath);
                iv_cover.setVisibility(View.VISIBLE);
            } else if (requestCode == 17) {
                // The picker is opened with COUNT 1, so only the first path is used; a missing or
                // empty list keeps the previous video.
                ArrayList<String> videos = data.getStringArrayListExtra("VIDEOS");
                if (videos != null && videos.size() != 0) {
                    mChooseVideo = videos.get(0);
                    loadBitmap();
                }
            }
        }
    }

    private void loadBitmap() {
        // Created on first use and shut down in onDestroy; every new pick submits a fresh
        // ThumbnailLoader.
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new ThumbnailLoader(this));
    }

    private ExecutorService mExecutorService;

    /**
     * Reads one frame from the video file. A runtime failure from a bad path or format yields
     * null, and the retriever is released either way.
     */
    final Bitmap getVideoThumbnail(String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // 根据文件路径获取缩略图
            retriever.setDataSource(videoPath);
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException ex) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) { // release() declares IOException on newer SDKs
                // Ignore failures while cleaning up.
            }
        }

        return bitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers for the thumbnail, timer and upload events before the base creation runs;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // A recording still running on exit is stopped so the recorder gets released.
        if (isRecordVoice) {
            isRecordVoice = false;
            stopRealRecord();
        }
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }

        if (mExecutorServicez != null) {
            mExecutorServicez.shutdown();
            mExecutorServicez.shutdownNow();
        }

        // The shared frame bitmap is recycled once the screen is gone, and the holder is dropped
        // so a later loader would start a new one.
        if (bitmapData != null) {
            Bitmap bitmap = bitmapData.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmapData = null;
        }
        super.onDestroy();
    }

    BitmapData bitmapData;

    @Override
    public void onBackPressed() {
        // Back first deals with the recording panel: it stops a running recording (which also
        // hides the panel) or else just hides it. Only with the panel hidden does back leave the
        // screen.
        if (recoreViewRL.getVisibility() == View.VISIBLE) {
            if (isRecordVoice) {
                stopRecord();
            } else {
                hideRecordView();
            }
            return;
        } else {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        if (data == null) {
            return;
        }
        Bitmap bitmap = data.bitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            iv_video.setImageBitmap(bitmap);
            iv_video.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_start:
                // Recording is not started here; the permission result goes to
                // RecordPermissionObserver, which is given this activity.
                requestVoicePermissions();
                break;
            case R.id.voicereadyRL:
                showVoiceDialog();
                break;
            case R.id.stopRL:
                stopRecord();
                break;
            case R.id.iv_upvoice:
                showRecordView();
                break;
            case R.id.iv_video:
            case R.id.iv_upvideo:
                chooseVideo();
                break;
            case R.id.iv_cover:
            case R.id.iv_upcover:
                choosePic();
                break;
            case R.id.tv_help:
                if (!StringUtil.isEmptyOrNull(mSkillType.skill_img)) {
                    Intent intent = new Intent();
                    intent.putExtra("URL", mSkillType.skill_img);
                    ActivityRouter.getActivity("WEBACTIVITY").navigate(SkillDetailEditActivity.this, intent);
                }
                break;
            case R.id.recoreViewRL:
                // A tap outside the panel hides it only while nothing is recording, so a live
                // recording keeps its stop control on screen.
                if (!isRecordVoice) {
                    hideRecordView();
                }
                break;
            case R.id.tv_save:
                save();
                break;

        }
    }

    private void choosePic() {
        // Request code 2 is the one onActivityResult checks for the cover.
        SysUtil.choosePhoto(this, 2);
    }

    private void chooseVideo() {
        // Opens the picker with a limit of 1 and an empty starting list; code 17 routes the result
        // back to onActivityResult.
        Intent intent = new Intent(this, MultiVideoPickActivity.class);
        intent.putExtra("COUNT", 1);
        ArrayList<String> videoList = new ArrayList<>();
        intent.putExtra("VIDEOS", videoList);
        startActivityForResult(intent, 17);
    }

    private void hideRecordView() {
        recoreViewRL.setVisibility(View.INVISIBLE);
    }

    final void showRecordView() {
        recoreViewRL.setVisibility(View.VISIBLE);
    }

    private void requestVoicePermissions() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);

        }
        rxPermissions.request("android.permission.RECORD_AUDIO").subscribe(new RecordPermissionObserver(this));
    }

    private void showVoiceDialog() {
        if (voiceClickDialog == null) {
            // Built once, but setVoiceUrl runs on every show so the dialog gets the latest
            // recording path.
            voiceClickDialog = new VoiceRecordDialog(this);
            voiceClickDialog.setRecordListener(new RecordViewListener(this));
        }
        voiceClickDialog.setVoiceUrl(mVoicePath);
        voiceClickDialog.show();
    }

    //开始录音
    final void startRecord() {
        // A second call while recording is ignored, so only one recorder is started at a time.
        if (isRecordVoice) {
            return;
        }
        isRecordVoice = true;
        File path = new File(AppConfig.CACHE_PATH);
        if (!path.exists()) {
            path.mkdir();
        }
        UserCache userCache = UserCache.getInstance().getCache();
        // Each recording gets a new file named by user id and current ms, e.g. user 7 at ms 1000
        // gives "<cache>/7_1000.mp3", so earlier clips are not overwritten.
        mVoicePath = path + "/" + userCache.userid + "_" + DateUtil.getCurrentMS() + ".mp3";
        startRealRecord();
        iv_start.setVisibility(View.INVISIBLE);
        stopRL.setVisibility(View.VISIBLE);
        startTimeTask();
    }

    private void startTimeTask() {
        if (mExecutorServicez == null) {
            mExecutorServicez = Executors.newSingleThreadScheduledExecutor();
        }
        // The first tick runs at once and then every 250 ms, and the progress bar is reset to 0 of
        // 30000.
        mExecutorServicez.scheduleAtFixedRate(new TimeTickTask(), 0, stepTime, TimeUnit.MILLISECONDS);
        currentTime = 0;
        cpb_progress.setProgress(currentTime);
        cpb_progress.setMax(maxTime);
    }

    private class TimeTickTask implements Runnable {

        @Override
        public void run() {
            // Runs on the timer thread, so it only counts and posts; the progress view is changed
            // in onProgressChange on the main thread.
            currentTime += stepTime;
            EventBus.getDefault().post(progressData);
        }
    }

    private ProgressData progressData = new ProgressData();

    private class ProgressData implements Serializable {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressChange(ProgressData data) {
        // Once the count passes the limit, the timer is stopped, and that stop also ends the
        // recording through the stopRL click.
        if (currentTime > maxTime) {
            stopTimeTask();
        } else {
            cpb_progress.setProgress(currentTime);
        }
    }

    private void stopRecord() {
        // Returns when nothing is recording; this also ends the second pass that stopTimeTask's
        // click causes.
        if (!isRecordVoice) {
            return;
        }
        isRecordVoice = false;
        stopRealRecord();
        iv_start.setVisibility(View.VISIBLE);
        stopRL.setVisibility(View.INVISIBLE);
        voicereadyRL.setVisibility(View.VISIBLE);
        // The length is read back from the saved file and divided by 1000 to give seconds.
        mRatioTime = String.valueOf(MediaPlayerUtil.getMediaTime(mVoicePath) / 1000);
        tv_voicelong.setText(mRatioTime);
        hideRecordView();
        stopTimeTask();
    }

    private void stopTimeTask() {
        if (mExecutorServicez != null) {
            mExecutorServicez.shutdown();
            mExecutorServicez.shutdownNow();
            mExecutorServicez = null;
        }
        // Clicking stopRL runs stopRecord, so a timer that hits the limit also stops the recorder.
        // When stopRecord itself led here, isRecordVoice is already false, so the click returns at
        // once; the executor is already null, so the second pass skips the shutdown.
        stopRL.callOnClick();
        currentTime = 0;
        cpb_progress.setProgress(currentTime);
    }

    private void save() {
        // Cover, voice and price are required; the video is optional and is skipped in the chain
        // when none was picked.
        if (StringUtil.isEmptyOrNull(mChooseCoverPath)) {
            showToastShort(getResources().getString(R.string.skill_edit_detail_cover_txt3));
            return;
        }

        if (StringUtil.isEmptyOrNull(mVoicePath)) {
            showToastShort(getResources().getString(R.string.skill_edit_detail_voice_txt3));
            return;
        }

        mPrice = et_balance.getText().toString();
        if (StringUtil.isEmptyOrNull(mPrice)) {
            showToastShort(getResources().getString(R.string.skill_edit_detail_price_txt));
            return;
        }

        if (fileUpLoadHelper == null) {
            fileUpLoadHelper = new UploadManager(getApplication());
        }

        if (mOssCache == null) {
            // The cache is fetched once, and its upload directory is pointed at the skill folder
            // before the first upload.
            mOssCache = OssCache.getCache(getApplication());
            mOssCache.upload_file_aliyun_filedir = mOssCache.upload_file_aliyun_filedir_skill;
        }
        upCover();//先上封面，再上视频及视频封面，再上音频，最后上报服务器
    }

    /**
     * Last step of the chain; a name left null means that file was not uploaded, e.g. no video was
     * picked.
     */
    private void submit() {
        if (userHelper == null) {
            userHelper = new UserRequestManager(getApplication());
        }
        UpSkillParams upParams = new UpSkillParams();
        upParams.skilltype = mSkillType.id;
        upParams.skillcover = mCoverRename;
        upParams.skillvideo = mVideoRename;
        upParams.skillvideocover = mVideoCoverRename;
        upParams.skillradio = mVoiceRename;
        upParams.skillprice = mPrice;
        upParams.radio_time = mRatioTime;
        userHelper.applySkill(SkillDetailEditActivity.this, upParams);
        dismissProgressAll();
    }

    private void upCover() {
        if (StringUtil.isEmptyOrNull(mChooseCoverPath)) {
            upVideo();
        } else {
            // The cloud name is user id and current ms plus the extension. It is kept so
            // onUpLoadFileResult can tell which upload finished.
            mCoverRename = UserCache.getInstance().getCache().userid + "_" + DateUtil.getCurrentMS() + ".jpg";
            fileUpLoadHelper.uploadFileOss(this, mChooseCoverPath, null, mOssCache, mCoverRename, getResources().getString(R.string.skill_edit_detail_cover_txt4));
        }
    }

    private void upVideo() {
        if (StringUtil.isEmptyOrNull(mChooseVideo)) {
            upVoice();
        } else {
            mVideoRename = UserCache.getInstance().getCache().userid + "_" + DateUtil.getCurrentMS() + ".mp4";
            // The saved video frame goes with the video, and its cloud name comes back as
            // tempnamecover in the result event.
            fileUpLoadHelper.uploadFileOss(this, mChooseVideo, mChooseVideoCover, mOssCache, mVideoRename, getResources().getString(R.string.skill_edit_detail_video_txt4));
        }
    }

    private void upVoice() {
        if (StringUtil.isEmptyOrNull(mVoicePath)) {
            submit();
        } else {
            mVoiceRename = UserCache.getInstance().getCache().userid + "_" + DateUtil.getCurrentMS() + ".mp3";
            fileUpLoadHelper.uploadFileOss(this, mVoicePath, null, mOssCache, mVoiceRename, getResources().getString(R.string.skill_edit_detail_voice_txt4));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadFileResult(UpLoadFileOssData_lib data) {
        if (data.tempname.equals(mCoverRename)) {
            upVideo();
        } else if (data.tempname.equals(mVideoRename)) {
            mVideoCoverRename = data.tempnamecover;
            upVoice();
        } else if (data.tempname.equals(mVoiceRename)) {
            submit();
        }
    }

    public void startRealRecord() {
        // Makes sure the target file and its folder exist before the recorder writes; a failure
        // here is ignored and left to the recorder.
        File recordFile = new File(mVoicePath);
        //判断文件是否存在  不存在就创建一个
        if (!recordFile.exists()) {
            try {
                File parentDir = recordFile.getParentFile();
                if (!parentDir.exists())
                    parentDir.mkdirs();
                recordFile.createNewFile();
            } catch (IOException e) {
            }
        }
        try {
            // MediaRecorder needs this order: source, output format, output file and encoder, then
            // prepare before start. It records MPEG-4/AAC from the microphone, and any failure is
            // swallowed.
            mMediaRecorder = new MediaRecorder();
            //设置音频来源
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            //设置采样得到的音频文件格式
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            //设置输出文件名
            mMediaRecorder.setOutputFile(mVoicePath);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (Exception e) {

        }
    }

    /**
     * 停止录音
     */
    public void stopRealRecord() {
        try {
            // stop can throw, e.g. when called right after start with no audio captured; reset and
            // release still run so the recorder is freed.
            mMediaRecorder.stop();
        } catch (Exception e) {
        } finally {
            mMediaRecorder.reset();
            mMediaRecorder.release();
        }
    }
}
