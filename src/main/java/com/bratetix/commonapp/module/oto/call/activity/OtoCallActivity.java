/*
 * Runs the calling side of a one-to-one video call on top of the anchor room activity. While
 * waiting, it shows a CallingView and plays the connecting tune from assets. When onOTOStart or a
 * matching onSomeOneShangMai arrives, it posts ShangMaiData, and that event's main-thread handler
 * starts RTC with the remote picture full screen and the local camera in a small window. Setup in
 * realAfterOnCreate and resume in realResumed are gated by counters, so with RoomService in use
 * they run only after both the lifecycle callback and onRoomServiceValied have fired. Room events
 * update balances and points through checkRefreshInfo and EventBus, and swipes on touchView slide
 * the controls, game and gift panels. onDestroy ends RTC, shuts the executors, releases views and
 * the publisher, and opens the OTOJUDEGACTIVITY route when a call was started.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.agora.AgoraStreamerManager;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.beauty.controler.BeautyOptionDialog;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.pushvideo.PushParamCache;
import com.bratetix.commonapp.cache.screen.ScreenCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.oto.call.view.CallingView;
import com.bratetix.commonapp.pay.balance.dialog.ChargeTipDialog;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.hongbao.HongBaoQiangTipDialog;
import com.bratetix.commonapp.module.room.extra.AlertChargeData;
import com.bratetix.commonapp.module.room.extra.RoomUIInfoChangeData;
import com.bratetix.commonapp.module.room.extra.ShangMaiData;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.share.RedPackShareResult;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomflymsg.FlyMsgItem;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomgift.GiftReceUser;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.CostumFlyMsgExtra;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.KickOutInfo;
import com.bratetix.live.entity.LianMaiRequestInfo;
import com.bratetix.live.entity.OTOStartInfo;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.ShangMaiInfo;
import com.bratetix.live.entity.VerboseInfo;
import com.bratetix.live.entity.XiaMaiInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.diversity.agorastreamer.agora.MusicBgStatus;
import com.ksyun.media.diversity.agorastreamer.agora.SpeakUser;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtoCallActivity extends AnchorActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    /**
     * Gate for realAfterOnCreate: afterOnCreate (when RoomService.useService) and
     * onRoomServiceValied each add one, and setup runs when the count passes 1, so both must have
     * fired; without service use afterOnCreate calls setup directly.
     */
    private int realAOCreateCheck = 0;
    /**
     * isSelfCameraOn decides whether a tap on selfbtnLL hides or shows the local video; isMainSelf
     * picks which RTC source fills the main screen; isHideSelfing blocks changeMainScreen while
     * the local video is hidden.
     */
    private boolean isSelfCameraOn = true;
    private boolean isMainSelf = false;
    private boolean isHideSelfing = false;
    /**
     * Waiting overlay added in onInitViews and removed by onShangMai once RTC starts; null means
     * it has already been taken off the screen.
     */
    private CallingView callView;
    /**
     * Same two-event gate as realAOCreateCheck, applied to realResumed and counted by onResumed
     * and onRoomServiceValied.
     */
    private int realResumeCheck = 0;
    protected GLSurfaceView mGLView;
    private PushParamCache mPushParam;
    /**
     * Taken from RoomService when it runs, otherwise from AgoraStreamerManager; every push, RTC
     * and layout call goes through it, and releasePush frees it at the end of onDestroy.
     */
    AgoraStreamerManager mPublisher;
    UserCache mUserInfo;

    private boolean isStartPush = false;
    private boolean isStopPush = false;
    /**
     * Clock value taken when RTC starts; ProgressTask subtracts it from the current time to get
     * the elapsed call time.
     */
    private long mRtcStartTime;

    /**
     * Defaults for the small local window as fractions of the full GL view: left and top at 0.6
     * and width at 0.35 of the view width.
     */
    private static final float small_default_left = 0.6f;
    private static final float small_default_top = 0.6f;
    private static final float small_default_w = 0.35f;
    /**
     * Height-to-width ratio of the small window in pixels; mesurePushViewSize turns it into the
     * fraction small_h of the view height.
     */
    private static final float small_h_w = 1.458f;

    // 动态调整
    private float small_left = small_default_left, small_top = small_default_top, small_w = small_default_w, small_h = small_default_h;

    /**
     * A cached pool for fly-message tasks and a single-thread scheduler for the call timer, both
     * shut down in onDestroy.
     */
    private ExecutorService mExecutorService;
    private RelativeLayout parentRL;
    private ScheduledExecutorService mScheduledExecutorService;
    String hbUid;
    RoomGiftRL roomgiftRL;
    private FaHongBaoRL faHongBaoRL;
    private HongBaoQiangTipDialog hongBaoQiangTip;
    /**
     * Last red pack grabbed by this user, read by showHBQDialog and onRedPackShared.
     */
    private HBQInfo mHoldHBQInfo;
    private LinearLayout selfbtnLL;
    private LinearLayout sendgiftLL;
    /**
     * Translations that place smallPreviewRL over the small RTC window, computed in
     * mesurePushViewSize.
     */
    private float selfbtnoffy = 0;
    private float selfbtnoffx = 0;
    /**
     * isRtcOn guards startRTC and stopRTC and enables volume-key handling; hasOtoStart is never
     * cleared, so onDestroy opens the OTOJUDEGACTIVITY route whenever a call had started.
     */
    boolean isRtcOn = false;
    private boolean hasOtoStart = false;
    private User mRemoteUser;
    private String mPrice;
    private TextView tv_point;
    private TextView tv_pointname;
    private LinearLayout pointLL;
    LuxGiftView luxGiftView;
    BeautyHelper beautyHelper;
    private RedPackFramLayout redpackFL;
    private ServiceRedPackFramLayout serviceredpackFL;
    private ShowingGiftRL showingGiftRL;
    private ChargeTipDialog roomChargeTip;
    private AlertChargeData alertChargeData;
    /**
     * Avatar URL cache keyed by user id, filled by getUserAvatar.
     */
    private HashMap<String, String> mAvatars;

    private NormalFlyMsgView roomFlyMsgFL;

    private PathImageTouchView pathImageTouchView;

    private BeautyOptionDialog mBeautyOptionDialog;
    private ContentObserver mSettingObserver;

    private RoomWebRL roomWebRL;
    private RelativeLayout roomviewRL;
    private View touchView;

    /**
     * Duration passed to every slide animation of the controls and panels when a swipe ends.
     */
    long viewAniTime = 150;
    private AlertInfo mAlertInfo;
    private VerboseInfo mVerboseInfo;
    private NotifyUserData notifyUserData;
    private ShangMaiData shangMaiData;
    private ImageView iv_oto_beauty;
    private MediaPlayer mMediaPlayer;
    private RoomUIInfoChangeData roomUIInfoChangeData;
    private AvatarView smallAvatarView;
    private TextView tv_small_name;
    private TextView tv_small_time;
    private TextView tv_self_status;
    private ImageView iv_small_cover;
    private RelativeLayout smallPreviewRL;
    private ImageView iv_reverse_camera;
    private FrameLayout parentFL;
    private FrameLayout glViewFL;
    private ImageView iv_close;

    private static final float small_default_h = 0.35f;
    /**
     * One instance reused for every one-second tick posted by ProgressTask.
     */
    private ProgressData progressData = new ProgressData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both flags are set before super.onCreate, so they already hold for everything the base
        // class runs from it.
        isOtoRoom = true;
        isOtoCall = true;
        super.onCreate(savedInstanceState);
    }

    private void realAfterOnCreate() {
        mUserInfo = UserCache.getInstance().getCache();
        // mUserInfo must be loaded first: initPush reads its push address, and the connect calls
        // below read its token and ids.
        initPush();
        playBGM();
        initRoomViews();
        // The room channel is configured and connected through RoomService when it runs (service
        // host) and through roomConnectHelper when present (room host); both can run in the same
        // setup, each with the same user and mRoomNumber.
        if (RoomService.isRunning()) {
            RoomService.getInstance().setNickname(mUserInfo.nickname);
            RoomService.getInstance().setServerUrl(UrlConfig.serviceHost);
            RoomService.getInstance().setRoomNumber(mRoomNumber);
            RoomService.getInstance().setToken(mUserInfo.token);
            RoomService.getInstance().setUserId(mUserInfo.userid);
            RoomService.getInstance().setUserNumber(mUserInfo.usernumber);
            RoomService.getInstance().connect();
        }

        if (roomConnectHelper != null) {
            roomConnectHelper.setNickname(mUserInfo.nickname);
            roomConnectHelper.setServerUrl(UrlConfig.roomHost);
            roomConnectHelper.setRoomNumber(mRoomNumber);
            roomConnectHelper.setToken(mUserInfo.token);
            roomConnectHelper.setUserId(mUserInfo.userid);
            roomConnectHelper.setUserNumber(mUserInfo.usernumber);
            roomConnectHelper.connect();
        }

        // Schedules OtoCallRtcTimeoutTask to run 120,000 ms (two minutes) after setup.
        runAbsHandler(new OtoCallRtcTimeoutTask(this), 1000 * 60 * 2);
    }

    @Override
    protected void onRoomServiceValied() {
        super.onRoomServiceValied();
        // Both counters advance here as well as in afterOnCreate and onResumed, so whichever call
        // arrives second triggers the real setup or resume.
        realAOCreateCheck++;
        if (realAOCreateCheck > 1) {
            realAfterOnCreate();
        }

        realResumeCheck++;
        if (realResumeCheck > 1) {
            realResumed();
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        if (RoomService.useService) {
            realAOCreateCheck++;
            if (realAOCreateCheck > 1) {
                realAfterOnCreate();
            }
        } else {
            realAfterOnCreate();
        }
    }

    private void initRoomViews() {
        roomgiftRL.init(this);
        roomWebRL.init(this, roomviewRL);
        roomWebRL.setRoomInfo(mRoomInfo);
        // Fly messages are kept between the bottom of pointLL and a third of the screen height,
        // and showing gifts get a third of the screen; on a 1920-pixel tall screen both limits are
        // 640.
        roomFlyMsgFL.init();
        roomFlyMsgFL.setBottomY(DisplayUtil.getScreenHeight(OtoCallActivity.this) / 3);
        int topHeight = (int) DisplayUtil.getViewBottomY(pointLL);
        roomFlyMsgFL.setTopY(topHeight);
        showingGiftRL.init();
        showingGiftRL.setGiftHeight(DisplayUtil.getScreenHeight(this) / 3);
        serviceredpackFL.init();
        redpackFL.init();
        // Seeds the point counter from the room info; later changes arrive through onRoomUIChange.
        tv_point.setText(mRoomInfo.totalpoint);
        luxGiftView.init();
    }

    private void realResumed() {
        // Restarts the camera preview stopped in onStop, then resumes the helpers; the beauty
        // helper and lux gift view are the ones onStop paused.
        resumePush();
        if (beautyHelper != null) {
            beautyHelper.onResume();
        }
        if (roomWebRL != null) {
            roomWebRL.onResume();
        }
        if (luxGiftView != null) {
            luxGiftView.onResume();
        }
    }

    private void addCallView() {
        // Binds the remote user and price read in onGetIntent and gives the view an exit listener.
        callView = new CallingView(this);
        parentFL.addView(callView);
        callView.bindUser(mRemoteUser, mPrice);
        callView.setListener(new OtoCallExitListener(this));
    }

    private void removeCallView() {
        // A second call returns at the null check, so onShangMai can run more than once without
        // error.
        if (callView == null) {
            return;
        }
        parentFL.removeView(callView);
        callView = null;
    }


    @Override
    protected void onResumed() {
        super.onResumed();
        // With the service in use, resume also waits for the service to be running and for
        // onRoomServiceValied to have counted.
        if (RoomService.useService) {
            realResumeCheck++;
            if (RoomService.isRunning() && realResumeCheck > 1) {
                realResumed();
            }
        } else {
            realResumed();
        }
    }

    private void initPush() {

        // Uses the publisher owned by RoomService when it runs, otherwise the AgoraStreamerManager
        // instance for the application context.
        mPushParam = PushParamCache.getCache(getApplication());
        if (RoomService.isRunning()) {
            mPublisher = RoomService.getInstance().getPublisher();
        } else {
            mPublisher = AgoraStreamerManager.getInstance(getApplicationContext());
        }
        mPublisher.setAgoraId("YOUR_AGORA_APP_ID");
        mGLView = new GLSurfaceView(this);
        FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mGLView.setLayoutParams(p);
        glViewFL.addView(mGLView);


        // mesurePushViewSize must run before the resolutions below: it sets halfWindowRate, and
        // while that is still 0 the height expression divides by zero. With push_video_w 540 and a
        // rate of 1.125 the height is 540 / 0.5625 = 960.
        mesurePushViewSize();

        // Preview and target use the same frame, the push width by the height derived from
        // halfWindowRate, so the preview matches what is streamed.
        mPublisher.getStreamer().setDisplayPreview(mGLView);
        mPublisher.getStreamer().setPreviewResolution(mPushParam.push_video_w, (int) (mPushParam.push_video_w / (halfWindowRate / 2)));
        mPublisher.getStreamer().setTargetResolution(mPushParam.push_video_w, (int) (mPushParam.push_video_w / (halfWindowRate / 2)));
        mPublisher.getStreamer().setPreviewFps(mPushParam.push_video_fps);
        mPublisher.getStreamer().setTargetFps(mPushParam.push_video_fps);

        mPublisher.getStreamer().setVideoKBitrate(mPushParam.push_video_KBitrate_m, mPushParam.push_video_KBitrate_h, mPushParam.push_video_KBitrate_l);
        // Audio is fixed at 44100 Hz and 48 kbit/s; video bitrates, frame rate and I-frame
        // interval come from PushParamCache.
        mPublisher.getStreamer().setAudioSampleRate(44100);
        mPublisher.getStreamer().setAudioKBitrate(48);
        mPublisher.getStreamer().setEncodeMethod(3);
        mPublisher.getStreamer().setRotateDegrees(0);

        mPublisher.getStreamer().setIFrameInterval(mPushParam.push_video_IFrame);
        mPublisher.getStreamer().setCameraFacing(1);
        // The image, audio and background-music filter chains start empty; BeautyHelper below is
        // constructed with the streamer afterwards.
        mPublisher.getStreamer().getImgTexFilterMgt().setFilter((ImgFilterBase) null);

        mPublisher.getStreamer().getAudioFilterMgt().setFilter((List) null);
        mPublisher.getStreamer().getBGMAudioFilterMgt().setFilter((List) null);
        // When RoomService runs it binds its own streamer listeners; otherwise this activity
        // receives the info, error and Agora callbacks, which are all empty here.
        if (RoomService.isRunning()) {
            RoomService.getInstance().bindStreamerListener();
        } else {
            mPublisher.getStreamer().setOnInfoListener(this);
            mPublisher.getStreamer().setOnErrorListener(this);
            mPublisher.setAgoraListener(this);
        }
        mPublisher.getStreamer().setUrl(mUserInfo.push_video_add);
        String rateTime = "";
        boolean needInit = false;
        if (StringUtil.isEmptyOrNull(rateTime)) {
            needInit = true;
        } else {
            long now = DateUtil.getCurrentDayMS();
            long init = DateUtil.formatDate(rateTime, "yyyy-MM-dd");
            if (now <= init) {
                needInit = true;
            }
        }
        if (needInit) {
            beautyHelper = new BeautyHelper(mPublisher.getStreamer());
            beautyHelper.initRoomBeauty(this);
            beautyHelper.initActivity(this);
        }
    }

    private void mesurePushViewSize() {
        if (mGLView == null) {
            return;
        }
        int w = DisplayUtil.getDisplayMetrics(OtoCallActivity.this).widthPixels;
        int h = ScreenCache.getCache(getApplication()).screenHeight;
        // halfWindowRate / 2 is the frame width-to-height ratio; on first use it becomes 1.125
        // (9:16) or 1.5 (3:4), whichever is closer to the screen ratio. A 1080x1920 screen gives
        // 0.5625, so fixsub is 0 and the rate is 1.125; a tie picks 1.5.
        if (halfWindowRate == 0) {
            float wGh = (float) w / h;
            float fullr = 0.75f;
            float fixr = 9f / 16;
            float fullSub = Math.abs(fullr - wGh);
            float fixsub = Math.abs(fixr - wGh);
            if (fullSub > fixsub) {
                halfWindowRate = 1.125;
            } else {
                halfWindowRate = 1.5;
            }
        }
        mGLView.setTranslationY(0);
        mGLView.setTranslationX(0);

        // If the frame at screen height would be narrower than the screen, the view is made taller
        // (onehh) and shifted up by half the overflow; otherwise it is made wider (onehw) and
        // shifted left. The small-window fractions are rescaled to keep the same on-screen spot
        // and size. For 1080x1920 at rate 1.125, 1920 x 0.5625 = 1080 is not below 1080, so the
        // else branch runs with no shift and small_h = 0.35 x 1080 x 1.458 / 1920 ≈ 0.287.
        if ((int) (h * (halfWindowRate / 2)) < w) {
            int onehh = (int) (w / (halfWindowRate / 2));
            mGLView.setTranslationY(-(onehh - h) / 2);
            small_left = small_default_left;
            small_top = (h * small_default_top + (onehh - h) / 2) / onehh;
            small_w = small_default_w;
            small_h = small_w * w * small_h_w / onehh;

            h = onehh;
        } else {
            int onehw = (int) (h * (halfWindowRate / 2));
            mGLView.setTranslationX(-(onehw - w) / 2);
            small_top = small_default_top;
            small_left = (w * small_default_left + (onehw - w) / 2) / onehw;
            small_w = w * small_default_w / onehw;
            small_h = small_w * onehw * small_h_w / h;
            w = onehw;
        }

        // less_h and less_w are the pixels between the small window's far edges and the visible
        // screen edges, and their negatives move smallPreviewRL up and left from its laid-out
        // position. In the 1080x1920 case, less_h = (1 - 0.287 - 0.6) x 1920 ≈ 217 and less_w =
        // 0.05 x 1080 = 54, and the preview is 1080 x 0.35 = 378 pixels wide.
        float less_h = (1 - small_h - small_top) * h - (h - ScreenCache.getCache(getApplication()).screenHeight) / 2;
        selfbtnoffy = -less_h;
        float less_w = (1 - small_w - small_left) * w - (w - DisplayUtil.getDisplayMetrics(OtoCallActivity.this).widthPixels) / 2;
        selfbtnoffx = -less_w;
        ViewGroup.LayoutParams p = mGLView.getLayoutParams();
        p.width = w;
        p.height = h;
        mGLView.setLayoutParams(p);

        smallPreviewRL.setTranslationY(selfbtnoffy);
        smallPreviewRL.setTranslationX(selfbtnoffx);

        ViewGroup.LayoutParams lp = smallPreviewRL.getLayoutParams();
        lp.width = (int) (w * small_w);
        smallPreviewRL.setLayoutParams(lp);
    }

    private void startPush() {
        if (mPublisher != null) {
            isStartPush = true;
            mPublisher.getStreamer().startStream();
        }
    }

    private void stopPush() {
        if (mPublisher != null) {
            isStopPush = true;
            mPublisher.getStreamer().stopStream();
        }
    }

    private void releasePush() {

        if (mPublisher != null) {
            mPublisher.release();
        }
    }

    /**
     * Turns on last-frame repeat before pausing and stopping the camera; resumePush undoes the
     * three steps in reverse order, so the two must stay mirror images.
     */
    private void pausePush() {
        if (mPublisher != null) {
            mPublisher.getStreamer().setEnableRepeatLastFrame(true);
            mPublisher.getStreamer().onPause();
            mPublisher.getStreamer().stopCameraPreview();
        }
    }

    private void resumePush() {
        if (mPublisher != null) {
            mPublisher.getStreamer().startCameraPreview();
            mPublisher.getStreamer().onResume();
            mPublisher.getStreamer().setEnableRepeatLastFrame(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (beautyHelper != null) {
            beautyHelper.onPause();
        }
        if (luxGiftView != null) {
            luxGiftView.onPause();
        }
        pausePush();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Teardown order: the settings observer and the tune go first, then the call is ended on
        // each channel and locally, and the OTOJUDEGACTIVITY route opens if a call had started.
        // Executors and views are released after that, and the publisher last, because stopRTC
        // still uses it.
        releaseSettingChangeObserver();
        if (beautyHelper != null) {
            // Beauty settings are saved before the helper is destroyed.
            beautyHelper.saveRoomBeautyConfig(this);
        }
        if (beautyHelper != null) {
            beautyHelper.onDestory();
        }
        stopBGM();
        // The stop message goes out on each channel present before stopRTC clears isRtcOn, which
        // would otherwise skip this block.
        if (isRtcOn) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().stopCall();
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.stopCall();
            }
        }
        stopRTC();
        // Passes the remote user to OTOJUDEGACTIVITY whenever a call had started, whichever side
        // ended it.
        if (hasOtoStart) {
            Intent data = new Intent();
            data.putExtra("USERINFO", mRemoteUser);
            ActivityRouter.getActivity("OTOJUDEGACTIVITY").open(this, data);
        }
        // Stops the one-second ProgressTask schedule along with any pending runs.
        if (mScheduledExecutorService != null) {
            mScheduledExecutorService.shutdown();
            mScheduledExecutorService.shutdownNow();
        }
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }
        releaseRoomViews();
        releasePush();
        super.onDestroy();
    }

    private void stopRTC() {
        // Restores the full-screen main layout and collapses the sub screen to a 0.01-sized rect
        // before stopping RTC. It then re-measures and resets the target resolution to the
        // single-camera frame. It runs only while isRtcOn, so a second call does nothing.
        if (isRtcOn) {
            mPublisher.setRtcMainScreenRect(0, 0, 1, 1, 2);
            mPublisher.setRtcSubScreenRect(0.5f, 0.0f, 0.01f, 0.01f, 2);
            mPublisher.setRtcMainScreen(1);
            mPublisher.stopRtc();
            mesurePushViewSize();
            mPublisher.getStreamer().setTargetResolution(mPushParam.push_video_w, (int) (mPushParam.push_video_w / (halfWindowRate / 2)));
            if (beautyHelper != null) {
                beautyHelper.updateFaceunitParams();
            }
            isRtcOn = false;
            releaseSettingChangeObserver();
        }
    }

    private void stopBGM() {
        if (mMediaPlayer != null) {
            // Errors from stop or release are ignored; the field is cleared either way, so later
            // calls do nothing.
            try {
                mMediaPlayer.stop();
                mMediaPlayer.release();
            } catch (Exception e) {

            }
            mMediaPlayer = null;
        }
    }

    private void releaseRoomViews() {
        if (roomgiftRL != null) {
            roomgiftRL.release();
        }
        if (roomWebRL != null) {
            roomWebRL.release();
        }
        if (roomFlyMsgFL != null) {
            roomFlyMsgFL.release();
        }

        if (showingGiftRL != null) {
            showingGiftRL.release();
        }
        if (luxGiftView != null) {
            luxGiftView.release();
        }
        if (serviceredpackFL != null) {
            serviceredpackFL.release();
        }
        if (redpackFL != null) {
            redpackFL.release();
        }

    }

    @Override
    public void onSomeOneDisConnected(ByeInfo info) {
        super.onSomeOneDisConnected(info);
        // Ends the call only when the user who left has the number stored in mRoomNumber; other
        // departures are ignored.
        if (mRoomNumber.equals(info.getUsernumber())) {
            showToastLong(getResources().getString(R.string.OTO_tip_4));
            finish();
        }
    }

    @Override
    public void onSomeOneXiaMai(XiaMaiInfo info) {
        super.onSomeOneXiaMai(info);
        // Any XiaMai event ends the call, without checking which user it names.
        showToastLong(getResources().getString(R.string.OTO_tip_4));
        finish();
    }

    @Override
    public void onSomeOneShangMai(ShangMaiInfo info) {
        super.onSomeOneShangMai(info);
        // Only this user's own ShangMai posts the shared ShangMaiData event, which onShangMai
        // turns into an RTC start.
        if (info.getUsernumber().equals(mUserInfo.usernumber)) {
            if (shangMaiData == null) {
                shangMaiData = new ShangMaiData();
            }
            EventBus.getDefault().post(shangMaiData);
        }
    }

    @Override
    public void onKickOut(KickOutInfo info) {
        super.onKickOut(info);
        // Shows the server's message, silences the tune and leaves.
        showToastShort(info.getMsg());
        stopBGM();
        finish();
    }

    /**
     * The streamer and Agora callbacks below are registered by initPush only when RoomService is
     * not running, and all of them are empty.
     */
    @Override
    public void onUserJoin(String uid) {
    }

    @Override
    public void onUserLeave(String uid) {

    }

    @Override
    public void onSpeakuserChange(ArrayList<SpeakUser> speakers) {

    }

    @Override
    public void onUserEnableVideo(String uid, boolean enabled) {

    }

    @Override
    public void onError(int what, int arg1, int arg2) {

    }

    @Override
    public void onInfo(int what, int arg1, int arg2) {

    }

    @Override
    public void onAudioMixingStatus(MusicBgStatus status) {

    }

    @Override
    public void onSelfLeave() {

    }


    @Override
    public void finish() {
        if (RoomService.isRunning()) {
            stopService(new Intent(OtoCallActivity.this, RoomService.class)); // destroy
        }
        super.finish();
    }

    @Override
    public void onTakeRedPackResult(HBQInfo info) {
        super.onTakeRedPackResult(info);
        // Only the current user's grab is kept; a blank sid is filled from hbUid before the dialog
        // task is handed to the UI thread.
        if (info.getUserid().equals(mUserInfo.userid)) {
            mHoldHBQInfo = info;
            if (StringUtil.isEmptyOrNull(mHoldHBQInfo.sid)) {
                mHoldHBQInfo.sid = hbUid;
            }
            runOnUiThread(new OtoCallHbqDialogTask(this));
        }
    }

    private void showHBQInfo(HBQInfo hbqInfo) {
        // Adds the grabbed amount to the cached balance and feeds the total through
        // checkRefreshInfo as the sender side, so the balance and balance views update.
        // Unparseable values count as 0: balance "120" and get "30" give "150", while an
        // unparseable balance gives "30".
        if (hbqInfo.getUserid().equals(mUserInfo.userid)) {
            long currentMoney = 0;
            try {
                currentMoney = Long.parseLong(mUserInfo.balance);
            } catch (Exception e) {
            }
            long addmoney = 0;
            try {
                addmoney = Long.parseLong(hbqInfo.getGet());
            } catch (Exception e) {

            }
            checkRefreshInfo(hbqInfo.getUserid(), String.valueOf(currentMoney + addmoney), null, "", "", "");
        }
        thisVerboseInfo().setMsg(String.format(getResources().getString(R.string.qianghongbao_tip_format), hbqInfo.getUsername(), hbqInfo.getGet(), TxtCache.getCache(getApplication()).balance_name));
    }

    /**
     * Lazily creates one VerboseInfo that is reused for every message.
     */
    private VerboseInfo thisVerboseInfo() {
        if (mVerboseInfo == null) {
            mVerboseInfo = new VerboseInfo();
        }
        return mVerboseInfo;
    }

    final void showHBQDialog() {
        // The dialog and its share listener are created once; each call refreshes the dialog with
        // mHoldHBQInfo before showing it.
        if (hongBaoQiangTip == null) {
            hongBaoQiangTip = new HongBaoQiangTipDialog(this);
            hongBaoQiangTip.setListener(new OtoCallShareListener(this));

        }
        hongBaoQiangTip.setInfo(mHoldHBQInfo);
        hongBaoQiangTip.show();
    }

    final void showFaHongBao() {
        faHongBaoRL.show(this, mUserInfo);
    }

    @Override
    public void onLianMaiRequest(LianMaiRequestInfo info) {
        super.onLianMaiRequest(info);
        // Requests are accepted without asking the user, on whichever channel exists, and on both
        // when both are present.
        if (RoomService.isRunning()) {
            RoomService.getInstance().acceptLianMaiRequest(mRoomNumber, info.getUsernumber());
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.acceptLianMaiRequest(mRoomNumber, info.getUsernumber());
        }

    }

    @Override
    public void onAgreeLianMaiSuccess() {
        super.onAgreeLianMaiSuccess();
        if (RoomService.isRunning()) {
            RoomService.getInstance().agreeLianMai(mRoomNumber);
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.agreeLianMai(mRoomNumber);
        }

    }

    @Override
    public void onGetGift(SGGInfo info) {
        super.onGetGift(info);
        // Balances and room points are refreshed for every gift; only valid gifts are shown, and
        // those flagged isLuxGift also play in luxGiftView.
        checkRefreshInfo(info.getFromid(), info.getFromyue(), info.getFrombalance2(), info.getToid(), info.getToyue(), info.getTopoint());
        if (info.isValiedGift()) {
            showingGiftRL.addGift(info);
            if (info.isLuxGift()) {
                luxGiftView.showGift(info);
            }
        }
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // The PRICE and USERINFO extras feed the waiting view built in onInitViews.
        mPrice = intent.getStringExtra("PRICE");
        mRemoteUser = (User) intent.getSerializableExtra("USERINFO");
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        addCallView();

        TxtCache txtCache = TxtCache.getCache(getApplication());
        tv_pointname.setText(txtCache.point_name);
    }

    private void checkRefreshInfo(String fromId, String fromBalance, String fromBalance2, String toID, String toBalance, String toPoint) {
        // Applies balance and point changes from a room event. If this user sent it, balance (and
        // balance2 when non-empty) is updated and both the web and gift panels refresh; if this
        // user received it, only balance and the web panel change. Separately, points for the room
        // owner update mRoomInfo and reach tv_point through onRoomUIChange. Callers pass empty
        // strings for sides that do not apply.
        if (fromId.equals(mUserInfo.userid)) { //送礼人是自己
            mUserInfo.balance = fromBalance;
            if (!StringUtil.isEmptyOrNull(fromBalance2)) {
                mUserInfo.balance2 = fromBalance2;
            }
            EventBus.getDefault().post(thisNotifyUserData());
            roomWebRL.refreshBalance();
            roomgiftRL.refreshBalance();
        } else if (toID.equals(mUserInfo.userid)) { //收礼人是自己
            mUserInfo.balance = toBalance;
            EventBus.getDefault().post(thisNotifyUserData());
            roomWebRL.refreshBalance();
        }

        if (toID.equals(mRoomInfo.userid)) {
            if (!StringUtil.isEmptyOrNull(toPoint)) {
                mRoomInfo.totalpoint = toPoint;
                thisRoomUIData().roompoint = toPoint;
                thisRoomUIData().post();
            }
        }
    }

    /**
     * Reuses one event object and points it at the current UserCache before each post.
     */
    private NotifyUserData thisNotifyUserData() {
        if (notifyUserData == null) {
            notifyUserData = new NotifyUserData();
        }
        notifyUserData.userCache = mUserInfo;
        return notifyUserData;
    }


    @Override
    public void onGetFlyMsg(SFMInfo info) {
        super.onGetFlyMsg(info);
        // The room owner counts as receiver only when the message belongs to this room, so points
        // from other rooms' messages are not applied here.
        String toId = "";
        if (mRoomNumber.equals(info.getRoomnumber())) {
            toId = mRoomInfo.userid;
        }
        checkRefreshInfo(info.getFromid(), info.getFromyue(), null, toId, info.getToyue(), info.getTopoint());
        operateSFMInfo(info);
    }


    @Override
    public void onGetServiceMsg(SANInfo info) {
        super.onGetServiceMsg(info);
        String toId = "";
        if (mRoomNumber.equals(info.getRoomnumber())) {
            toId = mRoomInfo.userid;
        }
        checkRefreshInfo(info.getFromid(), info.getFromyue(), null, toId, info.getToyue(), info.getTopoint());
        // Same receiver rule as onGetFlyMsg, for service messages.
        operateSANInfo(info);
    }

    private void operateSFMInfo(SFMInfo sfmInfo) {
        // Fly-message work runs on the cached thread pool created on first use by thisExeService.
        thisExeService().submit(new OtoCallFlySfmTask(this, sfmInfo));
    }

    private void operateSANInfo(SANInfo sanInfo) {
        thisExeService().submit(new OtoCallFlySanTask(this, sanInfo));
    }

    private RoomUIInfoChangeData thisRoomUIData() {
        if (roomUIInfoChangeData == null) {
            roomUIInfoChangeData = new RoomUIInfoChangeData();
        }
        return roomUIInfoChangeData;
    }

    /**
     * Created lazily and set back to null in onDestroy, so a later call would build a new pool.
     */
    private ExecutorService thisExeService() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        return mExecutorService;
    }


    @Override
    public void onGetRedPack(HBFInfo info) {
        super.onGetRedPack(info);
        // Only the sender's balance is refreshed; the receiver fields are empty.
        checkRefreshInfo(info.getFromid(), info.getFromyue(), null, "", "", "");
        redpackFL.setTopView(iv_close);
        redpackFL.showRedPack(info);
    }

    @Override
    public void onGetServiceRedPack(HBFInfo info) {
        super.onGetServiceRedPack(info);
        checkRefreshInfo(info.getFromid(), info.getFromyue(), null, "", "", "");
        operateHBFInfo(info);
        // The fly message is queued for every service red pack, but the pack itself appears only
        // in its own room.
        if (mRoomNumber.equals(info.getRoomnumber())) {
            serviceredpackFL.setTopView(iv_close);
            serviceredpackFL.showRedPack(info);
        }
    }

    private void operateHBFInfo(HBFInfo info) {
        thisExeService().submit(new OtoCallFlyHbfTask(this, info));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // During RTC the volume keys change STREAM_MUSIC with the system volume UI and a click
        // sound, and consume the event; at other times they fall through to default handling.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && mPublisher != null && isRtcOn) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && mPublisher != null && isRtcOn) {
            AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_oto_call);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        glViewFL = (FrameLayout) findViewById(R.id.glViewFL);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_reverse_camera = (ImageView) findViewById(R.id.iv_reverse_camera);
        parentFL = (FrameLayout) findViewById(R.id.parentFL);
        selfbtnLL = (LinearLayout) findViewById(R.id.selfbtnLL);
        iv_small_cover = (ImageView) findViewById(R.id.iv_small_cover);
        tv_small_time = (TextView) findViewById(R.id.tv_small_time);
        tv_small_name = (TextView) findViewById(R.id.tv_small_name);
        smallAvatarView = (AvatarView) findViewById(R.id.smallAvatarView);
        sendgiftLL = (LinearLayout) findViewById(R.id.sendgiftLL);
        smallPreviewRL = (RelativeLayout) findViewById(R.id.smallPreviewRL);
        tv_self_status = (TextView) findViewById(R.id.tv_self_status);
        roomgiftRL = (RoomGiftRL) findViewById(R.id.roomgiftRL);
        roomWebRL = (RoomWebRL) findViewById(R.id.roomWebRL);
        roomviewRL = (RelativeLayout) findViewById(R.id.roomviewRL);
        touchView = (View) findViewById(R.id.touchView);
        roomFlyMsgFL = (NormalFlyMsgView) findViewById(R.id.roomFlyMsgFL);
        showingGiftRL = (ShowingGiftRL) findViewById(R.id.showingGiftRL);
        luxGiftView = (LuxGiftView) findViewById(R.id.luxGiftView);
        parentRL = (RelativeLayout) findViewById(R.id.parentRL);
        redpackFL = (RedPackFramLayout) findViewById(R.id.redpackFL);
        serviceredpackFL = (ServiceRedPackFramLayout) findViewById(R.id.serviceredpackFL);
        faHongBaoRL = (FaHongBaoRL) findViewById(R.id.faHongBaoRL);
        pointLL = (LinearLayout) findViewById(R.id.pointLL);
        tv_point = (TextView) findViewById(R.id.tv_point);
        tv_pointname = (TextView) findViewById(R.id.tv_pointname);
        pathImageTouchView = (PathImageTouchView) findViewById(R.id.pathImageTouchView);
        iv_oto_beauty = (ImageView) findViewById(R.id.iv_oto_beauty);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);

        // Every control click is routed to onClick below; the reverse-camera button and small
        // preview are null-checked because the layout may lack them.
        iv_close.setOnClickListener(this);
        if (iv_reverse_camera != null) {
            iv_reverse_camera.setOnClickListener(this);
        }
        selfbtnLL.setOnClickListener(this);
        if (smallPreviewRL != null) {
            smallPreviewRL.setOnClickListener(this);
        }
        pointLL.setOnClickListener(this);
        sendgiftLL.setOnClickListener(this);
        iv_oto_beauty.setOnClickListener(this);

        touchView.setOnTouchListener(this);
        if (pathImageTouchView != null) {
            pathImageTouchView.setListener(new OtoCallPathTouchListener(this));
        }
        faHongBaoRL.setListener(new OtoCallFaHongBaoListener(this));
        redpackFL.setListener(new OtoCallRedPackListener(this));
        serviceredpackFL.setListener(new OtoCallServiceRedPackListener(this));
        roomWebRL.setListener(new OtoCallRoomWebListener(this));
        roomgiftRL.setListener(new OtoCallRoomGiftListener(this));
    }

    @Override
    public void onGetAlertMsg(AlertInfo info) {
        super.onGetAlertMsg(info);
        // Only an alert with auth 2 addressed to this user becomes a charge prompt; it is posted
        // so the dialog opens on the main thread.
        if (info.auth == 2 && mUserInfo.userid.equals(info.userid)) {
            if (alertChargeData == null) {
                alertChargeData = new AlertChargeData();
            }
            alertChargeData.tip = info.getMsg();
            EventBus.getDefault().post(alertChargeData);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlertChargeEvent(AlertChargeData data) {
        // The charge dialog is created once and shown again with each new tip.
        if (roomChargeTip == null) {
            roomChargeTip = new ChargeTipDialog(this);
            roomChargeTip.setListener(new OtoCallBalanceListener(this));
        }
        roomChargeTip.setTip(data.tip);
        roomChargeTip.show();
    }

    /**
     * INVISIBLE keeps the controls' layout space, so toggling them does not shift the rest of the
     * screen.
     */
    final void showRoomView() {
        iv_close.setVisibility(View.VISIBLE);
        if (iv_reverse_camera != null) {
            iv_reverse_camera.setVisibility(View.VISIBLE);
        }
        sendgiftLL.setVisibility(View.VISIBLE);
        pointLL.setVisibility(View.VISIBLE);
    }

    final void hideRoomView() {
        iv_close.setVisibility(View.INVISIBLE);
        if (iv_reverse_camera != null) {
            iv_reverse_camera.setVisibility(View.INVISIBLE);
        }
        sendgiftLL.setVisibility(View.INVISIBLE);
        pointLL.setVisibility(View.INVISIBLE);
    }

    final void showTuYaView(Gift gift, String toId, String toName, ArrayList<GiftReceUser> receUsers) {
        if (pathImageTouchView == null) {
            return;
        }
        // Lowers the bottom panel and hides the room controls before the drawing view is shown;
        // nothing happens when the layout has no pathImageTouchView.
        doneTransViewDown();
        hideRoomView();
        pathImageTouchView.showTuYa(gift, toId, toName, receUsers);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_oto_beauty:
                showBeautyOp();
                break;
            case R.id.iv_reverse_camera:
                toggleCamera();
                break;
            case R.id.selfbtnLL:
                // selfbtnLL toggles the local video according to isSelfCameraOn.
                if (isSelfCameraOn) {
                    hideSelfVideo();
                } else {
                    showSelfVideo();
                }
                break;
            case R.id.smallPreviewRL:
                changeMainScreen();
                break;
            case R.id.pointLL:
                showRankList();
                break;
            case R.id.sendgiftLL:
                iconGiftClick();
                break;
        }
    }

    private void showRankList() {
        // Opens the ROOMRANKACTIVITY route with the room owner's id.
        Intent data = new Intent();
        data.putExtra("USERID", mRoomInfo.userid);
        ActivityRouter.getActivity("ROOMRANKACTIVITY").open(this, data);
    }

    /**
     * Ignored while the local video is hidden. Otherwise it toggles isMainSelf and sets the main
     * source to 1 when the flag becomes true and 2 otherwise, keeping the small window at the
     * measured rect.
     */
    private void changeMainScreen() {
        if (isHideSelfing) {
            return;
        }
        isMainSelf = !isMainSelf;

        mPublisher.setRtcMainScreenRect(0, 0, 1, 1, 2);
        mPublisher.setRtcSubScreenRect(small_left, small_top, small_w, small_h, 2);
        if (isMainSelf) {
            mPublisher.setRtcMainScreen(1);
        } else {
            mPublisher.setRtcMainScreen(2);
        }
        mPublisher.updateRtcConnect();
    }

    /**
     * Shrinks the sub screen to a 0.001 rect in the bottom-right corner instead of removing it and
     * pins source 2 as main. It shows the user's avatar, name and status over the small window,
     * and disables video on each channel present.
     */
    private void hideSelfVideo() {
        isMainSelf = false;
        isHideSelfing = true;
        mPublisher.setRtcMainScreenRect(0, 0, 1, 1, 2);
        mPublisher.setRtcSubScreenRect(0.99f, 0.99f, 0.001f, 0.001f, 2);
        mPublisher.setRtcMainScreen(2);
        mPublisher.updateRtcConnect();

        isSelfCameraOn = false;

        ImageLoader.load(OtoCallActivity.this, iv_small_cover, UrlConfig.getAvatarUrl(UserCache.getInstance().getCache().userid, UserCache.getInstance().getCache().update_avatar_time));
        smallAvatarView.setAvatarUrl(UrlConfig.getAvatarUrl(UserCache.getInstance().getCache().userid, UserCache.getInstance().getCache().update_avatar_time));
        tv_small_name.setText(UserCache.getInstance().getCache().nickname);
        iv_small_cover.setVisibility(View.VISIBLE);
        smallAvatarView.setVisibility(View.VISIBLE);
        tv_small_name.setVisibility(View.VISIBLE);
        tv_self_status.setText(getResources().getString(R.string.OTO_txt_12));

        if (RoomService.isRunning()) {
            RoomService.getInstance().disableVideo();
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.disableVideo();
        }
    }


    /**
     * Undoes hideSelfVideo: restores the measured small rect, hides the avatar cover and enables
     * video again on each channel.
     */
    private void showSelfVideo() {
        isMainSelf = false;
        isHideSelfing = false;
        mPublisher.setRtcMainScreenRect(0, 0, 1, 1, 2);
        mPublisher.setRtcSubScreenRect(small_left, small_top, small_w, small_h, 2);
        mPublisher.setRtcMainScreen(2);
        mPublisher.updateRtcConnect();

        isSelfCameraOn = true;
        iv_small_cover.setVisibility(View.INVISIBLE);
        tv_small_name.setVisibility(View.INVISIBLE);
        smallAvatarView.setVisibility(View.INVISIBLE);
        tv_self_status.setText(getResources().getString(R.string.OTO_txt_11));

        if (RoomService.isRunning()) {
            RoomService.getInstance().enableVideo();
        }

        if (roomConnectHelper != null) {
            roomConnectHelper.enableVideo();
        }
    }

    private void showBeautyOp() {
        // Does nothing without a BeautyHelper; the dialog is built once with the helper's config
        // and reused afterwards.
        if (beautyHelper == null) {
            return;
        }
        if (mBeautyOptionDialog == null) {
            mBeautyOptionDialog = new BeautyOptionDialog(this);
            mBeautyOptionDialog.setBeautyConfig(beautyHelper.getBeautyConfig());
            mBeautyOptionDialog.setBeautyHelper(beautyHelper);
            mBeautyOptionDialog.setListener(new OtoCallBeautyListener(this));
        }
        mBeautyOptionDialog.show();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {
            case R.id.touchView:
                // Every touch is consumed; before room info exists nothing else happens.
                if (mRoomInfo == null) {
                    return true;
                }
                switch (motionEvent.getAction()) {
                    // DOWN, MOVE and UP each add a sample; the first and last samples give the
                    // offset both for live dragging and for the final decision.
                    case MotionEvent.ACTION_DOWN:
                        addTouch(motionEvent);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        addTouch(motionEvent);
                        // On UP, the locked direction picks which done method settles the views,
                        // using the x offset for horizontal and the y offset for vertical swipes,
                        // plus the gesture duration.
                        if (mTouches.size() >= 2) {
                            Touch startTouch = mTouches.get(0);
                            Touch endTouch = mTouches.get(mTouches.size() - 1);
                            if (moveRight) {
                                doneTransViewRight(endTouch.x - startTouch.x, endTouch.time - startTouch.time, mTouches);
                            } else if (moveLeft) {
                                doneTransViewLeft(endTouch.x - startTouch.x, endTouch.time - startTouch.time, mTouches);
                            } else if (moveDown) {
                                doneTransViewDown(endTouch.y - startTouch.y, endTouch.time - startTouch.time, mTouches);
                            } else if (moveUp) {
                                doneTransViewUp(endTouch.y - startTouch.y, endTouch.time - startTouch.time, mTouches);
                            }
                            float offx = endTouch.x - startTouch.x;
                            float offy = endTouch.y - startTouch.y;
                            // A tap under 10 px on both axes, such as an offset of 4 by 6, also
                            // lowers the bottom panel out of view.
                            if (Math.abs(offx) < 10 && Math.abs(offy) < 10) {
                                doneTransViewDown();
                            }
                        }
                        clearTouch();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        addTouch(motionEvent);
                        // The direction is decided once per gesture by lockXY and kept until
                        // clearTouch runs on UP or CANCEL.
                        lockXY();
                        if (mTouches.size() >= 2) {
                            Touch startTouch = mTouches.get(0);
                            Touch endTouch = mTouches.get(mTouches.size() - 1);
                            if (moveRight) {
                                transViewRight(endTouch.x - startTouch.x);
                            } else if (moveLeft) {
                                transViewLeft(endTouch.x - startTouch.x);
                            } else if (moveDown) {
                                transViewDown(endTouch.y - startTouch.y);
                            } else if (moveUp) {
                                transViewUp(endTouch.y - startTouch.y);
                            }
                        }
                        break;

                }
                break;
        }
        return true;
    }

    /**
     * Chooses one direction once the gesture leaves the 10-pixel dead zone on either axis; the
     * larger offset wins and equal offsets count as vertical. Screen y grows downward, so a
     * negative offy means up. Example: offx -30 and offy 12 give moveLeft.
     */
    private void lockXY() {
        if (lockXY) {
            return;
        }
        moveLeft = false;
        moveRight = false;
        moveUp = false;
        moveDown = false;
        if (mTouches == null || mTouches.size() < 2) {
            return;
        }
        float offx = 0;
        float offy = 0;
        offx = mTouches.get(mTouches.size() - 1).x - mTouches.get(0).x;
        offy = mTouches.get(mTouches.size() - 1).y - mTouches.get(0).y;

        if (Math.abs(offx) < 10 && Math.abs(offy) < 10) {
            return;
        }
        if (offx == 0 && offy != 0) {
            if (offy < 0) {
                moveDown = false;
                moveUp = true;
                moveLeft = false;
                moveRight = false;
            } else {
                moveDown = true;
                moveUp = false;
                moveLeft = false;
                moveRight = false;
            }
        } else if (offx != 0 && offy == 0) {
            if (offx < 0) {
                moveDown = false;
                moveUp = false;
                moveLeft = true;
                moveRight = false;
            } else {
                moveDown = false;
                moveUp = false;
                moveLeft = false;
                moveRight = true;
            }
        } else if (offx != 0 && offy != 0) {
            if (Math.abs(offx) > Math.abs(offy)) {
                if (offx < 0) {
                    moveDown = false;
                    moveUp = false;
                    moveLeft = true;
                    moveRight = false;
                } else {
                    moveDown = false;
                    moveUp = false;
                    moveLeft = false;
                    moveRight = true;
                }
            } else {
                if (offy < 0) {
                    moveDown = false;
                    moveUp = true;
                    moveLeft = false;
                    moveRight = false;
                } else {
                    moveDown = true;
                    moveUp = false;
                    moveLeft = false;
                    moveRight = false;
                }
            }

        }
        lockXY = true;
    }

    /**
     * Samples of the current gesture; the list is cleared, not discarded, after each UP or CANCEL.
     */
    private ArrayList<Touch> mTouches;
    private boolean lockXY = false;

    /**
     * Unlocks the direction so the next gesture decides it anew.
     */
    private void clearTouch() {
        lockXY = false;
        if (mTouches != null) {
            mTouches.clear();
        }
    }


    private void addTouch(MotionEvent motionEvent) {
        if (mTouches == null) {
            mTouches = new ArrayList<Touch>();
        }
        // Each sample stores x, y and the DateUtil.getCurrentMS time, from which the swipe speed
        // is computed.
        mTouches.add(new Touch(motionEvent.getX(), motionEvent.getY(), DateUtil.getCurrentMS()));
    }

    /**
     * Reuses the caller's intent and its extras when one is given, only retargeting it to this
     * activity.
     */
    public static void startFrom(Context context, Intent data) {
        if (data == null) {
            data = new Intent(context, OtoCallActivity.class);
        } else {
            data.setClass(context, OtoCallActivity.class);
        }
        context.startActivity(data);
    }

    private void toggleCamera() {
        mPublisher.getStreamer().switchCamera();
        if (beautyHelper != null) {
            beautyHelper.onCameraToggle();
        }
    }

    /**
     * The call has started: the tune stops and ShangMaiData is posted, the same event a matching
     * onSomeOneShangMai sends.
     */
    @Override
    public void onOTOStart(OTOStartInfo info) {
        super.onOTOStart(info);
        stopBGM();
        if (shangMaiData == null) {
            shangMaiData = new ShangMaiData();
        }
        EventBus.getDefault().post(shangMaiData);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShangMai(ShangMaiData data) {
        startRTC(mRoomNumber);
        removeCallView();
    }

    final void playBGM() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        } else if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            playBGM();
        }
        // The asset is opened from the APK and prepared synchronously; an IOException leaves the
        // player without sound.
        try {
            mMediaPlayer.reset();
            AssetFileDescriptor descriptor = getAssets().openFd("music/oto_connecting_bgm.mp3");
            mMediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.prepare();
            mMediaPlayer.setVolume(1.0f, 1.0f);
            mMediaPlayer.start();
            mMediaPlayer.setOnCompletionListener(new OtoCallBgmCompletionListener(this));
        } catch (IOException e) {

        }
    }


    private void startRTC(String roomNumber) {
        // isRtcOn makes repeated calls no-ops; hasOtoStart is set here and never cleared.
        if (isRtcOn) {
            return;
        }
        isRtcOn = true;
        hasOtoStart = true;

        mPublisher.setRtcMainScreenRect(0, 0, 1, 1, 2);
        mPublisher.setRtcSubScreenRect(small_left, small_top, small_w, small_h, 2);
        mPublisher.setRtcMainScreen(2);//开启RTC，默认副屏在小窗口

        mPublisher.startRtcWithOption(roomNumber, mUserInfo.getAgoraUid());
        if (beautyHelper != null) {
            beautyHelper.updateFaceunitParams();  //更新美颜参数
        }
        // Speaker volume follows the media stream: a current volume of 9 out of a maximum of 15
        // gives 0.6.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        float stremVol = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float currentVol = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        mPublisher.setSpeakerphoneVolume(currentVol / stremVol);
        // The start time feeds the one-second timer, and the settings observer is registered only
        // for the RTC period; stopRTC releases it.
        mRtcStartTime = DateUtil.getCurrentMS();
        startTimeTask();
        registSettingChangeObserver();
    }

    private void startTimeTask() {
        if (mScheduledExecutorService == null) {
            mScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        }
        // Fires at once and then every 1000 ms on the single scheduler thread; startRTC's guard
        // keeps it from being scheduled twice.
        mScheduledExecutorService.scheduleAtFixedRate(new ProgressTask(), 0, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * Runs on the scheduler thread and reuses progressData, so each post carries the same object
     * with fresh values.
     */
    private class ProgressTask implements Runnable {

        @Override
        public void run() {
            // Posts from the scheduler thread; onProgressChange receives it on the main thread
            // through EventBus.
            progressData.time = (int) (DateUtil.getCurrentMS() - mRtcStartTime);
            progressData.timeStr = second2String(progressData.time);
            EventBus.getDefault().post(progressData);
        }
    }

    /**
     * Formats milliseconds as mm:ss, with hh: in front only from one hour on, and rounds the
     * seconds. 65,000 gives 01:05 and 3,725,400 gives 01:02:05.
     */
    private String second2String(int elapsedMs) {
        int hour = elapsedMs / 3600000;
        int min = (elapsedMs % 3600000) / 60000;
        double sec = ((double) (elapsedMs % 60000)) / 1000;
        sec = Math.round(sec);

        String text = "";

        if (hour <= 0) {
            text += "" + "";
        } else if (hour > 0 && hour < 10) {
            text += "0" + hour + ":";
        } else {
            text += hour + ":";
        }
        if (min <= 0) {
            text += "00:";
        } else if (min > 0 && min < 10) {
            text += "0" + min + ":";
        } else {
            text += min + ":";
        }
        if (sec <= 0) {
            text += "00";
        } else if (sec > 0 && sec < 10) {
            text += "0" + (int) sec;
        } else {
            text += (int) sec;
        }
        return text;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressChange(ProgressData data) {
        tv_small_time.setText(data.timeStr);
    }

    /**
     * Event payload for the call timer: elapsed milliseconds and their formatted text.
     */
    private class ProgressData implements Serializable {
        public int time;
        public String timeStr;
    }

    private void registSettingChangeObserver() {
        // Registered once per RTC session on the system settings URI, descendants included;
        // releaseSettingChangeObserver clears the field so the next startRTC registers again.
        if (mSettingObserver == null) {
            mSettingObserver = new OtoCallVolumeObserver(this, null);
            getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, mSettingObserver);
        }
    }

    /**
     * Called from both stopRTC and onDestroy; the null check makes the second call do nothing.
     */
    private void releaseSettingChangeObserver() {
        if (mSettingObserver != null) {
            getApplicationContext().getContentResolver().unregisterContentObserver(mSettingObserver);
            mSettingObserver = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomUIChange(RoomUIInfoChangeData data) {
        // Empty point strings are ignored, so the counter keeps its last value.
        if (!StringUtil.isEmptyOrNull(data.roompoint)) {
            tv_point.setText(data.roompoint);
        }
    }

    /**
     * Only numeric user ids above 0 get an avatar; 0, negative or non-numeric ids such as "abc"
     * leave it null.
     */
    final void formatFlyItem(CostumFlyMsgExtra customFlyMsgExtra, int type, String msg, String uid, String state) {
        FlyMsgItem item = new FlyMsgItem();
        item.msg = msg;
        item.type = type;
        item.state = state;
        try {
            long id = Long.valueOf(uid);
            if (id <= 0) {
                item.avatar = null;
            } else {
                item.avatar = getUserAvatar(uid);
            }
        } catch (Exception e) {
            item.avatar = null;
        }
        roomFlyMsgFL.addFlyMsg(customFlyMsgExtra, item);
    }

    /**
     * The room owner's URL uses the room's avatar update time. Other users get a URL stamped with
     * the time of their first lookup, cached in mAvatars so later messages reuse the same URL.
     */
    private String getUserAvatar(String userid) {
        String url = "";
        if (mRoomInfo.userid.equals(userid)) {
            url = UrlConfig.getAvatarUrl(userid, mRoomInfo.update_avatar_time);
            return url;
        }
        if (mAvatars == null) {
            mAvatars = new HashMap<>();
        }
        url = mAvatars.get(userid);
        if (StringUtil.isEmptyOrNull(url)) {
            url = UrlConfig.getAvatarUrl(userid, String.valueOf(DateUtil.getCurrentMS()));
        }
        mAvatars.put(userid, url);
        return url;
    }

    @Override
    public void onBackPressed() {
        // Back first lowers an open bottom panel instead of leaving, and it also stays when
        // faHongBaoRL reports that it cannot exit.
        boolean exit = true;
        if (faHongBaoRL != null) {
            exit = faHongBaoRL.canExit();
        }
        if (!hasTransViewDown) {
            doneTransViewDown();
            exit = false;
        }
        if (exit) {
            super.onBackPressed();
        }
    }

    /**
     * Runs on the main thread. Status 0 takes the held red pack and status 1 shows its result;
     * other statuses do nothing. mHoldHBQInfo must already be set by onTakeRedPackResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPackShared(RedPackShareResult result) {
        int status = result.status;
        if (status == 0) {
            roomHelper.notifyRedPackShared(mHoldHBQInfo.sid);
        } else if (status == 1) {
            showHBQInfo(mHoldHBQInfo);
        }
    }

    private AlertInfo thisAlertInfo() {
        if (mAlertInfo == null) {
            mAlertInfo = new AlertInfo();
        }
        return mAlertInfo;
    }


    /**
     * In game mode the controls and game panel follow the drag together. In room mode the first
     * swipe moves the game panel, and once that is away the next one moves the controls. Without a
     * game only the controls move, and each part moves only while it has not yet slid right.
     */
    private void transViewRight(float transx) {
        if (roomWebRL.isGameMode()) { // gm
            if (!hasTransViewRight) {
                transRoomViewX(transx);
                roomWebRL.transGameX(transx);
            }
        } else if (roomWebRL.isRoomMode()) { //房间
            if (!hasTransGameRight) {
                //游戏 轮盘
                roomWebRL.transGameX(transx);
            } else if (!hasTransViewRight) {
                transRoomViewX(transx);
            }
        } else if (roomWebRL.isNoGameMode()) { //没有gm
            if (!hasTransViewRight) {
                transRoomViewX(transx);
            }
        }
    }

    final void doneTransViewRight(float offx, float time, ArrayList<Touch> touches) {
        // 未达到距离阈值时，有反向移动或速度不够快则复位
        boolean back = true;
        // Commits at 150 px or more. A shorter swipe commits only if no sample moved left and offx
        // / time exceeds 4; for example, 80 px over 15 gives about 5.3.
        if (offx >= OFF_MOVE_X) {
            back = false;
        } else {
            boolean turned = false;
            for (int i = 1; i < touches.size(); i++) {
                if (touches.get(i).x < touches.get(i - 1).x) {
                    turned = true;
                    break;
                }
            }
            if (!turned && (double) offx / time > 4) {
                back = false;
            }
        }
        if (back) {
            if (roomWebRL.isGameMode()) { // gm
                if (!hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                    roomWebRL.animateGameX(0, viewAniTime);
                }
            } else if (roomWebRL.isRoomMode()) { //房间
                if (!hasTransGameRight) {
                    //游戏 轮盘
                    roomWebRL.animateGameX(0, viewAniTime);
                } else if (!hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                }
            } else if (roomWebRL.isNoGameMode()) { //没有gm
                if (!hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                }
            }
        } else {
            // Committing slides the views out by touchView's width and records it; in room mode
            // the first commit slides only the game panel and shows the room controls.
            if (roomWebRL.isGameMode()) { // gm
                if (!hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                    roomWebRL.animateGameX(touchView.getWidth(), viewAniTime);
                    hasTransViewRight = true;
                }
            } else if (roomWebRL.isRoomMode()) { //房间
                if (!hasTransGameRight) {
                    //游戏轮盘
                    roomWebRL.animateGameX(touchView.getWidth(), viewAniTime);
                    hasTransGameRight = true;
                    showRoomView();
                } else if (!hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                    hasTransViewRight = true;
                }
            } else if (roomWebRL.isNoGameMode()) { //没有gm
                if (!hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                    hasTransViewRight = true;
                }
            }
        }
    }

    /**
     * Starts from the slid-out position, so a drag of -200 on a 1080-wide touchView puts the views
     * at 880.
     */
    private void transViewLeft(float transx) {
        if (roomWebRL.isGameMode()) { // gm
            if (hasTransViewRight) {
                transRoomViewX(touchView.getWidth() + transx);
                roomWebRL.transGameX(touchView.getWidth() + transx);
            }
        } else if (roomWebRL.isRoomMode()) { //房间
            if (hasTransViewRight) {
                transRoomViewX(touchView.getWidth() + transx);
            } else if (hasTransGameRight) {
                //游戏 轮盘
                roomWebRL.transGameX(touchView.getWidth() + transx);
            }
        } else if (roomWebRL.isNoGameMode()) { //没有gm
            if (hasTransViewRight) {
                transRoomViewX(touchView.getWidth() + transx);
            }
        }
    }

    /**
     * Minimum horizontal swipe in pixels that commits without the speed check; OFF_MOVE_Y below
     * plays the same role vertically.
     */
    private float OFF_MOVE_X = 150;

    private void doneTransViewLeft(float offx, float time, ArrayList<Touch> touches) {
        // 未达到距离阈值时，有反向移动或速度不够快则复位
        boolean back = true;
        // Mirror of doneTransViewRight: 150 px or more to the left, or a leftward-only swipe
        // faster than -4, brings the slid-out views back to 0.
        if (offx <= -OFF_MOVE_X) {
            back = false;
        } else {
            boolean turned = false;
            for (int i = 1; i < touches.size(); i++) {
                if (touches.get(i).x > touches.get(i - 1).x) {
                    turned = true;
                    break;
                }
            }
            if (!turned && (double) offx / time < -4) {
                back = false;
            }
        }
        if (back) {
            if (roomWebRL.isGameMode()) { // gm
                if (hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                    roomWebRL.animateGameX(touchView.getWidth(), viewAniTime);
                }
            } else if (roomWebRL.isRoomMode()) { //房间
                if (hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                } else if (hasTransGameRight) {
                    //游戏 轮盘
                    roomWebRL.animateGameX(touchView.getWidth(), viewAniTime);
                }
            } else if (roomWebRL.isNoGameMode()) { //没有gm
                if (hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                }
            }
        } else {
            if (roomWebRL.isGameMode()) { // gm
                if (hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                    roomWebRL.animateGameX(0, viewAniTime);
                    hasTransViewRight = false;
                }
            } else if (roomWebRL.isRoomMode()) { //房间
                if (hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                    hasTransViewRight = false;
                } else if (hasTransGameRight) {
                    //游戏轮盘
                    roomWebRL.animateGameX(0, viewAniTime);
                    hasTransGameRight = false;
                    // In room mode, bringing the game panel back hides the room controls, undoing
                    // the showRoomView done by the right swipe.
                    hideRoomView();
                }
            } else if (roomWebRL.isNoGameMode()) { //没有gm
                if (hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                    hasTransViewRight = false;
                }
            }
        }
    }

    private float OFF_MOVE_Y = 150;
    private boolean moveDown = false, moveUp = false, moveLeft = false, moveRight = false;
    /**
     * hasTransViewRight means the controls are slid out, hasTransGameRight that the game panel is,
     * and hasTransViewDown that the bottom game or gift panel is lowered out of view.
     */
    private boolean hasTransViewRight = false;
    boolean hasTransGameRight = false;
    boolean hasTransViewDown = false;

    /**
     * Animated variant of transRoomViewX for the same four controls, used when a swipe ends.
     */
    private void animateRoomViewX(float value, long duration) {
        iv_close.animate().translationX(value).setDuration(duration);
        if (iv_reverse_camera != null) {
            iv_reverse_camera.animate().translationX(value).setDuration(duration);
        }
        sendgiftLL.animate().translationX(value).setDuration(duration);
        pointLL.animate().translationX(value).setDuration(duration);
    }

    /**
     * Immediate translation of the room controls, used while the finger is still down.
     */
    private void transRoomViewX(float value) {
        iv_close.setTranslationX(value);
        if (iv_reverse_camera != null) {
            iv_reverse_camera.setTranslationX(value);
        }
        sendgiftLL.setTranslationX(value);
        pointLL.setTranslationX(value);
    }

    /**
     * Forced commit: the (0, 0, null) arguments skip the distance and speed checks and lower the
     * bottom panel if it is up.
     */
    private void doneTransViewDown() {
        doneTransViewDown(0, 0, null);
    }

    final void doneTransViewDown(float offy, float time, ArrayList<Touch> touches) {
        // 以 (0, 0, null) 调用时不复位
        boolean back = true;
        // Committing lowers the game panel by its height in game mode, or the gift panel in the
        // other modes; a short, slow or reversed swipe snaps it back to 0. The threshold is 150 px
        // or a downward-only speed above 3.
        if ((offy == 0 && time == 0 && touches == null) || offy >= OFF_MOVE_Y) {
            back = false;
        } else {
            boolean turned = false;
            for (int i = 1; i < touches.size(); i++) {
                if (touches.get(i).y < touches.get(i - 1).y) {
                    turned = true;
                    break;
                }
            }
            if (!turned && (double) offy / time > 3) {
                back = false;
            }
        }
        if (back) {
            if (roomWebRL.isGameMode()) { // gm
                if (!hasTransViewDown) {
                    roomWebRL.animateGameY(0, viewAniTime);
                }
            } else if (roomWebRL.isRoomMode()) { //房间
                if (!hasTransViewDown) {
                    roomgiftRL.animateY(0, viewAniTime);
                }
            } else if (roomWebRL.isNoGameMode()) { //没有gm
                if (!hasTransViewDown) {
                    roomgiftRL.animateY(0, viewAniTime);
                }
            }
        } else {
            if (roomWebRL.isGameMode()) { // gm
                if (!hasTransViewDown) {
                    roomWebRL.animateGameY(roomWebRL.getGameHeight(), viewAniTime);
                    hasTransViewDown = true;
                }
            } else if (roomWebRL.isRoomMode()) { //房间
                if (!hasTransViewDown) {
                    roomgiftRL.animateY(roomgiftRL.getViewHeight(), viewAniTime);
                    hasTransViewDown = true;
                }
            } else if (roomWebRL.isNoGameMode()) { //没有gm
                if (!hasTransViewDown) {
                    roomgiftRL.animateY(roomgiftRL.getViewHeight(), viewAniTime);
                    hasTransViewDown = true;
                }
            }
        }
    }

    /**
     * Live drag of the bottom panel while it is still up; nothing moves once it is lowered.
     */
    final void transViewDown(float transy) {
        if (roomWebRL.isGameMode()) { // gm
            if (!hasTransViewDown) {
                roomWebRL.transGameY(transy);
            }
        } else if (roomWebRL.isRoomMode()) { //房间
            if (!hasTransViewDown) {
                roomgiftRL.transY(transy);
            }
        } else if (roomWebRL.isNoGameMode()) { //没有gm
            if (!hasTransViewDown) {
                roomgiftRL.transY(transy);
            }
        }
    }

    /**
     * Drags from the lowered position: a gift panel height of 600 and a drag of -150 put the panel
     * at 450.
     */
    final void transViewUp(float transy) {
        if (roomWebRL.isGameMode()) { // gm
            if (hasTransViewDown) {
                roomWebRL.transGameY(roomWebRL.getGameHeight() + transy);
            }
        } else if (roomWebRL.isRoomMode()) { //房间
            if (hasTransViewDown) {
                roomgiftRL.transY(roomgiftRL.getViewHeight() + transy);
            }
        } else if (roomWebRL.isNoGameMode()) { //没有gm
            if (hasTransViewDown) {
                roomgiftRL.transY(roomgiftRL.getViewHeight() + transy);
            }
        }
    }

    /**
     * Forced commit that raises a lowered bottom panel without the distance and speed checks.
     */
    final void doneTransViewUp() {
        doneTransViewUp(0, 0, null);
    }

    final void doneTransViewUp(float offY, float time, ArrayList<Touch> touches) {
        // 以 (0, 0, null) 调用时不复位
        boolean back = true;
        // Mirror of doneTransViewDown: -150 px or an upward-only speed below -3 raises the panel;
        // otherwise it returns to its lowered height.
        if ((offY == 0 && time == 0 && touches == null) || offY <= -OFF_MOVE_Y) {
            back = false;
        } else {
            boolean turned = false;
            for (int i = 1; i < touches.size(); i++) {
                if (touches.get(i).y > touches.get(i - 1).y) {
                    turned = true;
                    break;
                }
            }
            if (!turned && (double) offY / time < -3) {
                back = false;
            }
        }
        if (back) {
            if (roomWebRL.isGameMode()) { // gm
                if (hasTransViewDown) {
                    roomWebRL.animateGameY(roomWebRL.getGameHeight(), viewAniTime);
                }
            } else if (roomWebRL.isRoomMode()) { //房间
                if (hasTransViewDown) {
                    roomgiftRL.animateY(roomgiftRL.getViewHeight(), viewAniTime);
                }
            } else if (roomWebRL.isNoGameMode()) { //没有gm
                if (hasTransViewDown) {
                    roomgiftRL.animateY(roomgiftRL.getViewHeight(), viewAniTime);
                }
            }
        } else {
            // When the panel comes up and no gift receiver has been chosen, the room owner becomes
            // the default.
            if (StringUtil.isEmptyOrNull(roomgiftRL.getToId())) {
                roomgiftRL.setToUser(mRoomInfo.userid, mRoomInfo.nickname);
            }
            if (roomWebRL.isGameMode()) { // gm
                if (hasTransViewDown) {
                    roomWebRL.animateGameY(0, viewAniTime);
                    hasTransViewDown = false;
                }
            } else if (roomWebRL.isRoomMode()) { //房间
                if (hasTransViewDown) {
                    roomgiftRL.animateY(0, viewAniTime);
                    hasTransViewDown = false;
                }
            } else if (roomWebRL.isNoGameMode()) { //没有gm
                if (hasTransViewDown) {
                    roomgiftRL.animateY(0, viewAniTime);
                    hasTransViewDown = false;
                }
            }
        }
    }

    private void mesureHalfVideoPosition() {
        if (halfVideoWidth == 0 || halfVideoHeight == 0) {
            halfVideoWidth = DisplayUtil.getDisplayMetrics(OtoCallActivity.this).widthPixels;
            halfVideoHeight = (int) (halfVideoWidth / halfWindowRate);
            halfVideoY = DisplayUtil.dip2px(105, OtoCallActivity.this);
        }
    }

    private void iconArrowClick() {
        if (hasTransViewDown) {
            doneTransViewUp();
        } else {
            doneTransViewDown();
        }
    }

    private void iconGameClick() {
        if (hasTransViewDown) {
            roomWebRL.isGameMode();
            doneTransViewUp();
        } else {
            doneTransViewDown();
            if (roomWebRL.isGameMode()) {
                doneTransViewUp();
            }
        }
    }


    /**
     * Bound to sendgiftLL: a lowered bottom panel is raised through the forced doneTransViewUp.
     */
    private void iconGiftClick() {
        if (hasTransViewDown) {
            roomWebRL.isGameMode();
            doneTransViewUp();
        } else {
            doneTransViewDown();
            if (roomWebRL.isGameMode()) {
                doneTransViewUp();
            }
        }

    }

    /**
     * 0 until mesurePushViewSize picks 1.125 or 1.5; initPush and stopRTC read it to derive the
     * frame height.
     */
    private double halfWindowRate = 0;
    private int halfVideoWidth;
    private int halfVideoHeight;
    private int halfVideoY;

}
