/*
 * Lets the current user view and edit their own profile. afterOnCreate loads the user record from
 * UserCache and showUserInfo draws every field. Each tap opens a picker dialog, an editor screen
 * or a routed page. Values that come back through picker listeners or onActivityResult go into one
 * shared UserSaveParams, which saveUserInfo sends, and user data arriving later over EventBus is
 * drawn again by showUserInfo. The avatar path is camera or gallery, then crop, then upload. The
 * voice-intro section caches the existing clip, records a new one of about 30 s while a ring shows
 * progress, uploads it and saves its name and duration.
 */
package com.bratetix.commonapp.module.editinfo;

import android.Manifest;
import android.content.Intent;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;
import com.bratetix.commonapp.upload.UploadManager;
import com.bratetix.commonapp.module.city.db.table.CityTable;
import com.bratetix.commonapp.module.city.db.table.ProvinceTable;
import com.bratetix.commonapp.module.editinfo.area.CityPickerDialog;
import com.bratetix.commonapp.module.editinfo.area.DatePickerDialog;
import com.bratetix.commonapp.module.editinfo.area.EmotionPickerDialog;
import com.bratetix.commonapp.module.editinfo.area.GenderPickerDialog;
import com.bratetix.commonapp.module.editinfo.area.SaveVoiceDialog;
import com.bratetix.commonapp.module.editinfo.widget.Edit1v1priceActivity;
import com.bratetix.commonapp.module.editinfo.widget.EditHeightActivity;
import com.bratetix.commonapp.module.editinfo.widget.EditJobActivity;
import com.bratetix.commonapp.module.editinfo.widget.EditNickActivity;
import com.bratetix.commonapp.module.editinfo.widget.EditSummaryActivity;
import com.bratetix.commonapp.module.editinfo.widget.EditTiZhongActivity;
import com.bratetix.commonapp.module.editinfo.widget.EditXingGeActivity;
import com.bratetix.commonapp.module.setting.switchhelper.OneToOneData;
import com.bratetix.commonapp.module.setting.switchhelper.SwitchHelper;
import com.bratetix.commonapp.module.setting.switchhelper.WelcomeHideData;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.module.user.UserSaveParams;
import com.bratetix.commonapp.module.user.skill.mineedit.up.voice.VoiceRecordDialog;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.imagecrop.ImageCropActivity;
import com.bratetix.commonapp.widget.view.user.detail.biaoqian.BiaoQianView;
import com.bratetix.commonbase.cache.OssCache;
import com.bratetix.commonbase.config.AppConfig;
import com.bratetix.commonbase.config.UrlParams;
import com.bratetix.oss.UpLoadFileOssData_lib;
import com.kyleduo.switchbutton.SwitchButton;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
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

/**
 * Extends BaseTitleActivity, which calls the onSetContentView, onFindView, onSetListener,
 * onInitViews and afterOnCreate hooks overridden here, and which also acts as the click listener
 * for every view below.
 */
public class EditInfoActivity extends BaseTitleActivity {

    private ImageView iv_back;
    private LinearLayout avatarLL;
    private LinearLayout coverLL;
    private LinearLayout birthLL;
    private LinearLayout genderLL;
    private LinearLayout summaryLL;
    private LinearLayout nickLL;
    private LinearLayout idenLL;
    private LinearLayout beibeiLL;
    private LinearLayout emotionLL;
    private LinearLayout heightLL;
    private LinearLayout addressLL;
    private LinearLayout jobLL;
    private LinearLayout recommendLL;
    private LinearLayout xingzuoLL;
    private ImageView iv_avatar;
    private ImageView iv_cover;
    private TextView tv_nick;
    private TextView tv_bbhao;
    private TextView tv_gender;
    private TextView tv_sign;
    private TextView tv_birth;
    private TextView tv_emotion;
    private TextView tv_height;
    private TextView tv_address;
    private TextView tv_job;
    private TextView tv_iden;
    private TextView tv_beibei;
    private TextView tv_recommend;

    private SwitchButton sb_hide;
    private LinearLayout otoPriceLL;
    TextView tv_1v1price;
    private SwitchButton sb_1v1;
    private TextView tv_haomapre;
    private TextView tv_xingge;
    private LinearLayout xinggeLL;
    private LinearLayout hobbyLL;
    private LinearLayout tizhongLL;
    private TextView tv_tizhong;
    private TextView tv_voicelong;
    private TextView tv_xingzuo;
    private LinearLayout h5biaoqianLL;
    private ImageView iv_upvoice;
    private RelativeLayout voicereadyRL;
    private RelativeLayout recoreViewRL;
    private LinearLayout recoreViewLL;

    private RxPermissions rxPermissions;
    private PhotoTypeDialog mPhotoTypeDialog;
    private BiaoQianView hobby_biaoqianView;
    private MediaRecorder mMediaRecorder;
    private SaveVoiceDialog mSaveVoiceDialog;
    /**
     * Expected cache location of the downloaded voice intro, built by genVoiceLocal; it is copied
     * into mVoicePath only once the file exists there.
     */
    String voicePath;
    /**
     * URL handed to the background download task by downLoadMp3.
     */
    String mDownPath;
    private ImageView iv_start;
    private RelativeLayout stopRL;
    /**
     * True from startRecord until stopRecord or onDestroy. It blocks a second start and decides
     * whether back or an outside tap stops the recording or only closes the panel.
     */
    private boolean isRecordVoice = false;

