/*
 * Lets the user submit a verification video. The pass3 extra sets the start button: 0 disables it
 * with pending text, 1 disables it and shows a tip, and empty or other values enable it. The
 * enabled button opens VideoSelectDialog, which either records a video or picks one file through
 * chooseVideo. The picked path, or the path in an UploadVideoData event, goes to upVideo for an
 * OSS upload under a generated name. When the matching upload event arrives, that name is posted
 * to the apply endpoint. LanVVerifyCallback and LanVVerifyResultTask then show the reply, update
 * the button and store isVerify.
 */
package com.bratetix.commonapp.module.personalfunc.lanv;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.upload.UploadManager;
import com.bratetix.commonapp.module.personal.selectvideo.VideoSelectDialog;
import com.bratetix.commonapp.pojo.ResponseResult;
import com.bratetix.commonapp.ui.dialog.SysTipDialog;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.multipick.MultiVideoPickActivity;
import com.bratetix.commonbase.cache.OssCache;
import com.bratetix.oss.UpLoadFileOssData_lib;

import java.util.ArrayList;

import lib.okhttp.simple.CallMessage;
import lib.shapeview.xfer.XfermodeImageView;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LanVAuthActivity extends BaseTitleActivity {

    private ImageView iv_back;
    private UserCache mUserInfo;
    private XfermodeImageView iv_avatar;
    private Button btn_start_video_auth;

    private SysTipDialog mPassTip;
    private String pass3;

    /**
     * 选择视频上传的dialog
     */
    private VideoSelectDialog selectVideoUploadDialog;
    private UploadManager fileUpLoadHelper;
    private OssCache mOssCache;
    private String videoPath; //视频地址
    private String mVideoRename; //视频重命名
    /**
     * Set true only by parseJson on code "200"; nothing shown sets it back to false, so it stays
     * true for this activity once set.
     */
    boolean isVerify;

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The avatar URL is built from the cached user id and avatar update time.
        this.mUserInfo = UserCache.getInstance().getCache();
        //设置头像
        ImageLoader.display(LanVAuthActivity.this, this.iv_avatar, UrlConfig.avatarUrl(mUserInfo.userid, mUserInfo.update_avatar_time));
        checkBtnShow(pass3);
    }

    private void checkBtnShow(String pass3) {
        // Null or empty pass3 maps to -1, the enabled state. A non-numeric value makes
        // Integer.valueOf throw.
        int pass = TextUtils.isEmpty(pass3) ? -1 : Integer.valueOf(pass3);
        switch (pass) {
            case 0:
                btn_start_video_auth.setEnabled(false);
                btn_start_video_auth.setText(R.string.lan_v_9);
                break;
            case 1:
                btn_start_video_auth.setEnabled(false);
                btn_start_video_auth.setText(R.string.lan_v_12);
                // Created once and reused on later calls.
                if (mPassTip == null) {
                    mPassTip = new SysTipDialog(LanVAuthActivity.this);
                }
                mPassTip.setContent(getResources().getString(R.string.lan_v_12));
                mPassTip.show();
                break;
            case -1:
            default:
                btn_start_video_auth.setEnabled(true);
                btn_start_video_auth.setText(R.string.lan_v_6);
                break;
        }
    }


    /**
     * True shows the same disabled pending state as pass 0. False only re-enables the button and
     * leaves its text unchanged.
     */
    final void checkUploadBtn(boolean isenabled) {
        if (isenabled) {
            btn_start_video_auth.setEnabled(false);
            btn_start_video_auth.setText(R.string.lan_v_9);
        } else {
            btn_start_video_auth.setEnabled(true);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.btn_start_video_auth) {
            // The chooser dialog opens only while the button is enabled.
            if (btn_start_video_auth.isEnabled()) {
                showDialog();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_avatar = (XfermodeImageView) findViewById(R.id.iv_avatar);
        btn_start_video_auth = (Button) findViewById(R.id.btn_start_video_auth);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        pass3 = intent.getStringExtra("pass3");
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_lan_v_auth);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        btn_start_video_auth.setOnClickListener(this);
    }

    /**
     * 显示选择框
     */
    public void showDialog() {
        if (selectVideoUploadDialog == null) {
            selectVideoUploadDialog = new VideoSelectDialog(LanVAuthActivity.this);
            selectVideoUploadDialog.setCallback(new LanVSelectVideoListener(this));
        }
        selectVideoUploadDialog.show();
    }

    /**
     * Opens the picker for at most one video with an empty preselection. Request code 17 is the
     * one onActivityResult checks.
     */
    final void chooseVideo() {
        Intent intent = new Intent(LanVAuthActivity.this, MultiVideoPickActivity.class);
        intent.putExtra("COUNT", 1);
        ArrayList<String> list = new ArrayList<>();
        intent.putExtra("VIDEOS", list);
        startActivityForResult(intent, 17);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 17 is handled. An empty or missing list is ignored,
        // and only the first path is uploaded.
        if (resultCode == RESULT_OK && requestCode == 17) {
            ArrayList<String> videos = data.getStringArrayListExtra("VIDEOS");
            if (videos == null || videos.size() == 0) {
                return;
            }
            videoPath = videos.get(0);
            upVideo(videoPath);
        }
    }

    //上传视频
    private void upVideo(String path) {
        if (fileUpLoadHelper == null) {
            fileUpLoadHelper = new UploadManager(this.getApplication());
        }
        if (mOssCache == null) {
            mOssCache = OssCache.getCache(this.getApplication());
        }
        // The name is userid + "_" + current milliseconds + ".mp4", e.g. user "u1" at 123456 ms
        // gives "u1_123456.mp4". It is kept so onUpLoadFileResult can recognise its own upload.
        mVideoRename = UserCache.getInstance().getCache().userid + "_" + DateUtil.getCurrentMS() + ".mp4";
        fileUpLoadHelper.uploadFileOss(LanVAuthActivity.this, path, null, mOssCache, mVideoRename, getResources().getString(R.string.skill_edit_detail_video_txt4));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadFileResult(UpLoadFileOssData_lib data) {
        // Acts only on the event for the latest generated name. A later upVideo call replaces
        // mVideoRename, so an earlier upload's event is ignored.
        if (data.tempname.equals(mVideoRename)) {
            initUploadVideo(mVideoRename);
            dismissProgressAll();
        }
    }

    public void initUploadVideo(String videoAddress) {
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.put("video_address", videoAddress);
        uploadVideo(UrlConfig.baseUrl + "v4/applysign/blue?", params);
    }

    private void uploadVideo(String url, HttpHelper.RequestParams params) {
        HttpHelper httpHelper = HttpHelper.getInstance(this.getApplication());
        httpHelper.postVideo(url, params, new LanVVerifyCallback(this));
    }

    /**
     * Maps the reply to a message. Code "200" returns the server message and sets isVerify, "500"
     * returns the server message, and any other code gives lan_v_10. Any exception, such as
     * unparsable JSON or a missing code, gives lan_v_11 and saves the raw response.
     */
    final String parseJson(CallMessage invoker, String json) {
        String msg;
        try {
            ResponseResult result = new Gson().fromJson(json, ResponseResult.class);
            if (result.getApi_code().equals("200")) {
                msg = result.getApi_msg();
                isVerify = true;
            } else if (result.getApi_code().equals("500")) {
                msg = result.getApi_msg();
            } else {
                msg = getResources().getString(R.string.lan_v_10);
            }
        } catch (Exception e) {
            msg = getResources().getString(R.string.lan_v_11);
            HttpHelper.getInstance(LanVAuthActivity.this.getApplication()).saveErrorResponse(invoker, json);
        }
        return msg;
    }


    /**
     * ASYNC delivery runs this on a background thread rather than the main thread, so upVideo runs
     * there too.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onVideoDone(UploadVideoData data) {
        upVideo(data.path);
    }

    /**
     * commit writes the flag to the "isverify" preferences file before returning.
     */
    public void saveIsVerify(boolean isVerify) {
        SharedPreferences sp = LanVAuthActivity.this.getSharedPreferences("isverify", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isverify", isVerify);
        editor.commit();
    }

    public boolean getIsVerify() {
        SharedPreferences sp = LanVAuthActivity.this.getSharedPreferences("isverify", MODE_PRIVATE);
        // Returns false when nothing has been saved yet.
        return sp.getBoolean("isverify", false);
    }
}
