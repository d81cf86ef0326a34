/*
 * Starts a broadcast after a few checks, then hands off to the matching push screen and finishes.
 * onGetIntent reads either plain launch extras or, when an "extraMap" JSON extra is present, a
 * one-to-one call from a remote user. afterOnCreate takes the room number from the cached user
 * number and runs checkRoomActivity, which may close a held audio room and may end this launch
 * early. Only if it passes are camera and microphone permissions requested. onPermissionOk either
 * creates a WebRTC room or fetches room info. onGetRoomInfo then routes by mMode2. isHoldRoom,
 * getExitRoom and closeHoldRoom share one rule: use RoomService while its serviceAlive flag is
 * set, otherwise use AudioRoomManager.
 */
package com.bratetix.commonapp.module.room;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.oto.call.activity.OtoReceiveActivity;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.anchor.audio.AudioPushActivity;
import com.bratetix.commonapp.module.room.anchor.normal.FullScreenPushActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.room.viewer.audio.AudioRoomManager;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.rtcowt.OwtRtcManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

import lib.okhttp.simple.RequestParam;
import lib.util.PackageUtil;
import lib.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayLiveActivity extends BaseTransActivity {
    public final static int MODE1_NORMAL = 0;//普通模式
    public final static int MODE1_BOTTOMGAME = 1;//底部游戏模式
    public final static int MODE1_FULLGAME = 2;//全屏游戏模式
    public final static int MODE1_FULLBOTTOMGAME = 3;//全屏游戏底部摄像头模式

    /**
     * Only these four values reach a target in onGetRoomInfo; any other mMode2 value matches no
     * branch there.
     */
    public final static int MODE2_NORMAL = 0;//普通模式
    public final static int MODE2_AUDIO = 1;//语音模式
    public final static int MODE2_SCREEN = 3;//录屏模式
    public final static int MODE2_1V1 = 4;//1对1模式

    /**
     * Set from the "MODE2" extra, or forced to MODE2_1V1 when the intent carries an "extraMap"
     * JSON.
     */
    private int mMode2 = MODE2_NORMAL;
    /**
     * Filled only on the extraMap path; optString gives "" when the JSON has no "userid" key.
     */
    private String mRemoteID;
    private ImageView iv_bg;
    private RxPermissions rxPermissions;

    private String mGameId;
    private String mTitle;
    private String mTag;
    private String mPwd;
    private String mCity;
    private boolean mEnableLocation;
    private String lat;
    private String lng;
    private boolean isLandscape;
    /**
     * The current user's own number from UserCache. It is both the room requested from the server
     * and the number compared with any held room.
     */
    private String mRoomNumber;
    private boolean mIsPayMode;
    String mOwtRoomId;
    /**
     * Forwarded only by toFullPushActivity.
     */
    private boolean needStartshowView;

    /**
     * Reuses the caller's intent so its extras carry through, and setClass replaces any component
     * already set. A null intent gives a bare launch, so every field falls back to its default in
     * onGetIntent.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, PlayLiveActivity.class);
        } else {
            intent.setClass(context, PlayLiveActivity.class);
        }
        context.startActivity(intent);
    }

    /**
     * Returns false when the launch must stop: an OtoReceiveActivity or AnchorActivity on the
     * stack finishes this activity. For an anchor screen it also shows a toast and brings that
     * screen to the front. ViewerActivity instances are finished but do not stop the launch. The
     * loop visits every entry, so several matches each act. Example: stack [Main, Viewer,
     * PlayLive] finishes Viewer and returns true.
     */
    private boolean checkRoomActivity() {
        if (PlayLiveActivity.this.isHoldRoom()) {
            String exitRoom = PlayLiveActivity.this.getExitRoom();
            if (!StringUtil.isEmptyOrNull(exitRoom)) {
                // A held room with the same number as ours is kept; only a different one is
                // closed. mRoomNumber must be non-null here, because equals is called on it.
                if (!mRoomNumber.equals(exitRoom)) {
                    closeHoldRoom();
                }
            }
        }
        boolean stop = true;
        // Iterates over a snapshot of the app's activity stack rather than the live collection.
        ArrayList<Activity> activities = new ArrayList<>(App.getInstance().getActivityStack());
        for (Activity ac : activities) {
            if (ac instanceof OtoReceiveActivity) {
                PlayLiveActivity.this.finish();
                stop = false;
            } else if (ac instanceof AnchorActivity) {
                showToastShort(getResources().getString(R.string.playlive_tip_living));
                stop = false;
                PackageUtil.moveActivityToFront(PlayLiveActivity.this, ac.getClass().getName());
                PlayLiveActivity.this.finish();
            } else if (ac instanceof ViewerActivity) {
                ac.finish();
            }
        }
        return stop;
    }

    /**
     * When the service flag is set but the service is not running, nothing is closed.
     */
    private void closeHoldRoom() {
        if (RoomService.serviceAlive) {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().stopSelf();
            }
        } else {
            AudioRoomManager.getInstance().exitRoom();

        }
    }

    /**
     * Returns null when the service flag is set but the service is not running.
     */
    private String getExitRoom() {
        if (RoomService.serviceAlive) {
            if (RoomService.isServiceRunning()) {
                return RoomService.getInstance().getCurrentRoomNumber();
            }
        } else {
            return AudioRoomManager.getInstance().getRoomNumber();
        }
        return null;
    }

    /**
     * False in the same flag-set-but-not-running case, so no held room is closed then.
     */
    private boolean isHoldRoom() {
        if (RoomService.serviceAlive) {
            if (RoomService.isServiceRunning()) {
                return RoomService.getInstance().isAudioRoomMode();
            }
        } else {
            return AudioRoomManager.getInstance().isFloating();
        }
        return false;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Must run before checkRoomActivity, which compares the held room against this number.
        mRoomNumber = UserCache.getInstance().getCache().usernumber;
        if (checkRoomActivity()) {
            requestPermission();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //锁屏时也能显示并点亮屏幕
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        this.iv_bg = (ImageView) findViewById(R.id.iv_bg);
    }

    /**
     * With "extraMap" present, only mMode2 and mRemoteID are set and every other field stays at
     * its default. If the JSON fails to parse, mMode2 stays MODE2_NORMAL. On the plain path,
     * "ENABLELOCATION" defaults to true and the other flags default to false.
     */
    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        String remote = intent.getStringExtra("extraMap");
        if (StringUtil.isEmptyOrNull(remote)) {
            mMode2 = intent.getIntExtra("MODE2", MODE2_NORMAL);
            mGameId = intent.getStringExtra("GAMEID");
            mTitle = intent.getStringExtra("TITLE");
            mTag = intent.getStringExtra("TAGID");
            mPwd = intent.getStringExtra("ROOMPWD");
            mCity = intent.getStringExtra("CITYNAME");
            lat = intent.getStringExtra("LOCATION_LAT");
            lng = intent.getStringExtra("LOCATION_LNG");
            mEnableLocation = intent.getBooleanExtra("ENABLELOCATION", true);
            mIsPayMode = intent.getBooleanExtra("ISPAYMODE", false);
            isLandscape = intent.getBooleanExtra("ISLANDSCAPE", false);
            needStartshowView = intent.getBooleanExtra("NEED_STARTSHOW_VIEW", false);
        } else {
            try {
                JSONObject data = new JSONObject(remote);
                mMode2 = MODE2_1V1;
                mRemoteID = data.optString("userid");
            } catch (JSONException e) {

            }
        }
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Shows the user's cached live_banner image, resolved through UrlConfig.imageUrl, as the
        // backdrop while the launch steps run.
        if (iv_bg != null) {
            UserCache user = UserCache.getInstance();
            String url = UrlConfig.imageUrl(user.getCache().live_banner);
            ImageLoader.display(this, iv_bg, url);
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_playlive);
    }

    /**
     * The static OwtRtcManager.enabled flag picks the path: WebRTC room creation at
     * "v4/webrtc/do", or the "get_room_info" action.
     */
    final void onPermissionOk() {
        if (OwtRtcManager.enabled) {
            createOwtRoom();
        } else {
            getRoomInfo();
        }
    }

    private void createOwtRoom() {
        RequestParam params = new HttpHelper.RequestParams();
        params.put("roomnumber", mRoomNumber);
        HttpHelper.getInstance(getApplication()).post(UrlConfig.baseUrl + "v4/webrtc/do?", params, new CreateOwtCallback(this));
    }

    /**
     * "gameid" is sent only when non-empty; the room number is always sent.
     */
    public void getRoomInfo() {
        HttpHelper.RequestParams params = new HttpHelper.RequestParams();
        params.setAction("get_room_info");
        params.put("roomnumber", mRoomNumber);
        if (!StringUtil.isEmptyOrNull(mGameId)) {
            params.put("gameid", mGameId);
        }
        HttpHelper.getInstance(getApplication()).post(UrlConfig.baseUrl + "iumobile/apis/index.php?", params, new RoomInfoCallback(this));
    }

    /**
     * Each branch builds its own intent and finishes this activity, so this screen never stays
     * after a route is taken.
     */
    final void onGetRoomInfo(RoomInfo roomInfo) {
        if (mMode2 == MODE2_NORMAL) {
            toFullPushActivity(roomInfo);
        } else if (mMode2 == MODE2_AUDIO) {
            toAudioPushActivity(roomInfo);
        } else if (mMode2 == MODE2_SCREEN) {
            toScreenPushActivity(roomInfo);
        } else if (mMode2 == MODE2_1V1) {
            toOTOReceiveActivity(roomInfo);
        }
    }

    /**
     * Passes only the remote user id, the room info and our own room number.
     */
    private void toOTOReceiveActivity(RoomInfo roomInfo) {
        Intent intent = new Intent();
        intent.putExtra("USERID", mRemoteID);
        intent.putExtra("ROOMINFO", roomInfo);
        intent.putExtra("ROOMNUMBER", mRoomNumber);
        OtoReceiveActivity.startFrom(PlayLiveActivity.this, intent);
        finish();
    }

    /**
     * Unlike the full-screen route, this sends no coordinates, pay mode or start-show flag.
     */
    private void toAudioPushActivity(RoomInfo roomInfo) {
        Intent intent = new Intent();
        intent.putExtra("GAMEID", mGameId);
        intent.putExtra("TITLE", mTitle);
        intent.putExtra("TAGID", mTag);
        intent.putExtra("ROOMPWD", mPwd);
        // The default city name is written back into mCity, so the fallback also holds for any
        // later use of the field.
        if (StringUtil.isEmptyOrNull(mCity)) {
            mCity = getResources().getString(R.string.default_location_name);
        }
        intent.putExtra("CITYNAME", mCity);
        intent.putExtra("ENABLELOCATION", mEnableLocation);
        intent.putExtra("ROOMINFO", roomInfo);
        intent.putExtra("ROOMNUMBER", mRoomNumber);
        AudioPushActivity.startFrom(PlayLiveActivity.this, intent);
        finish();
    }

    /**
     * The most complete extra set: adds the coordinates, the pay mode and needStartshowView on top
     * of the shared fields.
     */
    private void toFullPushActivity(RoomInfo roomInfo) {
        Intent intent = new Intent();
        intent.putExtra("GAMEID", mGameId);
        intent.putExtra("TITLE", mTitle);
        intent.putExtra("TAGID", mTag);
        intent.putExtra("ROOMPWD", mPwd);
        if (StringUtil.isEmptyOrNull(mCity)) {
            mCity = getResources().getString(R.string.default_location_name);
        }
        intent.putExtra("CITYNAME", mCity);
        intent.putExtra("LOCATION_LAT", lat);
        intent.putExtra("LOCATION_LNG", lng);
        intent.putExtra("ENABLELOCATION", mEnableLocation);
        intent.putExtra("ISPAYMODE", mIsPayMode);
        intent.putExtra("ROOMINFO", roomInfo);
        intent.putExtra("ROOMNUMBER", mRoomNumber);
        intent.putExtra("NEED_STARTSHOW_VIEW", needStartshowView);
        FullScreenPushActivity.startFrom(PlayLiveActivity.this, intent);
        finish();
    }

    /**
     * Carries the shared fields plus "ISLANDSCAPE".
     */
    private void toScreenPushActivity(RoomInfo roomInfo) {
        Intent intent = new Intent();
        intent.putExtra("GAMEID", mGameId);
        intent.putExtra("TITLE", mTitle);
        intent.putExtra("TAGID", mTag);
        intent.putExtra("ROOMPWD", mPwd);
        if (StringUtil.isEmptyOrNull(mCity)) {
            mCity = getResources().getString(R.string.default_location_name);
        }
        intent.putExtra("CITYNAME", mCity);
        intent.putExtra("ENABLELOCATION", mEnableLocation);
        intent.putExtra("ROOMINFO", roomInfo);
        intent.putExtra("ISLANDSCAPE", isLandscape);
        intent.putExtra("ROOMNUMBER", mRoomNumber);
        finish();
    }

    /**
     * The RxPermissions instance is created once and then reused. CAMERA and RECORD_AUDIO are
     * asked for in one request, and the result goes to a PermissionResultObserver that holds this
     * activity.
     */
    private void requestPermission() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        rxPermissions.request(Manifest.permission.CAMERA
                , Manifest.permission.RECORD_AUDIO)
                .subscribe(new PermissionResultObserver(this));
    }

}