    private ScheduledExecutorService mExecutorServicez;
    private CircleProgressBar cpb_progress;
    /**
     * Recording limit in milliseconds. At stepTime 250 the tick count passes it on the 121st tick
     * (121 × 250 = 30250 > 30000), which ends the recording.
     */
    private int maxTime = 30 * 1000;// 30s
    private int currentTime = 0;// 当前进度
    /**
     * Tick interval in milliseconds for the progress ring; each ProgressTickTask run adds this to
     * currentTime.
     */
    private int stepTime = 250;
    /**
     * A single reused event instance posted on every tick; its type alone routes the tick to
     * onProgressChange.
     */
    private VoiceProgressData progressData = new VoiceProgressData();
    private UploadManager fileUpLoadHelper;
    /**
     * Path of the voice file currently in use: the cached downloaded intro, or the newest
     * recording once startRecord replaces it. Playback, recording output and upload all read it.
     */
    private String mVoicePath;
    /**
     * Upload name of the latest voice file; onUpLoadFileResult compares incoming results against
     * it so other uploads are ignored.
     */
    private String mVoiceRename;
    private String mRatioTime;
    private String mVoiceTime;
    private OssCache mOssCache;
    private VoiceRecordDialog voiceClickDialog;
    /**
     * Price used when the one-to-one switch is on but no price is set, both in toggleOTO and when
     * showUserInfo draws the price row.
     */
    private String defaultOTOPrice = "15";

