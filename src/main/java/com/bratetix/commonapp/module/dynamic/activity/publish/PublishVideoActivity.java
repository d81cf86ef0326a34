/*
 * Screen for composing and publishing a video post. The video and cover paths come from the
 * starting intent. Without a video it opens the picker; with one, loadBitmap submits a
 * VideoCoverSaver to a thread pool, and a BitmapData event shows the cover and calls
 * startLocation. Submit checks the video and text, then uploads by the configured upload type. An
 * OSS or API upload event stores its temp name and only then calls publish, which sends text, tag
 * id, temp name, the toggle flag and comment mode through DynamicPublisher.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.amap.LocationResult;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.config.ConfigCache;
import com.bratetix.commonapp.module.taglist.TagListManager;
import com.bratetix.commonapp.module.taglist.dynamictag.PublishTagStatus;
import com.bratetix.commonapp.upload.UploadManager;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.activity.multipick.MultiVideoPickActivity;
import com.bratetix.commonapp.widget.activity.videopreview.VideoPreviewActivity;
import com.bratetix.commonbase.cache.OssCache;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishVideoActivity extends BaseTitleActivity {

    private ImageView iv_back;
    TextView tv_tag;
    private TextView tv_submit;
    private EditText et_text;
    private ImageView iv_photo;


    /**
     * Captured in upload() and read later in publish(), so the post carries the text as it was at
     * submit time.
     */
    private String text;
    /**
     * These location fields are filled only by a successful LocationResult; a failed one leaves
     * the earlier values, which start as null.
     */
    private String lng;
    private String lat;
    private String cityCode;
    private String cityName;

    /**
     * Temp name from whichever upload finished; it is set just before each publish call.
     */
    private String mTempName;

    private TagListManager tagListHelper;
    TagItem mSelectedTag;
    private ArrayList<TagItem> mTags;
    private TagSelectDialog mTagDialog;

    private DynamicPublisher publishHelper;

    private UploadManager fileUpLoadHelper;
    private RxPermissions rxPermissions;

    private LinearLayout publishcommentLL;
    private TextView tv_publish_comment;

    private CommentSettingData commentSettingData;

    private LinearLayout publishshoufeiLL;
    private TextView tv_publish_shoufei;

    /**
     * Taken from the PUBLISHVIDEOMODE extra, and 1 when that extra is absent.
     */
    private int publishMode = 1;
    /**
     * Toggled by the publishshoufeiLL row and passed unchanged to publishVideoWithFriends.
     */
    private boolean isShouFei = false;

    /**
     * The picker answers under request code 17, and onActivityResult takes the first path from its
     * VIDEOS list.
     */
    private void chooseVideo() {
        Intent intent = new Intent(PublishVideoActivity.this, MultiVideoPickActivity.class);
        intent.putExtra("COUNT", 1);
        intent.putExtra("VIDEOS", new ArrayList<String>());
        startActivityForResult(intent, 17);
    }

    private void getTags() {
        if (mTags == null) {
            mTags = new ArrayList<>();
        }
        if (tagListHelper == null) {
            tagListHelper = new TagListManager(getApplication());
        }
        tagListHelper.loadPublishTags();
    }

    /**
     * Duration in milliseconds from the video metadata, written by getVideoThumbnail; 0 when it
     * cannot be read.
     */
    private long mVideoDuration;

    /**
     * Returns the retriever's default frame as the cover and records the duration as a side
     * effect. The retriever is released in every case, and a failing release is ignored so the
     * result still returns.
     */
    final Bitmap getVideoThumbnail(String filePath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(filePath);
            bitmap = retriever.getFrameAtTime();
            try {
                // extractMetadata can return null, and Long.valueOf(null) throws, so a missing
                // duration also ends as 0.
                String timeStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                mVideoDuration = Long.valueOf(timeStr);
            } catch (Exception e) {
                mVideoDuration = 0;

            }
        } catch (RuntimeException e) {
            // returns null when the frame could not be read
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                // Ignore failures while cleaning up.
            }
        }
        return bitmap;
    }

    BitmapData bitmapData;
    /**
     * Cached pool created on the first cover load and reused; onDestroy shuts it down.
     */
    private ExecutorService mExecutorService;
    String mVideoPath;
    String mCoverPath;

    /**
     * Each call submits a new VideoCoverSaver, so picking another video starts another load on the
     * same pool.
     */
    private void loadBitmap() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new VideoCoverSaver(PublishVideoActivity.this));
    }


    /**
     * A recycled bitmap is skipped because drawing it would throw. Location starts only here,
     * after a cover event, whether or not a bitmap came back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData bitmapData) {
        if (bitmapData == null) {
            return;
        }
        Bitmap bitmap = bitmapData.bitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            iv_photo.setImageBitmap(bitmap);
        }
        startLocation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationResult(LocationResult result) {
        if (result.isSuccess) {
            //开启了定位
            cityCode = result.cityCode;
            cityName = result.cityName;
            lat = result.lat;
            lng = result.lng;
        }
    }

    private void setCityFailure() {
        cityCode = "0";
        cityName = getResources().getString(R.string.default_location_name);
    }

    /**
     * Returns at once when there is no video path. The configured little_video_time is parsed as a
     * long and falls back to 0 when it is missing or not a number.
     */
    private void startLocation() {
        if (StringUtil.isEmptyOrNull(mVideoPath)) {
            return;
        }
        long little_videotime;
        try {
            little_videotime = Long.valueOf(ConfigCache.getCache(getApplication()).little_video_time);
        } catch (Exception e) {
            little_videotime = 0;
        }
    }


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_publish_video);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        tv_tag = findViewById(R.id.tv_tag);
        tv_submit = findViewById(R.id.tv_submit);
        et_text = findViewById(R.id.et_text);
        iv_photo = findViewById(R.id.iv_photo);

        publishshoufeiLL = findViewById(R.id.publishshoufeiLL);
        tv_publish_shoufei = findViewById(R.id.tv_publish_shoufei);

        publishcommentLL = findViewById(R.id.publishcommentLL);
        tv_publish_comment = findViewById(R.id.tv_publish_comment);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_tag.setOnClickListener(this);
        iv_photo.setOnClickListener(this);
        // Both optional rows are null-checked so layouts without them still work; the back,
        // submit, tag and cover views must exist.
        if (publishshoufeiLL != null) {
            publishshoufeiLL.setOnClickListener(this);
        }
        if (publishcommentLL != null) {
            publishcommentLL.setOnClickListener(this);
        }
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

        // Comment mode defaults to type 0 with the 'all' label; with no label view it stays null,
        // and publish sends a null mode.
        if (tv_publish_comment != null) {
            commentSettingData = new CommentSettingData();
            commentSettingData.typename = getResources().getString(R.string.publish_comment_all);
            commentSettingData.type = 0;
            tv_publish_comment.setText(commentSettingData.typename);
        }
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // Either extra may be absent and leave a null path; a null video path makes afterOnCreate
        // open the picker.
        mVideoPath = intent.getStringExtra("VIDEOPATH");
        mCoverPath = intent.getStringExtra("PICPATH");

        publishMode = intent.getIntExtra("PUBLISHVIDEOMODE", 1);
    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Tags are requested first. With no video the placeholder image is set and the picker
        // opens; otherwise the cover load starts.
        getTags();
        if (StringUtil.isEmptyOrNull(mVideoPath)) {
            iv_photo.setImageResource(R.drawable.add_upphoto);
            chooseVideo();
        } else {
            loadBitmap();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled pick keeps the current video.
        if (resultCode == RESULT_OK) {
            if (requestCode == 17) {
                ArrayList<String> videos = data.getStringArrayListExtra("VIDEOS");
                // An empty or missing list also keeps the current video; otherwise the first entry
                // replaces it and a new cover load starts.
                if (videos == null || videos.size() == 0) {
                    return;
                }
                mVideoPath = videos.get(0);
                loadBitmap();
            } else if (requestCode == 20) {
                //从设置评论权限跳转过来
                if (tv_publish_comment != null) {
                    commentSettingData = (CommentSettingData) data.getSerializableExtra("COMMENTSETTING");
                    tv_publish_comment.setText(commentSettingData.typename);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // With a video already set, tapping the cover opens a preview instead of the picker.
            case R.id.iv_photo:
                //点击修改视频
                if (StringUtil.isEmptyOrNull(mVideoPath)) {
                    chooseVideo();
                } else {
                    VideoPreviewActivity.startFrom(PublishVideoActivity.this, mVideoPath);
                }
                break;
            case R.id.tv_tag:
                showTagChoose();
                break;
            case R.id.tv_submit:
                upload();
                break;
            case R.id.publishshoufeiLL:
                isShouFei = !isShouFei;
                if(isShouFei){
                    tv_publish_shoufei.setText(getResources().getString(R.string.publishvideo_shoufei_on));
                }else{
                    tv_publish_shoufei.setText(getResources().getString(R.string.publishvideo_shoufei_no));
                }
                break;
            case R.id.publishcommentLL:
                //评论设置
                Intent intent = new Intent(PublishVideoActivity.this, CommentSettingActivity.class);
                startActivityForResult(intent, 20);
                break;
        }
    }

    /**
     * One UploadManager is made on first use and shared by both upload paths.
     */
    private UploadManager getUploadManager() {
        if (fileUpLoadHelper == null) {
            fileUpLoadHelper = new UploadManager(getApplication());
        }
        return fileUpLoadHelper;
    }


    private void showTagChoose() {
        // Shows a toast when tags have not loaded or came back empty; the dialog is built once and
        // reused.
        if (ListUtil.isEmptyOrNull(mTags)) {
            showToastShort(getResources().getString(R.string.publish_tip_no_tag));
            return;
        }
        if (mTagDialog == null) {
            mTagDialog = new TagSelectDialog(PublishVideoActivity.this);
            mTagDialog.setTagList(mTags);
            mTagDialog.setListener(new PublishVideoTagListener(this));
        }
        mTagDialog.show();
    }


    private void upload() {

        // The video is checked before the text, and the keyboard is hidden only after both checks
        // pass.
        if (StringUtil.isEmptyOrNull(mVideoPath)) {
            showToastShort(getResources().getString(R.string.publish_tip_no_video));
            return;
        }

        text = et_text.getText().toString();
        if (StringUtil.isEmptyOrNull(text)) {
            showToastShort(getResources().getString(R.string.publish_edit_hint));
            return;
        }


        hideSoftInput(et_text);
        OssCache ossCache = OssCache.getCache(getApplication());
        // Constant-first equals means a null type just fails both tests. Any type other than "api"
        // uploads to OSS; e.g. null falls through both checks to upLoadAli.
        if ("aliyun".equals(ossCache.upload_file_type)) {
            upLoadAli(ossCache);
        } else if ("api".equals(ossCache.upload_file_type)) {
            upLoadApi(ossCache);
        } else {
            upLoadAli(ossCache);
        }
    }

    /**
     * The API path sends only the video and the configured address, not the cover.
     */
    private void upLoadApi(OssCache ossCache) {
        getUploadManager().uploadVideoApi(PublishVideoActivity.this, mVideoPath, ossCache.upload_file_api_address);
    }

    /**
     * The OSS path sends both the video and the cover path along with the cached settings.
     */
    private void upLoadAli(OssCache ossCache) {
        getUploadManager().uploadVideoOss(PublishVideoActivity.this, mVideoPath, mCoverPath, ossCache);
    }

    /**
     * Reached only from the two upload handlers, after mTempName is set; an empty item id means no
     * tag.
     */
    private void publish() {
        if (publishHelper == null) {
            publishHelper = new DynamicPublisher(getApplication());
        }
        String itemid = "";
        if (mSelectedTag != null) {
            itemid = mSelectedTag.id;
        }
        String commentmode = null;
        if (commentSettingData != null) {
            commentmode = commentSettingData.type + "";
        }

        publishHelper.publishVideoWithFriends(PublishVideoActivity.this, text, itemid, mTempName, isShouFei, commentmode);
    }

    /**
     * Each successful upload event publishes immediately with the temp name it carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadAliOssResult(UpLoadVideoOssData data) {
        mTempName = data.tempname;
        publish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadApiResult(UpLoadVideoApiData data) {
        mTempName = data.tempname;
        publish();
    }


    /**
     * Same refill as on the text screen, on a background thread: an empty result clears mTags but
     * keeps any earlier mSelectedTag.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onTagsResult(PublishTagStatus status) {
        mTags.clear();
        if (!ListUtil.isEmptyOrNull(status.tags)) {
            mTags.addAll(status.tags);

            //默认选中第一个
            mSelectedTag = mTags.get(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate, so the subscription exists before any
        // base-class setup runs.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        // Unregisters first, then stops the pool; shutdownNow interrupts a running cover load, and
        // a held cover bitmap is recycled and dropped.
        EventBus.getDefault().unregister(this);
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        if (bitmapData != null) {
            Bitmap bitmap = bitmapData.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmapData = null;
        }
        super.onDestroy();
    }
}
