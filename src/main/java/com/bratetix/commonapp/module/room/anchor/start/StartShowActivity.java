/*
 * Runs the anchor's screen before going live and then launches PlayLiveActivity. Lifecycle hooks
 * find views, which may be absent, and restore the title, the location switch and the cover from
 * the user cache. They then load a background image off the main thread, open a game-selection web
 * page, request location permission and run the verification check. Background images, location
 * results and share outcomes arrive as EventBus events on the main thread. Clicks toggle the tag,
 * game, password, pay mode and location, and pick a cover through gallery or camera, then crop,
 * then upload. The start button either shares first or calls startShow, which packs every choice
 * into an Intent and finishes.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.amap.LocationResult;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.js.JsCallInterface;
import com.bratetix.commonapp.module.room.PlayLiveActivity;
import com.bratetix.commonapp.module.room.anchor.start.share.KaiBoShareView;
import com.bratetix.commonapp.module.room.dialog.game.GameDialog;
import com.bratetix.commonapp.module.room.tag.TagListDialog;
import com.bratetix.commonapp.upload.UploadManager;
import com.bratetix.commonapp.widget.dialog.PhotoTypeDialog;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.router.base.BaseActivity2;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.imagecrop.ImageCropActivity;
import com.bratetix.commonbase.config.AppConfig;
import com.bratetix.commonbase.event.ShareStatusData;
import com.bratetix.tbs.WebView;
import com.bratetix.tbs.listener.WebListener;
import com.bratetix.tbs.js.UrlCheckHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.DateUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StartShowActivity extends BaseStartShowActivity {


    private ImageView iv_cover;

    // 是否为收费模式
    private boolean mIsPayMode = false;
    //地方显示名称
    private String mCity;
    //房间密码
    String mPwd = "0";
    //是否启用位置
    boolean mEnableLocation = true;
    //游戏圈id
    String mGameId;
    //标签
    String mTag;
    //标题
    private String mTitle;
    private EditText et_title;
    //用于选择是否开启付费直播模式的button
    private TextView tv_paymode;
    TextView tv_addgame;
    //标签按钮
    TextView tv_addtag;
    private TextView tv_pwd;
    private ImageView iv_pwd_icon;
    ImageView iv_disablegame;
    private ImageView iv_disablelocation;
    ImageView iv_disabletag;
    private ImageView iv_close;
    private ImageView iv_bg;
    private TextView tv_startshow;
    private TextView tv_location;

    private PhotoTypeDialog mPhotoTypeDialog;

    /**
     * onDestroy recycles this bitmap if it is still live and drops the reference.
     */
    BitmapData bitmapData;
    /**
     * Created on the first loadBitmap call and shut down in onDestroy.
     */
    private ExecutorService mExecutorService;
    private UserCache mUserInfo;
    private TagListDialog mTagDialog;
    private GameDialog mGameDialog;
    private KaiBoShareView kaiboShareView;
    private RxPermissions rxPermissions;
    /**
     * lat and lng are set only by a successful LocationResult, so startShow sends them as null
     * until one arrives.
     */
    private String lat;
    private String lng;
    /**
     * Path of the cropped cover returned with request code 9; saveCover uploads it only when it is
     * not empty.
     */
    private String changedPath;
    /**
     * Optional marker view. When the layout has it, afterOnCreate goes straight to startShow, and
     * startShow sends NEED_STARTSHOW_VIEW as true.
     */
    private View v_skip_now;
    private UploadManager fileUpLoadHelper;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_startshow);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // A layout containing v_skip_now skips the whole setup and opens the room at once.
        if (v_skip_now != null) {
            startShow();
            return;
        }
        if (mUserInfo == null) {
            mUserInfo = UserCache.getInstance().getCache();
        }
        loadBitmap();
        initStartWeb();
        startLocation();
        // checkVerify handles failure itself by showing a toast and finishing, or by showing the
        // verification dialog.
        checkVerify(true);
    }

    /**
     * The start URL is gamePath + gameVersion + addLocation + mCity. For example, with mCity
     * "Hangzhou" it ends in game/select_game0915/?locationName=Hangzhou. While mCity is null, Java
     * concatenation appends the text null.
     */
    private String gamePath = UrlConfig.baseUrl + "game/";
    private String gameVersion = "select_game0915/";

    private String addLocation = "?locationName=";

    /**
     * Does nothing when the layout has no WebView. Exposes JsCallInterface to page scripts as
     * liveapp, attaches the cached URL checker and listener, then loads the page.
     */
    private void initStartWeb() {
        if (webView == null) {
            return;
        }
        jsNativeInterface = new JsCallInterface(this);
        webView.addJsInterface(jsNativeInterface, "liveapp");
        webView.setActivity(this);
        webView.setUrlCheckHeper(newUrlCheckHeper());
        webView.setListener(newWebListener());
        loadStartUrl();
    }

    /**
     * The URL is rebuilt from the current mCity on every call, so onLocationResult can reload the
     * page with the new city.
     */
    private void loadStartUrl() {
        startUrl = gamePath + gameVersion + addLocation + mCity;
        if (webView != null) {
            webView.loadUrl(startUrl);
        }
    }

    private String startUrl;
    private JsCallInterface jsNativeInterface;

    private UrlCheckHelper mUrlCheckHeper;
    private WebListener mWebListener;
    private WebView webView;
    private String mTakePhoto;

    /**
     * Created once and reused; newWebListener caches its listener the same way.
     */
    private UrlCheckHelper newUrlCheckHeper() {
        if (mUrlCheckHeper == null) {
            mUrlCheckHeper = new JsCallHandler(this, this, this);
        }
        return mUrlCheckHeper;
    }

    private WebListener newWebListener() {
        if (mWebListener == null) {
            mWebListener = new TimestampSignProvider(this);
        }
        return mWebListener;
    }

    /**
     * Needs the background view. BitmapLoadTask runs on a cached pool created on first use, and
     * the picture is shown when a BitmapData event reaches onLoadBitmap.
     */
    private void loadBitmap() {
        if (iv_bg == null) {
            return;
        }
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new BitmapLoadTask(this));
    }

    @Override
    protected void onDestroy() {
        // Stops pending tasks, frees the bitmap unless it is already recycled, releases the
        // WebView and unregisters from EventBus before base cleanup.
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        if (bitmapData != null) {
            Bitmap bitmap = bitmapData.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();// 回收图片所占的内存
            }
            bitmapData = null;
        }
        if (webView != null) {
            webView.release();
            webView.destroy();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResumed() {
        super.onResumed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration lasts until onDestroy, so the three @Subscribe handlers get events for the
        // activity's whole life.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareStatus(ShareStatusData data) {
        // Status 0 does nothing, and 1, 2 and 3 all go to startShow; other values are ignored.
        switch (data.status) {
            case 0: {
                break;
            }
            case 1: {
                startShow();
                break;
            }
            case 2: {
                startShow();
                break;
            }
            case 3: {
                startShow();
                break;
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        // Null events, a missing view and recycled bitmaps are skipped, because drawing a recycled
        // bitmap throws.
        if (data == null) {
            return;
        }
        if (iv_bg == null) {
            return;
        }
        Bitmap bitmap = data.bitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            iv_bg.setImageBitmap(bitmap);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationResult(LocationResult result) {
        // A successful result is stored even while location is off, so a later enableLocation and
        // startShow use the fresh city. The label and page change only while location is on; in
        // that state a failure shows the default name.
        if (result.isSuccess) {
            mCity = result.cityName;
            lat = result.lat;
            lng = result.lng;
        }

        if (mEnableLocation) {
            if (result.isSuccess) {
                if (tv_location != null) {
                    tv_location.setText(result.cityName);
                }

                if (webView != null) {
                    loadStartUrl();
                }
            } else {
                setCityFailure();
            }
        }
    }

    /**
     * The dialog and its CoverPickListener are built once and reused.
     */
    private void chooseCoverPhotoType() {
        if (mPhotoTypeDialog == null) {
            mPhotoTypeDialog = new PhotoTypeDialog(this);
            mPhotoTypeDialog.setListener(new CoverPickListener(this));
        }

        mPhotoTypeDialog.show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_startshow: {//点击开播
                // An empty title shows a toast and stops. A valid title is saved as
                // cacheKaiboTitle, which onInitViews restores next time.
                if (et_title != null) {
                    mTitle = et_title.getText().toString();

                    if (StringUtil.isEmptyOrNull(mTitle)) {
                        showToastLong(getResources().getString(R.string.startshow_tip_no_title));
                        return;
                    }
                    mUserInfo.cacheKaiboTitle = mTitle;
                    UserCache.getInstance().saveCache(mUserInfo);
                }

                // With no share view the room opens at once; otherwise the selected target decides
                // between launching directly and sharing first.
                if (kaiboShareView == null) {
                    startShow();
                } else {
                    // No selection means no share target. Each target maps to a share type: QQ→0,
                    // WECHAT→2, PYQ→3, QZONE→1, WEIBO→4. Any other value does nothing.
                    if (kaiboShareView.getSelected() == KaiBoShareView.NO_SELECTION) {
                        startShow();
                    } else if (kaiboShareView.getSelected() == KaiBoShareView.QQ) {
                        share(0);
                    } else if (kaiboShareView.getSelected() == KaiBoShareView.WECHAT) {
                        share(2);
                    } else if (kaiboShareView.getSelected() == KaiBoShareView.PYQ) {
                        share(3);
                    } else if (kaiboShareView.getSelected() == KaiBoShareView.QZONE) {
                        share(1);
                    } else if (kaiboShareView.getSelected() == KaiBoShareView.WEIBO) {
                        share(4);
                    }
                }
                break;
            }
            case R.id.iv_close: {//点击关闭
                finish();
                break;
            }
            case R.id.tv_addtag: {//点击标签
                chooseTag();
                break;
            }
            case R.id.tv_location: {//点击设置地点
                enableLocation();
                break;
            }
            case R.id.iv_disabletag: {//点击取消标签
                disableTag();
                break;
            }
            case R.id.iv_disablelocation: {//点击关闭地点
                disableLocation();
                break;
            }
            case R.id.tv_pwd: {//点击设置密码
                togglePwd();
                break;
            }
            case R.id.iv_disablegame: {//点击取消游戏
                disableGame();
                break;
            }
            case R.id.tv_addgame: {//点击直播圈
                chooseGame();
                break;
            }
            case R.id.tv_paymode: {//点击付费模式切换
                payModeSelected();
                break;
            }
            case R.id.iv_cover: {//点击更改封面
                chooseCoverPhotoType();
                break;
            }

        }
    }

    /**
     * Asks for fine and coarse location together; LocationPermissionObserver receives the outcome.
     */
    private void startLocation() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(new LocationPermissionObserver(this));
    }

    /**
     * Called on location failure; shows the default location name instead of a city.
     */
    final void setCityFailure() {
        if (tv_location != null) {
            tv_location.setText(getResources().getString(R.string.default_location_name));
        }

    }

    /**
     * Opens the gallery with request code 2, which onActivityResult handles.
     */
    final void choosePic() {
        SysUtil.choosePhoto(this, 2);
    }

    /**
     * Crops for cover use (TYPE 0); the result returns with request code 9, carrying the cropped
     * path in PICPATH.
     */
    private void cropImage(String path) {
        Intent intent = new Intent(this, ImageCropActivity.class);
        intent.putExtra("PICPATH", path);
        intent.putExtra("TYPE", 0);//裁剪是为了设置封面
        startActivityForResult(intent, 9);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept across recreation because the camera result (request 3) crops the file named in
        // mTakePhoto rather than reading the returned Intent.
        outState.putString("mTakePhoto", mTakePhoto);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        mTakePhoto = savedInstanceState.getString("mTakePhoto");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled pick, shot or crop changes nothing. The flow
        // is gallery (2) or camera (3), then crop (9), then showing and uploading the cover.
        switch (resultCode) {
            case RESULT_OK: {
                if (requestCode == 3) {//拍摄
                    cropImage(mTakePhoto);
                } else if (requestCode == 2) {//选择成功
                    String path = SysUtil.getRealpathFromUri(this, data.getData());
                    cropImage(path);
                } else if (requestCode == 9) {
                    changedPath = data.getStringExtra("PICPATH");
                    ImageLoader.loadPath(this, iv_cover, changedPath);
                    saveCover();
                }
                break;
            }
        }
    }

    private void saveCover() {
        if (!StringUtil.isEmptyOrNull(changedPath)) {
            upLoadCover(changedPath);
        }
    }

    /**
     * The UploadManager is built once from the application context and reused.
     */
    private void upLoadCover(String path) {
        if (fileUpLoadHelper == null) {
            fileUpLoadHelper = new UploadManager(getApplication());
        }
        fileUpLoadHelper.uploadCover(this, path);
    }

    /**
     * Names the photo after the current millisecond count under AppConfig.photoDir and starts the
     * camera with request code 3.
     */
    final void takeCamera() {
        mTakePhoto = AppConfig.photoDir + DateUtil.getCurrentMS() + ".jpg";
        SysUtil.startCamera(this, new File(mTakePhoto), 3);
    }

    /**
     * Hides the clear icon, restores the default label and clears mTag, so startShow sends a null
     * TAGID.
     */
    private void disableTag() {
        if (iv_disabletag != null) {
            iv_disabletag.setVisibility(View.INVISIBLE);
            tv_addtag.setText(getResources().getString(R.string.StartShow_txt_3));
        }

        mTag = null;
    }

    /**
     * Records the choice in isLocationOn, the flag onInitViews reads. The stored city and
     * coordinates are kept, and startShow sends ENABLELOCATION as false.
     */
    private void disableLocation() {
        if (iv_disablelocation != null) {
            iv_disablelocation.setVisibility(View.INVISIBLE);
            tv_location.setText(getResources().getString(R.string.StartShow_txt_4));
        }
        mEnableLocation = false;
        mUserInfo.isLocationOn = mEnableLocation;
    }

    /**
     * Falls back to the default name when no city is known, so the label is not left empty.
     */
    private void enableLocation() {
        if (StringUtil.isEmptyOrNull(mCity)) {
            mCity = getResources().getString(R.string.default_location_name);
        }
        if (iv_disablelocation != null) {
            iv_disablelocation.setVisibility(View.VISIBLE);
            tv_location.setText(mCity);
        }
        mEnableLocation = true;
        mUserInfo.isLocationOn = mEnableLocation;
    }

    /**
     * Built once; ShowTagSelectListener receives the chosen tag.
     */
    private void chooseTag() {
        if (mTagDialog == null) {
            mTagDialog = new TagListDialog(this);
            mTagDialog.setOnTagSelectedListener(new ShowTagSelectListener(this));
        }

        mTagDialog.show();

    }

    /**
     * The dialog is built once, but the user number is refreshed before each show.
     */
    private void chooseGame() {
        if (mGameDialog == null) {
            mGameDialog = new GameDialog(this);
            mGameDialog.setListener(new GameSelectListener(this));
        }
        mGameDialog.setUserNumber(mUserInfo.usernumber);
        mGameDialog.show();
    }

    /**
     * Clearing mGameId makes startShow send a null GAMEID.
     */
    private void disableGame() {
        if (iv_disablegame != null) {
            iv_disablegame.setVisibility(View.INVISIBLE);
            tv_addgame.setText(getResources().getString(R.string.StartShow_txt_5));
        }
        mGameId = null;
    }

    /**
     * Flips mPwd between "1" (protected) and "0". For example, "0" becomes "1", tv_pwd is selected
     * and the icon becomes startshow_pwd_on.
     */
    private void togglePwd() {
        if ("1".equals(mPwd)) {//当前已经有密码保护
            mPwd = "0";
            if (tv_pwd != null) {
                tv_pwd.setSelected(false);
            }

            if (iv_pwd_icon != null) {
                iv_pwd_icon.setImageResource(R.drawable.startshow_pwd_no);
                tv_pwd.setText(getResources().getString(R.string.StartShow_txt_6));
            }

        } else {
            mPwd = "1";
            if (tv_pwd != null) {
                tv_pwd.setSelected(true);
            }

            if (iv_pwd_icon != null) {
                iv_pwd_icon.setImageResource(R.drawable.startshow_pwd_on);
                tv_pwd.setText(getResources().getString(R.string.StartShow_txt_6_on));
            }
        }
    }

    private void payModeSelected() {
        // The button's selected state mirrors mIsPayMode, which startShow sends as ISPAYMODE.
        mIsPayMode = !mIsPayMode;

        if (tv_paymode != null) {
            tv_paymode.setSelected(mIsPayMode);
        }
    }

    final void startShow() {
        // Packs every choice into extras; MODE2 is always 0 here, and an empty city is replaced by
        // the default name before sending.
        Intent intent = new Intent();
        intent.putExtra("MODE2", 0);
        intent.putExtra("GAMEID", mGameId);
        intent.putExtra("TITLE", mTitle);
        intent.putExtra("ISPAYMODE", mIsPayMode);
        intent.putExtra("TAGID", mTag);
        intent.putExtra("ROOMPWD", mPwd);
        if (StringUtil.isEmptyOrNull(mCity)) {
            mCity = getResources().getString(R.string.default_location_name);
        }
        intent.putExtra("CITYNAME", mCity);
        intent.putExtra("LOCATION_LAT", lat);
        intent.putExtra("LOCATION_LNG", lng);
        intent.putExtra("ENABLELOCATION", mEnableLocation);
        intent.putExtra("NEED_STARTSHOW_VIEW", v_skip_now != null);
        if (tv_startshow != null) {
            // A disabled button ignores further taps, so the room cannot be launched twice before
            // finish takes effect.
            tv_startshow.setEnabled(false);
        }
        PlayLiveActivity.startFrom(this, intent);
        finish();
    }

    /**
     * Sends the room number, title, nickname and share type to the SHARECHOOSEACTIVITY route. This
     * screen stays open, and onShareStatus opens the room on status 1 to 3.
     */
    private void share(int shareType) {
        Intent intent = new Intent();
        UserCache us = UserCache.getInstance().getCache();
        intent.putExtra("ROOMNUMBER", us.usernumber);
        intent.putExtra("SHOWTITLE", mTitle);
        intent.putExtra("NICKNAME", us.nickname);
        intent.putExtra("SHARETYPE", shareType);
        intent.putExtra("MODE", 0);
        BaseActivity2 router = ActivityRouter.getActivity("SHARECHOOSEACTIVITY");
        router.navigate(this, intent);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        // Any of these may be null when the layout lacks the view, which is why most uses check
        // for null first.
        tv_startshow = (TextView) findViewById(R.id.tv_startshow);//开播按钮
        iv_bg = (ImageView) findViewById(R.id.iv_bg);//背景图片
        iv_close = (ImageView) findViewById(R.id.iv_close);//关闭页面按钮
        iv_disablelocation = (ImageView) findViewById(R.id.iv_disablelocation);
        iv_disabletag = (ImageView) findViewById(R.id.iv_disabletag);
        tv_location = (TextView) findViewById(R.id.tv_location);
        tv_addtag = (TextView) findViewById(R.id.tv_addtag);
        et_title = (EditText) findViewById(R.id.et_title);
        tv_pwd = (TextView) findViewById(R.id.tv_pwd);
        iv_disablegame = (ImageView) findViewById(R.id.iv_disablegame);
        tv_addgame = (TextView) findViewById(R.id.tv_addgame);
        tv_paymode = (TextView) findViewById(R.id.tv_paymode);
        iv_pwd_icon = (ImageView) findViewById(R.id.iv_pwd_icon);
        kaiboShareView = (KaiBoShareView) findViewById(R.id.kaiboShareView);
        webView = (WebView) findViewById(R.id.webView);
        iv_cover = (ImageView) findViewById(R.id.iv_cover);
        v_skip_now = findViewById(R.id.v_skip_now);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Only views present in the layout get this activity as click listener; onClick dispatches
        // on the view id.
        if (tv_startshow != null) {
            tv_startshow.setOnClickListener(this);
        }
        if (iv_close != null) {
            iv_close.setOnClickListener(this);
        }
        if (tv_addtag != null) {
            tv_addtag.setOnClickListener(this);
        }
        if (tv_location != null) {
            tv_location.setOnClickListener(this);
        }
        if (iv_disabletag != null) {
            iv_disabletag.setOnClickListener(this);
        }
        if (iv_disablelocation != null) {
            iv_disablelocation.setOnClickListener(this);
        }
        if (tv_pwd != null) {
            tv_pwd.setOnClickListener(this);
        }
        if (iv_disablegame != null) {
            iv_disablegame.setOnClickListener(this);
        }
        if (tv_addgame != null) {
            tv_addgame.setOnClickListener(this);
        }
        if (tv_paymode != null) {
            tv_paymode.setOnClickListener(this);
        }
        if (iv_cover != null) {
            iv_cover.setOnClickListener(this);
        }
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

        if (mUserInfo == null) {
            mUserInfo = UserCache.getInstance().getCache();
        }

        // The title falls back from cacheKaiboTitle to TxtCache's default_kaibo_title and then to
        // the string resource. The saved location switch is applied again, and the cover loads
        // from live_banner.
        mTitle = mUserInfo.cacheKaiboTitle;
        if (StringUtil.isEmptyOrNull(mTitle)) {//无缓存
            mTitle = TxtCache.getCache(getApplication()).default_kaibo_title;
            if (StringUtil.isEmptyOrNull(mTitle)) {
                mTitle = getResources().getString(R.string.default_kaibo_title);
            }
        }
        if (et_title != null) {
            et_title.setText(mTitle);
        }

        if (mUserInfo.isLocationOn) {
            enableLocation();
        } else {
            disableLocation();
        }

        if (iv_cover != null) {
            ImageLoader.loadUrl(this, iv_cover, UrlConfig.imageUrl(mUserInfo.live_banner));
        }
    }

    final void requestCoverPermission() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        // CameraPermissionObserver receives the outcome of the camera permission request.
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new CameraPermissionObserver(this));
    }
}