    /**
     * Binds every view from activity_editinfo. Views that later code checks for null are optional
     * in the layout; the unchecked ones must be present or showUserInfo and onSetListener throw.
     */
    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_avatar = (ImageView) findViewById(R.id.iv_avatar);
        iv_cover = (ImageView) findViewById(R.id.iv_cover);
        tv_nick = (TextView) findViewById(R.id.tv_nick);
        tv_bbhao = (TextView) findViewById(R.id.tv_bbhao);
        tv_gender = (TextView) findViewById(R.id.tv_gender);
        tv_sign = (TextView) findViewById(R.id.tv_sign);
        tv_birth = (TextView) findViewById(R.id.tv_birth);
        tv_emotion = (TextView) findViewById(R.id.tv_emotion);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_height = (TextView) findViewById(R.id.tv_height);
        tv_xingzuo = (TextView) findViewById(R.id.tv_xingzuo);
        tv_job = (TextView) findViewById(R.id.tv_job);
        tv_beibei = (TextView) findViewById(R.id.tv_beibei);
        tv_iden = (TextView) findViewById(R.id.tv_iden);
        avatarLL = (LinearLayout) findViewById(R.id.avatarLL);
        coverLL = (LinearLayout) findViewById(R.id.coverLL);
        birthLL = (LinearLayout) findViewById(R.id.birthLL);
        nickLL = (LinearLayout) findViewById(R.id.nickLL);
        genderLL = (LinearLayout) findViewById(R.id.genderLL);
        summaryLL = (LinearLayout) findViewById(R.id.summaryLL);
        idenLL = (LinearLayout) findViewById(R.id.idenLL);
        beibeiLL = (LinearLayout) findViewById(R.id.beibeiLL);
        emotionLL = (LinearLayout) findViewById(R.id.emotionLL);
        heightLL = (LinearLayout) findViewById(R.id.heightLL);
        addressLL = (LinearLayout) findViewById(R.id.addressLL);
        jobLL = (LinearLayout) findViewById(R.id.jobLL);
        recommendLL = (LinearLayout) findViewById(R.id.recommendLL);
        tv_recommend = (TextView) findViewById(R.id.tv_recommend);
        sb_hide = (SwitchButton) findViewById(R.id.sb_hide);
        otoPriceLL = (LinearLayout) findViewById(R.id.otoPriceLL);
        tv_1v1price = (TextView) findViewById(R.id.tv_1v1price);
        sb_1v1 = (SwitchButton) findViewById(R.id.sb_1v1);
        tv_haomapre = (TextView) findViewById(R.id.tv_haomapre);
        xinggeLL = (LinearLayout) findViewById(R.id.xinggeLL);
        hobbyLL = (LinearLayout) findViewById(R.id.hobbyLL);
        tv_xingge = (TextView) findViewById(R.id.tv_xingge);
        hobby_biaoqianView = (BiaoQianView) findViewById(R.id.hobby_biaoqianView);
        tv_tizhong = (TextView) findViewById(R.id.tv_tizhong);
        tizhongLL = (LinearLayout) findViewById(R.id.tizhongLL);
        h5biaoqianLL = (LinearLayout) findViewById(R.id.h5biaoqianLL);
        iv_upvoice = (ImageView) findViewById(R.id.iv_upvoice);
        voicereadyRL = (RelativeLayout) findViewById(R.id.voicereadyRL);
        tv_voicelong = (TextView) findViewById(R.id.tv_voicelong);
        recoreViewRL = (RelativeLayout) findViewById(R.id.recoreViewRL);
        recoreViewLL = (LinearLayout) findViewById(R.id.recoreViewLL);
        cpb_progress = (CircleProgressBar) findViewById(R.id.cpb_progress);
        iv_start = (ImageView) findViewById(R.id.iv_start);
        stopRL = (RelativeLayout) findViewById(R.id.stopRL);
    }

    /**
     * 选择照片来源
     */
    private void choosePhotoType() {
        // The dialog and its listener are created once and reused on later taps.
        if (mPhotoTypeDialog == null) {
            mPhotoTypeDialog = new PhotoTypeDialog(EditInfoActivity.this);
            mPhotoTypeDialog.setListener(new PhotoTypeCallback(this));
        }
        mPhotoTypeDialog.show();
    }

    /**
     * EventBus payload naming the file a voice download wrote; onVoiceDownResult accepts it only
     * when it matches voicePath.
     */
    public class VoiceDownloadData implements Serializable {
        public String filepath;
    }

    /**
     * Carries no fields and acts purely as a marker event type for the recording ticks.
     */
    private class VoiceProgressData implements Serializable {

    }

    /**
     * saveParams is created once here and never reset, so a field set by one edit stays set and is
     * sent again with every later save.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        saveParams = new UserSaveParams();
        mUserInfo = UserCache.getInstance().getCache();
        queryAllCityFromDB();
        showUserInfo();
    }

    /**
     * Starts loading the province and city lists on a cached thread pool so the database query
     * stays off the main thread; the same pool later runs voice downloads.
     */
    private void queryAllCityFromDB() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new CityDataLoader(this));
    }

    /**
     * 选择照片
     */
    final void choosePic() {
        SysUtil.choosePhoto(EditInfoActivity.this, 2);
    }

    /**
     * 按 Uri 剪裁图片
     */
    private void cropImage(Uri uri) {
        // Request code 7 returns the cropped image to onActivityResult, where its PICPATH extra is
        // uploaded as the avatar.
        Intent intent = new Intent(EditInfoActivity.this, ImageCropActivity.class);
        intent.putExtra("PICURI", uri);
        intent.putExtra("TYPE", 0);
        startActivityForResult(intent, 7);
    }

    /**
     * 按文件路径剪裁图片
     */
    private void cropImage(String path) {
        Intent intent = new Intent(EditInfoActivity.this, ImageCropActivity.class);
        intent.putExtra("PICPATH", path);
        intent.putExtra("TYPE", 0);
        startActivityForResult(intent, 7);
    }

    /**
     * 跳转到照相机界面拍照
     */
    final void takeCamera() {
        // The millisecond timestamp makes the file name unique per shot; the path is kept in
        // mTakePhoto because the camera returns no data, and onActivityResult code 3 crops that
        // file.
        mTakePhoto = AppConfig.TEMP_DIR + DateUtil.getCurrentMS() + ".jpg";
        SysUtil.startCamera(EditInfoActivity.this, new File(mTakePhoto), 3);
    }

    /**
     * 拍照权限
     */
    final void requestPermission() {
        // A single RxPermissions instance is shared by the camera and microphone requests.
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(new CameraPermissionObserver(this));
    }

    private void showDateDialog() {
        // Like the other pickers, the date dialog and its listener are built on first use and
        // shown again afterwards.
        if (mDateDialog == null) {
            mDateDialog = new DatePickerDialog(this);
            mDateDialog.setOnDateSelectedListener(new BirthdaySelectListener(this));
        }
        mDateDialog.show();
    }

    private void showEmotionChooseDialog() {
        if (mEmotionChooseDialog == null) {
            mEmotionChooseDialog = new EmotionPickerDialog(this);
            mEmotionChooseDialog.setOnEmotionSelectedListener(new EmotionSelectListener(this));
        }
        mEmotionChooseDialog.show();
    }

    private void showGenderDialog() {
        if (mGenderDialog == null) {
            mGenderDialog = new GenderPickerDialog(this);
            mGenderDialog.setOnGenderSelectedListener(new GenderSelectAction(this));
        }
        mGenderDialog.show();
    }

    /**
     * Created lazily by toggleHideOn or toggleOTO and shared by both. Its outcome returns through
     * the OneToOneData and WelcomeHideData events handled at the end of this class.
     */
    private SwitchHelper switchStatusHelper;

    final void toggleHideOn(boolean isOn) {
        if (switchStatusHelper == null) {
            switchStatusHelper = new SwitchHelper(getApplication());
        }
        switchStatusHelper.updateWelcomeHide(this, isOn);
    }

    final void toggleOTO(boolean isOn, String price) {
        if (switchStatusHelper == null) {
            switchStatusHelper = new SwitchHelper(getApplication());
        }
        // Substitutes "15" for an empty or null price, so turning the switch on before any price
        // was chosen still sends a value.
        if (StringUtil.isEmptyOrNull(price)) {
            price = defaultOTOPrice;
        }
        switchStatusHelper.updateOneToOne(this, isOn, price);
    }

    private void showCityChooseDialog() {
        if (mCityChooseDialog == null) {
            mCityChooseDialog = new CityPickerDialog(this);
            // Province and city lists are passed only when the dialog is first built, so later
            // changes to mProvinces or mCitis do not reach an existing dialog.
            mCityChooseDialog.setData(mProvinces, mCitis);
            mCityChooseDialog.setOnCityPickedListener(new CitySelectAction(this));
        }
        mCityChooseDialog.show();
    }

    /**
     * Draws every profile field from mUserInfo. It runs at start-up and again after each user-data
     * event, so it must be safe to repeat. Rows whose view may be missing from the layout are
     * skipped when the view is null.
     */
    private void showUserInfo() {
        ImageLoader.loadImage(EditInfoActivity.this, iv_avatar, UrlConfig.avatarUrl(mUserInfo.userid, mUserInfo.update_avatar_time));
        String coverUrl = mUserInfo.live_banner;
        if (TextUtils.isEmpty(coverUrl)) {
            iv_cover.setVisibility(View.INVISIBLE);
        } else {
            iv_cover.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(EditInfoActivity.this, iv_cover, UrlConfig.imageUrl(coverUrl));
        }
        tv_nick.setText(mUserInfo.nickname);
        tv_bbhao.setText(mUserInfo.unique_id);
        // Only the exact string "1" shows the boy label; any other value, including null or empty,
        // shows the girl label.
        if ("1".equals(mUserInfo.gender)) {
            tv_gender.setText(getResources().getString(R.string.gender_boy));
        } else {
            tv_gender.setText(getResources().getString(R.string.gender_girl));
        }

        if (StringUtil.isEmptyOrNull(mUserInfo.summary)) {
            tv_sign.setText("");
        } else {
            tv_sign.setText(mUserInfo.summary);
        }

        // With no age, both birthday and constellation are cleared.
        if (StringUtil.isEmptyOrNull(mUserInfo.age)) {
            tv_birth.setText("");
            if (tv_xingzuo != null) {
                tv_xingzuo.setText("");
            }
        } else {
            // Layouts with a separate constellation view show the formatted birth date and the
            // constellation apart. Otherwise age, the age-unit string and the constellation are
            // joined into the birthday view.
            if (tv_xingzuo != null) {
                String xingzuo = mUserInfo.getConstellation();
                tv_xingzuo.setText(xingzuo);
                tv_birth.setText(mUserInfo.getFormatBirthDay());
            } else {
                tv_birth.setText(mUserInfo.age + getResources().getString(R.string.Edit_txt_sui) + mUserInfo.getConstellation());
            }
        }
        if (tv_height != null) {
            if (StringUtil.isEmptyOrNull(mUserInfo.shengao)) {
                tv_height.setText("");
            } else {
                // The unit string is appended only when the stored height does not already carry
                // one, so a value that already ends in a unit is not doubled.
                if (mUserInfo.shengaoContainUnit()) {
                    tv_height.setText(mUserInfo.shengao);
                } else {
                    tv_height.setText(mUserInfo.shengao + getResources().getString(R.string.Edit_txt_height_unit));
                }
            }
        }

        if (tv_tizhong != null) {
            if (StringUtil.isEmptyOrNull(mUserInfo.tizhong)) {
                tv_tizhong.setText("");
            } else {
                if (mUserInfo.tizhongContainUnit()) {
                    tv_tizhong.setText(mUserInfo.tizhong);
                } else {
                    tv_tizhong.setText(mUserInfo.tizhong + getResources().getString(R.string.Edit_txt_tizhong_unit));
                }
            }
        }
        if (StringUtil.isEmptyOrNull(mUserInfo.emotion)) {
            tv_emotion.setText("");
        } else {
            tv_emotion.setText(mUserInfo.emotion);
        }
        // Hometown shows as "province city" only when both parts are present; one missing part
        // blanks the row.
        if (TextUtils.isEmpty(mUserInfo.hometown_province) || TextUtils.isEmpty(mUserInfo.hometown_city)) {
            tv_address.setText("");
        } else {
            tv_address.setText(mUserInfo.hometown_province + " " + mUserInfo.hometown_city);
        }
        if (tv_job != null) {
            if (TextUtils.isEmpty(mUserInfo.job)) {
                tv_job.setText("");
            } else {
                tv_job.setText(mUserInfo.job);
            }
        }

        tv_iden.setText(mUserInfo.getVerify_Txt(getResources()));
        tv_beibei.setText(mUserInfo.getPverify_Txt(getResources()));
        tv_recommend.setText(mUserInfo.tuijianren);

        if (sb_1v1 != null) {
            // setCheckedNoEvent moves the switch without firing OtoCheckChangeListener, so drawing
            // the state does not send a new toggle request.
            sb_1v1.setCheckedNoEvent(mUserInfo.isotoon);
        }
        if (mUserInfo.isotoon) {
            if (otoPriceLL != null) {
                otoPriceLL.setVisibility(View.VISIBLE);
            }
            if (tv_1v1price != null) {
                if (StringUtil.isEmptyOrNull(mUserInfo.otoprice)) {
                    // An empty price is replaced by the default in the in-memory user record, not
                    // in the saved cache.
                    mUserInfo.otoprice = defaultOTOPrice;
                }
                tv_1v1price.setText(mUserInfo.otoprice);
            }
        } else {
            if (otoPriceLL != null) {
                otoPriceLL.setVisibility(View.GONE);
            }
        }
        sb_hide.setCheckedNoEvent(mUserInfo.isyinshen);
        if (tv_xingge != null) {
            if (StringUtil.isEmptyOrNull(mUserInfo.character)) {
                tv_xingge.setText("");
            } else {
                tv_xingge.setText(mUserInfo.character);
            }
        }
        if (hobby_biaoqianView != null) {
            hobby_biaoqianView.setHobbys(mUserInfo.hobby);
        }

        // The voice section is handled only when the layout has it. A stored intro URL starts a
        // cache lookup or download through setUserVoiceInfo.
        if (voicereadyRL != null) {
            showVoiceReadyRL();
            if (!StringUtil.isEmptyOrNull(mUserInfo.radio_intro)) {
                setUserVoiceInfo(mUserInfo.userid, mUserInfo.radio_intro, mUserInfo.radio_time);
            }
        }
    }

    /**
     * The ready row is shown only when an intro URL exists. Its length label shows radio_time, or
     * "1" when the row is visible but no time was stored.
     */
    private void showVoiceReadyRL() {
        if (!StringUtil.isEmptyOrNull(mUserInfo.radio_intro)) {
            voicereadyRL.setVisibility(View.VISIBLE);
        } else {
            voicereadyRL.setVisibility(View.INVISIBLE);
        }

        if (!StringUtil.isEmptyOrNull(mUserInfo.radio_time)) {
            tv_voicelong.setText(mUserInfo.radio_time);
        } else if (voicereadyRL.getVisibility() == View.VISIBLE) {
            tv_voicelong.setText("1");
        }
    }

    private void showVoiceDialog() {
        if (voiceClickDialog == null) {
            voiceClickDialog = new VoiceRecordDialog(this);
            voiceClickDialog.setRecordListener(new RecordViewListener(this));
        }
        // The URL is set on every show, so the dialog plays whatever mVoicePath holds at tap time,
        // whether a cached download or a fresh recording.
        voiceClickDialog.setVoiceUrl(mVoicePath);
        voiceClickDialog.show();

    }

    final void showRecordView() {
        recoreViewRL.setVisibility(View.VISIBLE);
    }

    private void hideRecordView() {
        recoreViewRL.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_editinfo);
    }

    /**
     * Optional rows are wired only when the layout contains them, matching the null checks in
     * showUserInfo.
     */
    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        avatarLL.setOnClickListener(this);
        if (coverLL != null) {
            coverLL.setOnClickListener(this);
        }
        birthLL.setOnClickListener(this);
        nickLL.setOnClickListener(this);
        genderLL.setOnClickListener(this);
        summaryLL.setOnClickListener(this);
        idenLL.setOnClickListener(this);
        if (beibeiLL != null) {
            beibeiLL.setOnClickListener(this);
        }
        if (emotionLL != null) {
            emotionLL.setOnClickListener(this);
        }
        addressLL.setOnClickListener(this);
        if (jobLL != null) {
            jobLL.setOnClickListener(this);
        }
        if (recommendLL != null) {
            recommendLL.setOnClickListener(this);
        }
        if (heightLL != null) {
            heightLL.setOnClickListener(this);
        }
        if (xinggeLL != null) {
            xinggeLL.setOnClickListener(this);
        }
        if (hobbyLL != null) {
            hobbyLL.setOnClickListener(this);
        }
        if (otoPriceLL != null) {
            otoPriceLL.setOnClickListener(this);
        }
        if (tizhongLL != null) {
            tizhongLL.setOnClickListener(this);
        }
        if (h5biaoqianLL != null) {
            h5biaoqianLL.setOnClickListener(this);
        }
        if (sb_1v1 != null) {
            // The two switches use change listeners rather than the click handler, and
            // showUserInfo sets them without events so redraws do not loop back into requests.
            sb_1v1.setOnCheckedChangeListener(new OtoCheckChangeListener(this));
        }
        sb_hide.setOnCheckedChangeListener(new HideOnCheckChangeListener(this));

        if (iv_upvoice != null) {
            iv_upvoice.setOnClickListener(this);
        }
        if (voicereadyRL != null) {
            voicereadyRL.setOnClickListener(this);
        }
        if (recoreViewRL != null) {
            recoreViewRL.setOnClickListener(this);
        }
        if (iv_start != null) {
            iv_start.setOnClickListener(this);
        }
        if (stopRL != null) {
            stopRL.setOnClickListener(this);
        }
    }

    /**
     * While the recording panel is open, back is consumed. During a recording it stops it, which
     * also opens the save dialog; otherwise it just closes the panel.
     */
    @Override
    public void onBackPressed() {
        if (recoreViewRL != null && recoreViewRL.getVisibility() == View.VISIBLE) {
            if (isRecordVoice) {
                stopRecord();
            } else {
                hideRecordView();
            }
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Request codes used below and in onActivityResult: 4 nickname, 5 job, 6 summary, 8
        // one-to-one price, 15 height, 16 xingge, 22 tizhong.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.avatarLL:
                choosePhotoType();
                break;
            case R.id.coverLL:
                // Routed screens are started by string key through ActivityRouter with no result
                // expected; their changes come back only through later user-data events.
                ActivityRouter.getActivity("EDITRECOVERACTIVITY").start(this, null);
                break;
            case R.id.birthLL:
                showDateDialog();
                break;
            case R.id.nickLL:
                Intent intent = new Intent(this, EditNickActivity.class);
                startActivityForResult(intent, 4);
                break;
            case R.id.emotionLL:
                showEmotionChooseDialog();
                break;
            case R.id.genderLL:
                showGenderDialog();
                break;
            case R.id.summaryLL:
                intent = new Intent(this, EditSummaryActivity.class);
                startActivityForResult(intent, 6);
                break;
            case R.id.idenLL:
                // The identity page opens only when verification is neither pending nor done;
                // otherwise the tap does nothing.
                if (!(mUserInfo.isVerifing() || mUserInfo.isVerified())) {
                    ActivityRouter.getActivity("IDENTITYACTIVITY").start(this, null);
                }

                break;
            case R.id.jobLL:
                intent = new Intent(this, EditJobActivity.class);
                startActivityForResult(intent, 5);
                break;
            case R.id.addressLL:
                showCityChooseDialog();
                break;
            case R.id.recommendLL:
                // The referrer page opens only while no referrer is stored, so once set it cannot
                // be changed from here.
                if (StringUtil.isEmptyOrNull(mUserInfo.tuijianren)) {
                    ActivityRouter.getActivity("EDITRECOMMENDACTIVITY").start(this, null);
                }
                break;
            case R.id.otoPriceLL:
                intent = new Intent(this, Edit1v1priceActivity.class);
                startActivityForResult(intent, 8);
                break;
            case R.id.beibeiLL:
                if (!(mUserInfo.isPVerifing() || mUserInfo.isPVerified())) {
                    ActivityRouter.getActivity("PIDENTITYACTIVITY").start(this, null);
                }
                break;
            case R.id.heightLL:
                intent = new Intent(this, EditHeightActivity.class);
                startActivityForResult(intent, 15);
                break;
            case R.id.tizhongLL:
                intent = new Intent(this, EditTiZhongActivity.class);
                startActivityForResult(intent, 22);
                break;
            case R.id.xinggeLL:
                intent = new Intent(this, EditXingGeActivity.class);
                startActivityForResult(intent, 16);
                break;
            case R.id.hobbyLL:
                intent = new Intent();
                // The hobby screen receives the user's usernumber under the ROOMNUMBER key.
                intent.putExtra("ROOMNUMBER", mUserInfo.usernumber);
                ActivityRouter.getActivity("SELFHOBBYACTIVITY").start(this, intent);
                break;
            case R.id.h5biaoqianLL:
                intent = new Intent();
                // The label web page URL carries the user's token through UrlParams.appendToken so
                // the page can load this user's labels.
                intent.putExtra("URL", UrlParams.appendToken(UrlConfig.baseUrl + "iumobile/h5/myLabel.php?", mUserInfo.token));
                intent.putExtra("TITLE", getResources().getString(R.string.Edit_txt_h5biaoqian));
                ActivityRouter.getActivity("WEBACTIVITY").start(this, intent);
                break;
            case R.id.iv_upvoice:
                showRecordView();
                break;
            case R.id.voicereadyRL:
                showVoiceDialog();
                break;
            // Tapping outside the controls closes the panel only when no recording is running.
            case R.id.recoreViewRL:
                if (!isRecordVoice) {
                    hideRecordView();
                }
                break;
            case R.id.iv_start:
                requestVoicePermissions();
                break;
            case R.id.stopRL:
                stopRecord();
                break;
        }
    }

    private void requestVoicePermissions() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        rxPermissions.request(Manifest.permission.RECORD_AUDIO).subscribe(new RecordPermissionObserver(this));
    }

    /**
     * The camera can cause this activity to be recreated, so the pending photo path is saved here;
     * without it code 3 would crop a null path.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("mTakePhoto", mTakePhoto);
    }

    /**
     * Restores the path that onActivityResult code 3 needs after recreation.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mTakePhoto = savedInstanceState.getString("mTakePhoto");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so every branch below can assume data is
        // present, except code 3, which reads only mTakePhoto.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Text editors return one field each. It is stored in saveParams and the whole params
        // object is sent at once.
        if (requestCode == 4) {
            saveParams.nickname = data.getStringExtra("NICKNAME");
            saveUserInfo();
        } else if (requestCode == 5) {
            saveParams.job = data.getStringExtra("JOB");
            saveUserInfo();
        } else if (requestCode == 6) {
            saveParams.summary = data.getStringExtra("SUMMARY");
            saveUserInfo();
        } else if (requestCode == 3) {
            cropImage(mTakePhoto);
        } else if (requestCode == 2) {

            // The gallery returns a content Uri; it is converted to a file path so the path-based
            // crop overload can be used.
            Uri photoUri = data.getData();
            // 1.更换头像-> 裁切照片
            cropImage(SysUtil.getRealpathFromUri(EditInfoActivity.this, photoUri));
        } else if (requestCode == 7) {
            // The crop screen returns the cropped file path, which is uploaded as the new avatar.
            String cropPath = data.getStringExtra("PICPATH");
            upLoadAvatar(cropPath);
        } else if (requestCode == 8) {
            // The price is shown at once and the one-to-one mode is sent as on with it; an empty
            // price leaves everything unchanged.
            String price = data.getStringExtra("PRICE");
            if (!TextUtils.isEmpty(price)) {
                if (tv_1v1price != null) {
                    tv_1v1price.setText(price);
                }
                toggleOTO(true, price);
            }
        } else if (requestCode == 15) {
            saveParams.height = data.getStringExtra("HEIGHT");
            saveUserInfo();
        } else if (requestCode == 22) {
            saveParams.tizhong = data.getStringExtra("TIZHONG");
            saveUserInfo();
        } else if (requestCode == 16) {
            saveParams.xingge = data.getStringExtra("XINGGE");
            saveUserInfo();
        }
    }

    /**
     * The upload helper is created once and shared with upVoice.
     */
    private void upLoadAvatar(String path) {
        if (fileUpLoadHelper == null) {
            fileUpLoadHelper = new UploadManager(getApplication());
        }
        fileUpLoadHelper.uploadAvatar(this, path, true);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // The label before the user number comes from TxtCache text rather than a fixed resource.
        TxtCache txtCache = TxtCache.getCache(getApplication());
        tv_haomapre.setText(txtCache.usernumber_name);
    }

    private ExecutorService mExecutorService;
    /**
     * Province-to-cities map and province list backing the city picker; CityDataLoader receives
     * this activity to fill them.
     */
    HashMap<ProvinceTable, ArrayList<CityTable>> mCitis;
    ArrayList<ProvinceTable> mProvinces;
    private String mTakePhoto;
    private DatePickerDialog mDateDialog;
    private EmotionPickerDialog mEmotionChooseDialog;
    private GenderPickerDialog mGenderDialog;
    private CityPickerDialog mCityChooseDialog;
    private UserRequestManager userHelper;
    /**
     * Accumulates edited fields across the whole session; each saveUserInfo call sends the full
     * object.
     */
    UserSaveParams saveParams;
    private UserCache mUserInfo;

    /**
     * Sends saveParams through a lazily created UserRequestManager.
     */
    final void saveUserInfo() {
        if (userHelper == null) {
            userHelper = new UserRequestManager(getApplication());
        }
        userHelper.saveUserInfo(this, saveParams);
    }

    /**
     * Replaces the held user record with the one carried by the event and redraws every field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifySelfInfo(NotifyUserData data) {
        mUserInfo = data.userCache;
        showUserInfo();
    }

    /* ---------------voice------------------ */
    private String mUserid;
    private String mDownloadUrl;
    VoiceDownloadData voiceDownloadData;

    /**
     * Uses a file already in the local cache at once. Otherwise it starts a download, and
     * mVoicePath stays unchanged until onVoiceDownResult confirms the file.
     */
    public void setUserVoiceInfo(String userid, String url, String time) {
        mDownloadUrl = url;
        mUserid = userid;
        if (!StringUtil.isEmptyOrNull(mDownloadUrl)) {
            genVoiceLocal();
            File localFile = new File(voicePath);
            // genVoiceLocal has just filled voicePath for the non-empty URL, so it is not null
            // here.
            if (!localFile.exists()) {
                downLoadMp3(url);
            } else {
                mVoicePath = voicePath;
            }
        }
    }

    /**
     * Builds the cache path from the user cache directory, the user id and the name
     * StringUtil.splitFileName derives from the URL, so the same URL maps to the same file on
     * later visits. Returns null when there is no URL.
     */
    public String genVoiceLocal() {
        if (StringUtil.isEmptyOrNull(mDownloadUrl)) {
            return null;
        }
       voicePath = AppConfig.USER_CACHE_DIR + mUserid + "/" + StringUtil.splitFileName(mDownloadUrl);
        return voicePath;
    }

    /**
     * 下载mp3到本地
     */
    private void downLoadMp3(String downPath) {
        // The URL is kept in a field because VoiceDownloadTask receives only this activity.
        mDownPath = downPath;
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new VoiceDownloadTask(this));
    }

    /**
     * Runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVoiceDownResult(VoiceDownloadData data) {
        if (StringUtil.isEmptyOrNull(voicePath)) {
            return;
        }
        // Only a result for the currently expected file is accepted, so a late result for an older
        // URL cannot replace mVoicePath.
        if (voicePath.equals(data.filepath)) {
            mVoicePath = voicePath;
        }
    }

    /**
     * Handles every OSS upload result posted on the bus, which is why the name check below is
     * needed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpLoadFileResult(UpLoadFileOssData_lib result) {
        // The rename is compared against the result's tempname; unrelated uploads, such as the
        // avatar, fall through.
        if (result.tempname.equals(mVoiceRename)) {
            // The clip length is read back from the local file and divided by 1000 before being
            // saved with the upload name as radio_time.
            mRatioTime = String.valueOf(MediaPlayerUtil.getMediaTime(mVoicePath) / 1000);
            saveParams.radio_intro = mVoiceRename;
            saveParams.radio_time = mRatioTime;
            saveUserInfo();
            dismissProgressAll();
        }
    }

    /**
     * Records microphone audio into mVoicePath; startRecord must set that path first.
     */
    public void startRealRecord() {
        File file = new File(mVoicePath);
        // Missing parent folders and the file itself are created before the recorder opens it. A
        // failure here is ignored and surfaces only as a recorder failure below.
        if (!file.exists()) {
            try {
                File dir = file.getParentFile();
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                file.createNewFile();
            } catch (IOException e) {
            }
        }
        try {
            // MediaRecorder needs this order: source, then output format, then output file and
            // encoder, then prepare before start. Any exception is swallowed, leaving a recorder
            // that never started.
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setOutputFile(mVoicePath);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (Exception e) {
        }
    }

    /**
     * Stop and release sit in separate try blocks, so release still runs when stop throws, as
     * MediaRecorder.stop does when little or no audio was captured.
     */
    public void stopRealRecord() {
        try {
            mMediaRecorder.stop();
        } catch (Exception e) {
        }
        try {
            mMediaRecorder.reset();
            mMediaRecorder.release();
        } catch (Exception e) {
        }
        // Cleared so the next startRealRecord builds a fresh recorder.
        mMediaRecorder = null;
    }


    /**
     * 开始录音
     */
    final void startRecord() {
        // Ignores a second start while a recording is running.
        if (isRecordVoice) {
            return;
        }
        isRecordVoice = true;
        File dir = new File(AppConfig.TEMP_DIR);
        if (!dir.exists()) {
            dir.mkdir();
        }
        UserCache cache = UserCache.getInstance().getCache();
        // Each recording gets a new name of the form userid_millis.mp3 in the temp folder,
        // replacing mVoicePath; the data is MPEG-4/AAC regardless of the extension.
        mVoicePath = dir + "/" + cache.userid + "_" + DateUtil.getCurrentMS() + ".mp3";
        startRealRecord();
        iv_start.setVisibility(View.INVISIBLE);
        stopRL.setVisibility(View.VISIBLE);
        startTimeTask();
    }


    /**
     * Starts ticks every 250 ms on a single scheduler thread, with no initial delay, and resets
     * the ring to 0 of maxTime.
     */
    private void startTimeTask() {
        if (mExecutorServicez == null) {
            mExecutorServicez = Executors.newSingleThreadScheduledExecutor();
        }
        ProgressTickTask task = new ProgressTickTask();
        mExecutorServicez.scheduleAtFixedRate(task, 0, stepTime, TimeUnit.MILLISECONDS);
        currentTime = 0;
        cpb_progress.setProgress(currentTime);
        cpb_progress.setMax(maxTime);
    }

    /**
     * 停止录音，显示录音按钮并弹出保存对话框
     */
    private void stopRecord() {
        if (!isRecordVoice) {
            return;
        }
        // Cleared before the rest runs so that the simulated stop click inside stopTimeTask
        // re-enters this method and returns at the guard.
        isRecordVoice = false;
        stopRealRecord();
        iv_start.setVisibility(View.VISIBLE);
        stopRL.setVisibility(View.INVISIBLE);
        hideRecordView();
        stopTimeTask();
        // The save dialog offers the just-recorded file; VoiceUploadAction receives this activity
        // for the upload step.
        showSaveVoiceDialog();
    }

    /**
     * Cancels the tick thread and resets the ring. The stopRL.callOnClick routes through onClick
     * to stopRecord, which is how reaching maxTime ends an active recording; when called from
     * stopRecord the guard there makes the click a no-op.
     */
    private void stopTimeTask() {
        if (mExecutorServicez != null) {
            mExecutorServicez.shutdown();
            mExecutorServicez.shutdownNow();
            mExecutorServicez = null;
        }
        stopRL.callOnClick();
        currentTime = 0;
        cpb_progress.setProgress(currentTime);
    }


    /**
     * 保存录音对话框
     */
    private void showSaveVoiceDialog() {
        // The save dialog and its callback are created once and reused for every later recording.
        if (mSaveVoiceDialog == null) {
            mSaveVoiceDialog = new SaveVoiceDialog(this);
            mSaveVoiceDialog.setCallback(new VoiceUploadAction(this));
        }
        mSaveVoiceDialog.show();
    }

    /**
     * 上传声音文件
     */
    final void upVoice() {
        // Needs a finished recording in mVoicePath; with none, nothing is uploaded.
        if (fileUpLoadHelper == null) {
            fileUpLoadHelper = new UploadManager(getApplication());
        }
        if (mOssCache == null) {
            mOssCache = OssCache.getCache(getApplication());
            // On first use the OSS target folder is switched to the voice-intro folder on the
            // shared OssCache object.
            mOssCache.upload_file_aliyun_filedir = mOssCache.upload_file_aliyun_radio_intro_filedir;
        }
        if (!StringUtil.isEmptyOrNull(mVoicePath)) {
            // A fresh upload name is generated per upload, and onUpLoadFileResult waits for this
            // exact name before saving radio_intro and radio_time.
            mVoiceRename = UserCache.getInstance().getCache().userid + "_" + DateUtil.getCurrentMS() + ".mp3";
            fileUpLoadHelper.uploadFileOss(this, mVoicePath, null, mOssCache, mVoiceRename,getResources().getString(R.string.skill_edit_detail_voice_txt4));
        }
    }

    /**
     * Stops both executors, releases the microphone if a recording is still running, and
     * unregisters from EventBus before the base teardown.
     */
    @Override
    protected void onDestroy() {
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        if (mExecutorServicez != null) {
            mExecutorServicez.shutdownNow();
            mExecutorServicez = null;
        }
        if (isRecordVoice) {
            isRecordVoice = false;
            stopRealRecord();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Registers before super.onCreate so subscribers are live before the base class runs the setup
     * hooks that can trigger events.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs on the scheduler thread; it only advances the counter and posts the tick, leaving all
     * view updates to the main-thread handler.
     */
    private class ProgressTickTask implements Runnable {

        @Override
        public void run() {
            currentTime += stepTime;
            EventBus.getDefault().post(progressData);
        }
    }

    /**
     * Runs on the main thread for each tick. Once currentTime passes maxTime the recording is
     * stopped; until then the ring shows the elapsed milliseconds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressChange(VoiceProgressData data) {
        if (currentTime > maxTime) {// 进度已满，需停止录音
            stopTimeTask();
        } else {
            cpb_progress.setProgress(currentTime);
        }
    }

    /**
     * Applies the confirmed one-to-one state and price, saves them into UserCache, and redraws so
     * the switch and price row match.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOneToOneStatus(OneToOneData data) {
        mUserInfo.isotoon = data.isOn;
        mUserInfo.otoprice = data.price;
        UserCache.getInstance().saveCache(mUserInfo);
        showUserInfo();
    }

    /**
     * Applies the confirmed hide state, saves it into UserCache and redraws; the switch is set
     * without an event, so no new request follows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWelcomeHideStatus(WelcomeHideData data) {
        mUserInfo.isyinshen = data.isOn;
        UserCache.getInstance().saveCache(mUserInfo);
        showUserInfo();
    }
}
