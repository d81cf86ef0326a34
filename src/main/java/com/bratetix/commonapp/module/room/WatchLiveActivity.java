/*
 * Decides whether a viewer may enter a room and which room screen opens. Intent extras fill the
 * fields, or a JSON "extraMap" that holds only a room number. afterOnCreate then resolves
 * conflicts with other open room screens and requests camera and microphone permission. Next it
 * loads room info if none was passed, and applies the pay, password and block rules. Finally it
 * starts the screen that matches mMode2. Replies arrive through HTTP callbacks and EventBus
 * subscribers, and finishReal ends the screen once, also closing any activities queued during the
 * conflict check.
 */
package com.bratetix.commonapp.module.room;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.cache.config.ConfigCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.dynamic.DynamicDetailData;
import com.bratetix.commonapp.module.dynamic.DynamicRepository;
import com.bratetix.commonapp.module.oto.call.activity.OtoCallActivity;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.paymode.PayEntryTipShowData;
import com.bratetix.commonapp.module.room.dialog.paymode.PayRoomTipDialog;
import com.bratetix.commonapp.module.room.pwdroom.PasswordEntryActivity;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.room.viewer.audio.AudioPullActivity;
import com.bratetix.commonapp.module.room.viewer.audio.AudioRoomManager;
import com.bratetix.commonapp.module.room.viewer.game.GameRoomActivity;
import com.bratetix.commonapp.module.room.viewer.normal.FullScreenPullActivity;
import com.bratetix.commonapp.module.room.viewer.video.VideoRoomActivity;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.ImageLoader;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WatchLiveActivity extends BaseTransActivity {
    public static final int MODE1_NORMAL = 0;
    public static final int MODE1_BOTTOMGAME = 1;
    public static final int MODE1_FULLGAME = 2;
    public static final int MODE1_FULLBOTTOMGAME = 3;

    /**
     * onGetRoomInfo picks the target screen from these MODE2 values. mMode2 comes from the "MODE2"
     * extra and defaults to MODE2_NORMAL.
     */
    public static final int MODE2_NORMAL = 0;
    public static final int MODE2_GAME = 1;
    public static final int MODE2_VIDEO = 2;
    public static final int MODE2_AUDIO = 3;
    public static final int MODE2_REST = 4;
    public static final int MODE2_1V1 = 5;
    public static final int MODE2_AUDIO_1V1 = 6;
    private int mMode2 = MODE2_NORMAL;

    /**
     * When true, the password screen is skipped. It is also set when a held background room has
     * the same number, and in video and audio-1v1 modes.
     */
    private boolean pwdCanEntry = false; //密码房的密码也自动输对
    /**
     * When true, the pay-room tip is skipped. Sources: the "PAYMODESURE" extra, a matching held
     * background room, video or audio-1v1 mode, fee type "2", or ConfigCache's level check.
     */
    boolean payModeCanEntry = false;
    /**
     * The intent branch defaults this to true, but the extraMap path leaves it false. When true,
     * conflicting viewer screens are queued rather than blocking entry, and this screen stays open
     * after starting the next one.
     */
    private boolean isQuickSkip = false;//是否快速跳转
    String mRoomNumber;
    RoomInfo mRoomInfo;
    private String mRemoteId;
    private User mUserInfo;
    private String mOTOPrice;
    private String mDynamicId;
    private DynamicRepository dynamicListHelper;
    private DynamicItem mDynamic;
    private String mVideoPath;
    private ImageView iv_cover;
    private String mVideoCover;

    /**
     * Makes finishReal run its steps at most once, even when several conflicts call it.
     */
    private boolean hasFinished = false;

    private RxPermissions rxPermissions;
    private boolean canSendMsg;
    private String thisCover;

    private String mViewerSource;
    private PayRoomTipDialog payRoomTip;
    private PayEntryTipShowData payEntryTipShowData;

    /**
     * Filled by checkRoomActivity. Emptied by clearFinishActivitys, which runs from both
     * finishReal and onDestroy.
     */
    private ArrayList<Activity> needFinishActivitys;

    /**
     * A caller's intent keeps its extras and is only retargeted to this class. A null intent gives
     * a bare one, so onGetIntent falls back to each extra's default.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, WatchLiveActivity.class);
        } else {
            intent.setClass(context, WatchLiveActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_watchlive);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_cover = findViewById(R.id.iv_cover);

    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        String extraMap = intent.getStringExtra("extraMap");
        // The JSON path sets only mRoomNumber, to "-" if the JSON is malformed. Every other field
        // keeps its initializer, so quick skip is off and mMode2 stays MODE2_NORMAL.
        if (StringUtil.isEmptyOrNull(extraMap)) {
            mRoomInfo = (RoomInfo) intent.getSerializableExtra("ROOMINFO");
            mRoomNumber = intent.getStringExtra("ROOMNUMBER");
            pwdCanEntry = intent.getBooleanExtra("PWDENTRY", false);
            isQuickSkip = intent.getBooleanExtra("ROOMQUICKSKIP", true);
            mMode2 = intent.getIntExtra("MODE2", MODE2_NORMAL);
            mRemoteId = intent.getStringExtra("REMOTEUSER");
            mVideoPath = getIntent().getStringExtra("VIDEOPATH");
            mUserInfo = (User) intent.getSerializableExtra("USERINFO");
            mOTOPrice = intent.getStringExtra("PRICE");
            mDynamicId = intent.getStringExtra("DYNAMICID");
            mVideoCover = intent.getStringExtra("VIDEOCOVER");
            thisCover = intent.getStringExtra("THISCOVER");
            mViewerSource = intent.getStringExtra("VIEWERSOURCE");
            payModeCanEntry = intent.getBooleanExtra("PAYMODESURE", false);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(extraMap);
                mRoomNumber = jsonObject.optString("roomnumber");
            } catch (JSONException e) {
                mRoomNumber = "-";
            }
        }

    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // The cover image appears only in quick-skip mode, and only when a cover path was passed.
        if (iv_cover != null && isQuickSkip) {
            if (!StringUtil.isEmptyOrNull(thisCover)) {
                ImageLoader.display(this, iv_cover, UrlConfig.imageUrl(thisCover));
            }
        }
        hasFinished = false;
        // NORMAL becomes AUDIO before any check runs, so an intent without "MODE2" ends in
        // AudioPullActivity.
        if (mMode2 == MODE2_NORMAL) {
            mMode2 = MODE2_AUDIO;
        }
        // A one-to-one call to one's own number is refused: the room number is compared with the
        // cached usernumber.
        if (mMode2 == MODE2_1V1) {
            UserCache userCache = UserCache.getInstance().getCache();
            if (mRoomNumber.equals(userCache.usernumber)) {
                showToastShort(getResources().getString(R.string.oto_self_tip));
                finishReal();
                return;
            }
        }
        // When this returns false, finishReal has already run, so nothing further happens.
        if (checkRoomActivity()) {
            requestPermission();
        }
    }

    /**
     * Walks a copy of the app's activity list, so finishing activities during the loop cannot
     * alter what is iterated. Returns false if any conflict refused entry. Example: an open
     * AnchorActivity with no held room shows the living toast and returns false.
     */
    private boolean checkRoomActivity() {
        ArrayList<Activity> arrayList = new ArrayList<>(App.getApp().getActivities());
        boolean canEnter = true;
        if (mMode2 != MODE2_VIDEO) {
            boolean isHoldRoom = isHoldRoom();
            if (isHoldRoom) {
                String exitRoom = getExitRoom();
                if (!StringUtil.isEmptyOrNull(exitRoom)) {
                    // Different number: the background room is closed and this one is entered.
                    // Same number: the pay and password flags are set, so re-entering the same
                    // room shows no prompts.
                    if (!mRoomNumber.equals(exitRoom)) {//有房间在后台，但是两个房间号不同，那么直接关了后台房间,然后进入本房间
                        closeHoldRoom();
                    } else {//有房间在后台，并且两个房间号相同，那么就设置进入房间是不用显示警告
                        payModeCanEntry = true;
                        pwdCanEntry = true;
                    }
                }
            }
            // With a held room, any anchor, viewer or password screen is finished at once. Without
            // one, an anchor screen always refuses entry. Viewer and password screens refuse entry
            // unless quick skip is on, in which case they are queued for later finishing.
            for (Activity activity : arrayList) {//遍历当前的activity，检查是否有正在直播或正在观看的房间。普通房间不允许同时有直播和观看
                if (activity instanceof AnchorActivity) {//1.主播不批准用户进入
                    if (isHoldRoom) {
                        activity.finish();
                        continue;
                    }
                    showToastShort(getResources().getString(R.string.playlive_tip_living));
                    finishReal();
                    canEnter = false;
                    continue;
                }
                if (activity instanceof ViewerActivity) {//2.用户不批准另一个用户的进入
                    if (isHoldRoom) {
                        activity.finish();
                        continue;
                    }
                    if (isQuickSkip) {//如果是快速方式进入,则直接销毁该房间
                        addFinishActivitys(activity);
                        continue;
                    }
                    showToastShort(getResources().getString(R.string.watchlive_tip_watching));
                    finishReal();
                    canEnter = false;
                    continue;
                }
                if (activity instanceof PasswordEntryActivity) {//3.密码用户不批准有另一个房间来
                    if (isHoldRoom) {
                        activity.finish();
                        continue;
                    }
                    if (isQuickSkip) {//如果是快速方式进入,则直接销毁该房间
                        addFinishActivitys(activity);
                        continue;
                    }
                    showToastShort(getResources().getString(R.string.watchlive_tip_watching));
                    finishReal();
                    canEnter = false;
                }
            }
        } else {//视频房间
            // Video rooms skip the held-room check; only another VideoRoomActivity conflicts.
            for (Activity activity : arrayList) {
                if (activity instanceof VideoRoomActivity) {//已有视频房间
                    if (isQuickSkip) {//如果是快速方式进入,则直接销毁该房间
                        addFinishActivitys(activity);
                        continue;
                    }
                    showToastShort(getResources().getString(R.string.watchlive_tip_watching));
                    finishReal();
                    canEnter = false;
                }
            }
        }
        return canEnter;
    }


    /**
     * RoomService.backgroundMode chooses which backend holds the room. In background mode only a
     * running service is closed; otherwise AudioRoomManager exits its room.
     */
    private void closeHoldRoom() {
        if (RoomService.backgroundMode) {//如果开启了后台直播模式
            if (RoomService.isRunning()) {//检测前一个房间，是否正在运行，并且关闭
                RoomService.getInstance().closeRoom();
            }
        } else {
            AudioRoomManager.getInstance().exitRoom();
        }
    }

    /**
     * Returns null when background mode is on but the service isn't running. checkRoomActivity
     * treats null or empty as no room to compare.
     */
    private String getExitRoom() {
        if (RoomService.backgroundMode) {//如果开启了后台直播模式
            if (RoomService.isRunning()) {//检测前一个房间是否正在运行
                return RoomService.getInstance().getRoomNumber(mMode2);
            }
        } else {
            return AudioRoomManager.getInstance().getRoomNumber();
        }
        return null;
    }

    /**
     * Uses the same backend choice as getExitRoom. In audio-manager mode, a floating room counts
     * as held.
     */
    private boolean isHoldRoom() {
        if (RoomService.backgroundMode) {//如果开启了后台直播模式
            if (RoomService.isRunning()) {//检测前一个房间是否正在运行
                return RoomService.getInstance().isHoldRoom();
            }
        } else {
            return AudioRoomManager.getInstance().isFloating();
        }
        return false;

    }


    private void addFinishActivitys(Activity activity) {
        if (needFinishActivitys == null) {
            needFinishActivitys = new ArrayList<>();
        }
        needFinishActivitys.add(activity);
    }

    /**
     * Each queued activity is removed from the app list and finished. Exceptions are caught one
     * activity at a time, so one failure doesn't stop the rest. Clearing the list makes a later
     * call from onDestroy do nothing.
     */
    private void clearFinishActivitys() {
        if (!ListUtil.isEmptyOrNull(needFinishActivitys)) {
            for (Activity activity : needFinishActivitys) {
                try {
                    overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
                    App.getApp().removeActivity(activity);
                    activity.finish();
                } catch (Exception e) {

                }
            }
            needFinishActivitys.clear();
        }
    }

    private void requestPermission() {//audio room also do the check
        // Video mode continues without asking. Every other mode requests both camera and
        // microphone, and the result goes to a PermissionObserver built on this activity.
        if (mMode2 == MODE2_VIDEO) {
            onPermissionOk();
        } else {
            if (rxPermissions == null) {
                rxPermissions = new RxPermissions(this);
            }
            rxPermissions
                    .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                    .subscribe(new PermissionObserver(this));
        }
    }

    /**
     * Room info passed in the intent is used directly; otherwise it is fetched, and the reply
     * later reaches onGetRoomInfo.
     */
    final void onPermissionOk() {
        if (mRoomInfo == null) {
            getRoomInfo();
        } else {
            onGetRoomInfo(mRoomInfo);
        }

    }

    final void onGetRoomInfo(RoomInfo roomInfo) {
        mRoomInfo = roomInfo;
        // If the reply has no room number, the number this screen was opened with fills it.
        if (StringUtil.isEmptyOrNull(mRoomInfo.roomnumber)) {
            mRoomInfo.roomnumber = mRoomNumber;
        }
        if (mMode2 == MODE2_NORMAL) {
            if ("voice".equals(mRoomInfo.room_type)) {
                mMode2 = MODE2_AUDIO;
            }
        }
        // A one-to-one call opens the call screen and skips all pay, password and block checks.
        if (mMode2 == MODE2_1V1) {
            to1V1CallActivity();
            return;
        } else {
            if (mMode2 == MODE2_VIDEO) {
                payModeCanEntry = true;
                pwdCanEntry = true;
            }
            if (mMode2 == MODE2_AUDIO_1V1) {
                payModeCanEntry = true;
                pwdCanEntry = true;
                mRoomInfo.voice_type = "secretchat";
            }
        }
        UserCache userCache = UserCache.getInstance().getCache();
        // Root users skip the pay, password and block checks and go straight to dispatch.
        if (!userCache.isRootUser()) {//root用户不受任何违禁违规影响，可以无条件加入任何房间
            // Pay check order: fee type "2" admits the user, and otherwise ConfigCache checks the
            // user's level. If neither admits, a PayEntryTipShowData event is posted and dispatch
            // stops here.
            if (mRoomInfo.isPayMode()) {//收费房间检测
                if ("2".equals(mRoomInfo.shoufei_type)) {//检测2号收费方式
                    payModeCanEntry = true;
                }
                if (!payModeCanEntry) {
                    payModeCanEntry = ConfigCache.getCache(getApplication()).canEntryPayRoom(userCache.getGuiZhuLevel());
                }
                if (!payModeCanEntry) {
                    showPayEntryTip();
                    return;
                }
            }
            if (!StringUtil.isEmptyOrNull(mRoomInfo.pwd)) {//如果有密码，需要跳转至输入密码页面
                // The room info and the pay flag go to the password screen. Without quick skip,
                // this screen closes; with it, this screen stays open.
                if (!pwdCanEntry) {
                    PasswordEntryActivity.startFrom(this, mRoomInfo.pwd, mRoomInfo, thisCover, mViewerSource, payModeCanEntry);
                    if (!isQuickSkip) {
                        finishReal();
                    }
                    return;
                }
            }


            // blocklevel "0" allows messages and "1" refuses entry. "2", or any other value
            // including null, lets the user in muted and shows the mute toast.
            if (mMode2 == MODE2_NORMAL || mMode2 == MODE2_GAME || mMode2 == MODE2_AUDIO) {
                if ("0".equals(mRoomInfo.blocklevel)) {
                    canSendMsg = true;
                } else if ("1".equals(mRoomInfo.blocklevel)) {//完全踢出房间不可进入，直接跳转至上一页并提示对方被踢出房间
                    showToastLong(getResources().getString(R.string.room_check_kickout));
                    finishReal();
                    return;
                } else if ("2".equals(mRoomInfo.blocklevel)) {//禁言用户可进入，只是不可输入文字
                    canSendMsg = false;
                } else {
                    canSendMsg = false;
                }

                if (!canSendMsg) {
                    showToastLong(getResources().getString(R.string.room_check_jinyan));   //禁言 提示
                }
            }
        }


        if (mMode2 == MODE2_NORMAL) {
            if (mRoomInfo.isAudioRoom()) {
                mMode2 = MODE2_AUDIO;
            }
        }
        // MODE2_REST matches no branch, so no screen is started and this screen stays open.
        // MODE2_1V1 returned earlier.
        if (mMode2 == MODE2_NORMAL) {
            toFullScreenPullActivity();
        } else if (mMode2 == MODE2_GAME) {
            toGameRoomActivity();
        } else if (mMode2 == MODE2_VIDEO) {
            toVideoRoomActivity();
        } else if (mMode2 == MODE2_AUDIO) {
            toAudioPullActivity();
        } else if (mMode2 == MODE2_AUDIO_1V1) {
            toAudio1v1Activity();
        }
    }


    /**
     * Finishes any queued activities first, then removes this screen from the app list with a fade
     * transition.
     */
    final void finishReal() {
        if (hasFinished) {
            return;
        }
        hasFinished = true;
        clearFinishActivitys();
        overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
        App.getApp().removeActivity(WatchLiveActivity.this);
        finish();
    }

    public void getRoomInfo() {
        // Video mode with a dynamic id but no loaded dynamic loads the dynamic first.
        // onDynanmicDetialResult stores it and calls back here, and this time the HTTP path is
        // taken. The HTTP path posts the "get_room_info" action with the room number, and the
        // reply goes to RoomInfoCallback2.
        if (mMode2 == MODE2_VIDEO) {
            if (mDynamic == null) {
                if (mDynamicId != null) {
                    getVideoInfo();
                    return;
                }
            }
        }
        HttpHelper.RequestParams p = new HttpHelper.RequestParams();
        p.setAction("get_room_info");
        p.put("roomnumber", mRoomNumber);
        HttpHelper.get(getApplication()).post(UrlConfig.baseUrl + "iumobile/apis/index.php?", p, new RoomInfoCallback2(this));
    }

    /**
     * The repository is created once and reused. Its result arrives as a DynamicDetailData event.
     */
    private void getVideoInfo() {
        if (dynamicListHelper == null) {
            dynamicListHelper = new DynamicRepository(getApplication());
        }
        dynamicListHelper.loadDynamicDetail(this, mDynamicId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate, and the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Activities queued but never finished, because finishReal did not run, are finished here.
        clearFinishActivitys();
        super.onDestroy();
    }

    /**
     * With quick skip this screen stays open after starting the next one; onNextActivityOk closes
     * it later.
     */
    private void toFullScreenPullActivity() {
        Intent intent = new Intent();
        intent.putExtra("ROOMINFO", mRoomInfo);
        intent.putExtra("ROOMNUMBER", mRoomNumber);
        intent.putExtra("ROOMQUICKSKIP", isQuickSkip);
        intent.putExtra("VIEWERSOURCE", mViewerSource);
        intent.putExtra("THISCOVER", thisCover);
        FullScreenPullActivity.startFrom(this, intent);
        overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
        if (!isQuickSkip) {
            finishReal();
        }
    }

    private void toVideoRoomActivity() {
        Intent intent = new Intent();
        intent.putExtra("ROOMINFO", mRoomInfo);
        intent.putExtra("ROOMNUMBER", mRoomNumber);
        intent.putExtra("VIDEOPATH", mVideoPath);
        intent.putExtra("DYNAMICID", mDynamicId);
        intent.putExtra("VIDEOCOVER", mVideoCover);
        intent.putExtra("ROOMQUICKSKIP", isQuickSkip);
        intent.putExtra("DYNAMIC", mDynamic);
        VideoRoomActivity.startFrom(this, intent);
        overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
        if (!isQuickSkip) {
            finishReal();
        }
    }

    /**
     * Game, audio and call screens close this screen right away, whatever the quick-skip setting.
     */
    private void toGameRoomActivity() {
        Intent intent = new Intent();
        intent.putExtra("ROOMINFO", mRoomInfo);
        intent.putExtra("ROOMNUMBER", mRoomNumber);
        GameRoomActivity.startFrom(this, intent);
        finishReal();
    }

    private void toAudioPullActivity() {
        Intent intent = new Intent();
        intent.putExtra("ROOMINFO", mRoomInfo);
        intent.putExtra("ROOMNUMBER", mRoomNumber);
        intent.putExtra("THISCOVER", thisCover);
        AudioPullActivity.startFrom(this, intent);
        finishReal();
    }

    /**
     * Audio one-to-one uses the same AudioPullActivity. It differs by the REMOTEUSER extra and by
     * the "secretchat" voice_type set in onGetRoomInfo.
     */
    private void toAudio1v1Activity() {
        Intent intent = new Intent();
        intent.putExtra("ROOMINFO", mRoomInfo);
        intent.putExtra("ROOMNUMBER", mRoomNumber);
        intent.putExtra("REMOTEUSER", mRemoteId);
        intent.putExtra("THISCOVER", thisCover);
        AudioPullActivity.startFrom(this, intent);
        finishReal();
    }

    private void to1V1CallActivity() {
        Intent intent = new Intent();
        intent.putExtra("ROOMINFO", mRoomInfo);
        intent.putExtra("ROOMNUMBER", mRoomNumber);
        intent.putExtra("USERINFO", mUserInfo);
        intent.putExtra("PRICE", mOTOPrice);
        OtoCallActivity.startFrom(this, intent);
        finishReal();
    }


    /**
     * Runs on a background thread. A null dynamic ends the screen with a plain finish rather than
     * finishReal. Only the first result is used, because mDynamic is then non-null and repeat
     * events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onDynanmicDetialResult(DynamicDetailData mData) {
        if (mData.dynamic == null) {
            finish();
        } else {
            if (mDynamic == null) {
                mDynamic = mData.dynamic;
                getRoomInfo();
            }
        }
    }

    /**
     * Posting instead of showing directly lets onShowPayModeTipEntry build the dialog on the main
     * thread. The same data object is reused for every post.
     */
    private void showPayEntryTip() {
        if (payEntryTipShowData == null) {
            payEntryTipShowData = new PayEntryTipShowData();
        }
        EventBus.getDefault().post(payEntryTipShowData);
    }


    /**
     * 目标页面已打开后，关闭本页面
     *
     * @param data
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onNextActivityOk(WatchliveClearData data) {
        // The event is ignored until room info exists, so an early clear event cannot close the
        // screen before dispatch.
        if (mRoomInfo == null) {
            return;
        }
        finishReal();
    }

    /**
     * Runs on the main thread. The dialog and its PayModeCallback are created once. Fee type "2"
     * shows shoufei_price and other types show room_price, both with TxtCache's balance name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPayModeTipEntry(PayEntryTipShowData data) {
        if (payRoomTip == null) {
            payRoomTip = new PayRoomTipDialog(this);
            payRoomTip.setCallback(new PayModeCallback(this));
        }
        if ("2".equals(mRoomInfo.shoufei_type)) {
            payRoomTip.setTipText(String.format(getResources().getString(R.string.payroom_price_tip_2), mRoomInfo.shoufei_price, TxtCache.getCache(getApplication()).balance_name));
        } else {
            payRoomTip.setTipText(String.format(getResources().getString(R.string.payroom_price_tip), mRoomInfo.room_price, TxtCache.getCache(getApplication()).balance_name));
        }
        payRoomTip.show();
    }
}
