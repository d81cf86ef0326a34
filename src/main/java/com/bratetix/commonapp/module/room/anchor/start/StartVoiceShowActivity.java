/*
 * Lets the anchor set up a voice live room before going live: title, tag, game, location, password
 * flag and paid mode, then launches the live screen with these choices as intent extras and
 * closes. Creation prefills the title and location state from the cached user, then queues a
 * background decode of the backdrop, asks for location permission and checks identity
 * verification. Background results come back through EventBus handlers on the main thread, so the
 * activity registers in onCreate and in onDestroy unregisters, recycles the bitmap and stops the
 * thread pool.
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
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.PlayLiveActivity;
import com.bratetix.commonapp.module.room.tag.TagListDialog;
import com.bratetix.commonapp.module.room.dialog.game.GameDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StartVoiceShowActivity extends BaseStartShowActivity {
    private TextView tv_startshow;
    private View v_skip_now;
    private ImageView iv_bg;
    private ImageView iv_close;
    ImageView iv_disabletag;
    private ImageView iv_disablelocation;
    TextView tv_addtag;
    private TextView tv_location;
    private EditText et_title;
    private TextView tv_pwd;
    private UserCache mUserInfo;
    private TagListDialog mTagDialog;
    /**
     * Selected tag id, or null after the tag is cleared; sent as TAGID.
     */
    String mTag;
    private String mTitle;

    private TextView tv_paymode;
    /**
     * Selected game id, or null after the game is cleared; sent as GAMEID.
     */
    String mGameId;
    private GameDialog mGameDialog;
    ImageView iv_disablegame;
    TextView tv_addgame;
    private boolean mIsPayMode = false;
    private RxPermissions rxPermissions;
    /**
     * Password flag kept as text: "0" is off and the default, "1" is on; flipped by togglePwd and
     * sent as ROOMPWD.
     */
    private String mPwd = "0";
    private boolean mEnableLocation = true;// 是否启动开播地址
    /**
     * Stays empty until a location result succeeds; an empty value is replaced with the default
     * location name before it is shown or sent.
     */
    private String mCity;// 城市
    /**
     * Holder of the backdrop bitmap that onDestroy recycles.
     */
    BitmapData bitmapData;
    /**
     * Created on first use by loadBitmap and shut down in onDestroy.
     */
    private ExecutorService mExecutorService;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_startvoiceshow);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        v_skip_now = findViewById(R.id.v_skip_now);
        tv_startshow = (TextView) findViewById(R.id.tv_startshow);
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_disablelocation = (ImageView) findViewById(R.id.iv_disablelocation);
        iv_disabletag = (ImageView) findViewById(R.id.iv_disabletag);
        tv_location = (TextView) findViewById(R.id.tv_location);
        tv_addtag = (TextView) findViewById(R.id.tv_addtag);
        et_title = (EditText) findViewById(R.id.et_title);
        tv_pwd = (TextView) findViewById(R.id.tv_pwd);
        iv_disablegame = (ImageView) findViewById(R.id.iv_disablegame);
        tv_addgame = (TextView) findViewById(R.id.tv_addgame);
        tv_paymode = (TextView) findViewById(R.id.tv_paymode);


    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Loaded here when still null, since the title and location prefill below read it.
        if (mUserInfo == null) {
            mUserInfo = UserCache.getInstance().getCache();
        }
        // The title falls back from the user's last title to the text cache default and then to
        // the string resource; an empty cached title and an empty cache default give the resource
        // text.
        mTitle = mUserInfo.cacheKaiboTitle;
        if (StringUtil.isEmptyOrNull(mTitle)) {
            TxtCache txtCache = TxtCache.getCache(getApplication());
            mTitle = txtCache.default_kaibo_title;
            if (StringUtil.isEmptyOrNull(mTitle)) {
                mTitle = getResources().getString(R.string.default_kaibo_title);
            }
        }
        et_title.setText(mTitle);
        // Restores the saved location toggle; both branches also write the flag back to mUserInfo.
        if (mUserInfo.isLocationOn) {
            enableLocation();
        } else {
            disableLocation();
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // A layout that contains v_skip_now starts the show at once and skips bitmap loading,
        // location and verification.
        if (v_skip_now != null) {
            startShow();
            return;
        }
        if (mUserInfo == null) {
            mUserInfo = UserCache.getInstance().getCache();
        }
        // The backdrop decode is queued first, then location permission is requested, then the
        // base class check runs with true.
        loadBitmap();
        startLocation();
        checkVerify(true);
    }


    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_startshow.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        tv_addtag.setOnClickListener(this);
        tv_location.setOnClickListener(this);
        iv_disabletag.setOnClickListener(this);
        iv_disablelocation.setOnClickListener(this);
        tv_pwd.setOnClickListener(this);
        iv_disablegame.setOnClickListener(this);
        tv_addgame.setOnClickListener(this);
        tv_paymode.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the pool so a queued backdrop decode is dropped; shutdownNow also interrupts one
        // that is running.
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        // Frees the backdrop pixels and drops the holder so the bitmap is not reused.
        if (bitmapData != null) {
            Bitmap bitmap = bitmapData.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmapData = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers before super.onCreate so the EventBus handlers are in place before creation
        // starts any background work.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; ids not listed here fall through with no action.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_startshow:
                startShow();
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_addtag:
                chooseTag();
                break;
            // Tapping the location text turns location back on, while the clear icon turns it off.
            case R.id.tv_location:
                enableLocation();
                break;

            case R.id.iv_disabletag:
                disableTag();
                break;
            case R.id.iv_disablelocation:
                disableLocation();
                break;
            case R.id.tv_pwd:
                togglePwd();
                break;
            case R.id.tv_addgame:
                chooseGame();
                break;
            case R.id.iv_disablegame:
                disableGame();
                break;
            case R.id.tv_paymode:
                payModeSelected();
                break;
        }
    }

    private void chooseGame() {
        // The dialog and its listener are built once and reused; the user number is refreshed on
        // every show.
        if (mGameDialog == null) {
            mGameDialog = new GameDialog(this);
            mGameDialog.setListener(new VoiceGameSelectListener(this));
        }
        mGameDialog.setUserNumber(mUserInfo.usernumber);
        mGameDialog.show();
    }

    private void chooseTag() {
        if (mTagDialog == null) {
            mTagDialog = new TagListDialog(this);
            mTagDialog.setOnTagSelectedListener(new VoiceTagSelectListener(this));
        }
        mTagDialog.show();
    }

    /**
     * Hides the clear icon, restores the placeholder text and drops the tag, so TAGID is sent as
     * null.
     */
    private void disableTag() {
        iv_disabletag.setVisibility(View.INVISIBLE);
        tv_addtag.setText(getResources().getString(R.string.StartShow_txt_3));
        mTag = null;
    }

    private void disableGame() {
        iv_disablegame.setVisibility(View.INVISIBLE);
        tv_addgame.setText(getResources().getString(R.string.StartShow_txt_5));
        mGameId = null;
    }

    /**
     * Shows the last known city, or the default name when none has arrived; the flag is mirrored
     * into mUserInfo and saved with it in startShow.
     */
    private void enableLocation() {
        iv_disablelocation.setVisibility(View.VISIBLE);
        if (StringUtil.isEmptyOrNull(mCity)) {
            mCity = getResources().getString(R.string.default_location_name);
        }
        tv_location.setText(mCity);
        mEnableLocation = true;
        mUserInfo.isLocationOn = mEnableLocation;
    }

    private void disableLocation() {
        iv_disablelocation.setVisibility(View.INVISIBLE);
        tv_location.setText(getResources().getString(R.string.StartShow_txt_4));
        mEnableLocation = false;
        mUserInfo.isLocationOn = mEnableLocation;
    }

    private void payModeSelected() {
        mIsPayMode = !mIsPayMode;
        tv_paymode.setSelected(mIsPayMode);
    }

    /**
     * Reads the settings into an intent for the live screen and closes this activity.
     */
    private void startShow() {
        mTitle = et_title.getText().toString();
        // An empty title shows a toast and returns without saving or launching.
        if (StringUtil.isEmptyOrNull(mTitle)) {
            showToastLong(getResources().getString(R.string.startshow_tip_no_title));
            return;
        }
        // Saving the cache lets onInitViews prefill this title next time and also keeps the
        // location flag set by the toggles.
        mUserInfo.cacheKaiboTitle = mTitle;
        UserCache.getInstance().saveCache(mUserInfo);
        Intent intent = new Intent();
        // MODE2 is fixed at 1 here; ROOMPWD carries the "0"/"1" flag and ENABLELOCATION the toggle
        // state.
        intent.putExtra("MODE2", 1);
        intent.putExtra("GAMEID", mGameId);
        intent.putExtra("TITLE", mTitle);
        intent.putExtra("ISPAYMODE", mIsPayMode);
        intent.putExtra("TAGID", mTag);
        intent.putExtra("ROOMPWD", mPwd);
        if (StringUtil.isEmptyOrNull(mCity)) {
            mCity = getResources().getString(R.string.default_location_name);
        }
        intent.putExtra("CITYNAME", mCity);
        intent.putExtra("ENABLELOCATION", mEnableLocation);
        // Disabled before launching so another tap cannot start a second launch before finish
        // takes effect.
        tv_startshow.setEnabled(false);
        PlayLiveActivity.startFrom(this, intent);
        finish();
    }

    /**
     * Any value other than "1" counts as off, so the first tap after the default "0" turns the
     * password on.
     */
    private void togglePwd() {
        if ("1".equals(mPwd)) {
            mPwd = "0";
            tv_pwd.setSelected(false);
        } else {
            mPwd = "1";
            tv_pwd.setSelected(true);
        }
    }

    /**
     * The pool is created on first use; the decode runs off the main thread and its result arrives
     * through onLoadBitmap.
     */
    private void loadBitmap() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new VoiceBitmapLoadTask(this));
    }

    /**
     * Runs on the main thread; null data, a missing bitmap or one already recycled leave the
     * current background unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData bitmapData) {
        if (bitmapData == null) {
            return;
        }
        Bitmap showBitmap = bitmapData.bitmap;
        if (showBitmap != null && !showBitmap.isRecycled()) {
            iv_bg.setImageBitmap(showBitmap);
        }
    }

    /**
     * Asks for fine and coarse location together; RxPermissions emits one combined granted flag to
     * the observer.
     */
    private void startLocation() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new VoiceLocationPermissionObserver(this));
    }

    /**
     * A successful city is stored even while location is off, so a later enableLocation shows it;
     * the label changes only while location is on, and a failure shows the default name through
     * setCityFailure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationResult(LocationResult lr) {
        if (lr.isSuccess) {
            mCity = lr.cityName;
        }
        if (mEnableLocation) {
            if (lr.isSuccess) {
                tv_location.setText(lr.cityName);
            } else {
                setCityFailure();
            }
        }
    }

    /**
     * Resets the label to the default location name without changing mCity or the location flag.
     */
    final void setCityFailure() {
        tv_location.setText(getResources().getString(R.string.default_location_name));
    }
}
