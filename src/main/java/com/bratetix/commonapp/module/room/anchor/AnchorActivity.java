/*
 * Base activity for the host side of a live room. It reads the broadcast settings from the
 * launching Intent, pushes them to roomHelper in startShow, and handles the StartShowResult event
 * on the main thread. A pay-mode room opens only after both the self-connection callback and a
 * successful start result have arrived. finish ends a started show and opens the end-of-show
 * screen with the counts recorded at start and the elapsed time, unless isOtoRoom is set.
 */
package com.bratetix.commonapp.module.room.anchor;

import android.content.Intent;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.RoomRequester;
import com.bratetix.commonapp.module.room.anchor.finish.FinishShowActivity;
import com.bratetix.commonapp.module.room.common.RoomActivity;
import com.bratetix.commonapp.pojo.room.StartShowResult;
import com.bratetix.commonapp.router.ActivityRouter;

import lib.util.DateUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AnchorActivity extends RoomActivity {

    public String mGameId;
    protected String mTitle;
    protected String mTag;
    protected String mPwd;//进入房间的密码
    protected String mCity;
    protected String mLat;
    protected String mLng;
    protected boolean mEnableLocation;
    public boolean mIsPayMode;


    //是否是屏幕直播
    protected boolean isScreenMode = false;

    //是否打开观众排行榜，默认隐藏
    public boolean isLxgbOn = false;

    /**
     * hasStartShow becomes true only after a successful StartShowResult. It blocks a repeat
     * startShow and decides whether finish runs the end-of-show flow.
     */
    protected boolean hasStartShow = false;
    protected boolean isEndShow = false;

    private long startshowTime;//开播时间
    private String anchor_point;//主播的钻石数量,开始直播时记录
    private String anchaor_fans_count;//主播的粉丝数,开始直播时记录
    protected String anchaor_viewer_count;//主播的观众数
    private String room_type;  //房间类型

    /**
     * Counts the two pay-room prerequisites as they arrive: the self connection and a successful
     * start result. It reaches 2 in either order.
     */
    private int roomStartTag = 0;


    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        getStartShowIntent(intent);
    }


    public void getStartShowIntent(Intent intent) {
        mGameId = intent.getStringExtra("GAMEID");
        mTitle = intent.getStringExtra("TITLE");
        mTag = intent.getStringExtra("TAGID");
        mPwd = intent.getStringExtra("ROOMPWD");
        mCity = intent.getStringExtra("CITYNAME");
        mLat = intent.getStringExtra("LOCATION_LAT");
        mLng = intent.getStringExtra("LOCATION_LNG");
        mEnableLocation = intent.getBooleanExtra("ENABLELOCATION", true);
        mIsPayMode = intent.getBooleanExtra("ISPAYMODE", false);
    }

    @Override
    protected void onSelfConnected() {
        super.onSelfConnected();
        if (mIsPayMode) {
            startPayRoom();
        }
    }

    //自身连接和开播结果都返回后才开启付费房间
    private void startPayRoom() {
        roomStartTag++;
        if (roomStartTag >= 2) {
            roomConnectHelper.startPayRoom();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStartShowResult(StartShowResult result) {
        // A failed start shows the error and closes the activity. hasStartShow is still false
        // here, so finish skips endShow and the end screen.
        if (result.isStartError()) {
            showToastLong(result.getErrorMsg(getResources()));
            this.finish();
            return;
        }
        hasStartShow = true;
        startshowTime = DateUtil.getCurrentMS();

        // A password carried by the result replaces the one in mRoomInfo. Otherwise the existing
        // value is kept.
        if (result.hasPwd()) {
            mRoomInfo.pwd = result.roompwd;

        }
        // Whenever the room ends up with a password, the share screen opens and setRoomPwd
        // receives the password.
        if (!StringUtil.isEmptyOrNull(mRoomInfo.pwd)) {
            showPwdShare(mRoomInfo.pwd);
            setRoomPwd(mRoomInfo.pwd);
        }
        if (mIsPayMode) {
            startPayRoom();
        }

    }

    protected void setRoomPwd(String pwd) {

    }

    private void showPwdShare(String pwd) {
        UserCache userCache = UserCache.getInstance().getCache();
        Intent intent = new Intent();
        intent.putExtra("NICKNAME", userCache.nickname);
        intent.putExtra("ROOMNUMBER", userCache.usernumber);
        intent.putExtra("ROOMPWD", pwd);
        intent.putExtra("SHOWTITLE", mRoomInfo.showtitle);
        ActivityRouter.getActivity("PWDSHAREACTIVITY").start(this, intent);
    }

    protected void startShow() {
        // Ignored once a start result has succeeded.
        if (hasStartShow) {
            return;
        }
        isEndShow = false;
        UserCache userCache = UserCache.getInstance().getCache();
        // The point and fan counts are recorded now so that finish can pass start-of-show values
        // to the end screen.
        anchor_point = userCache.totalpoint;
        anchaor_fans_count = userCache.fans_num;
        roomHelper.setCity(this.mCity);
        roomHelper.setLat(mLat);
        roomHelper.setLng(mLng);
        roomHelper.setCityFromLocation(mEnableLocation);
        roomHelper.setPrimaryCateId(this.mGameId);
        roomHelper.setPayPerUse(this.mIsPayMode);
        roomHelper.setPassword(mPwd);
        roomHelper.setUseSecondCate(isScreenMode);
        roomHelper.setSubCateId(mTag);
        roomHelper.setTitle(mTitle);
        if (StringUtil.isEmptyOrNull(room_type)) {
            room_type = "normal";
        }
        roomHelper.setRoomType(room_type);
        roomHelper.startShow();

        if (mRoomInfo != null) {
            if (!StringUtil.isEmptyOrNull(mTitle)) {
                mRoomInfo.showtitle = mTitle;
            }
        }
    }

    public void startVoiceShow() {
        // Set before startShow so the request carries the voice type and endShow later skips
        // roomHelper.endShow.
        room_type = "voice";
        startShow();
    }


    public final void toggleLeaveRanking() {
        if (this.roomHelper == null) {
            roomHelper = new RoomRequester(this);
        }
        roomHelper.setLxgbOpen(this.isLxgbOn);
    }


    protected void endShow() {
        isEndShow = true;
        if (!"voice".equals(room_type)) {
            roomHelper.endShow();
        }
    }

    @Override
    public void finish() {
        // Only a started show outside isOtoRoom is ended here. The end screen gets the start
        // snapshots, anchaor_viewer_count and the formatted duration.
        if (hasStartShow && !isOtoRoom) {
            endShow();
            long time = DateUtil.getCurrentMS() - startshowTime;
            String fixed_time = getFixedTime(time);
            Intent intent = new Intent();
            intent.putExtra("POINT", this.anchor_point);
            intent.putExtra("FANSCOUNT", this.anchaor_fans_count);
            intent.putExtra("VIEWERCOUNT", this.anchaor_viewer_count);
            intent.putExtra("KAIBO_TIMELONG", fixed_time);
            FinishShowActivity.startFrom(this,intent);
        }
        super.finish();
    }

    /**
     * Closes the activity without ending the show or opening the end screen.
     */
    protected void finishNoEndShow() {
        super.finish();
    }

    private String getFixedTime(long time) {//参数是毫秒
        // Example: 5,400,000 ms gives hours = 1 and minutes = (5,400,000 - 3,600,000) / 60,000 =
        // 30. Leftover seconds are dropped, and the long literal keeps the product in long
        // arithmetic.
        int hours = (int) (time / (60 * 60 * 1000));
        int minutes = (int) ((time - hours * (60 * 60 * 1000L)) / (60 * 1000));

        String fixed_time = "";
        // The hour text is added only when at least one hour has passed, so a 45-minute show
        // yields just the minute text.
        if (hours > 0) {
            fixed_time += String.format(getResources().getString(R.string.kaibo_onlinetime_format_hour), String.valueOf(hours));
        }
        fixed_time += String.format(getResources().getString(R.string.kaibo_onlinetime_format_minute), String.valueOf(minutes));
        return fixed_time;
    }

}
