/*
 * Runs the receiving side of a one-to-one video call: it plays a bundled ringtone, shows a
 * ReceiveCallView over the local camera preview, and switches to a two-party RTC session once a
 * ShangMaiData event is posted from onOTOStart or onSomeOneShangMai. When RoomService.useService
 * is on, the realAOCreateCheck and realResumeCheck counters hold back streamer, socket and overlay
 * setup until both the activity lifecycle and the room service have reported in. Room socket
 * callbacks update balances, anchor points, gifts, red packets and fly messages, and fly-message
 * formatting goes to a thread pool. Swipes on touchView slide the gift or game panel vertically
 * and the overlay controls horizontally, with the position kept in hasTransViewDown,
 * hasTransViewRight and hasTransGameRight.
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
import android.util.DisplayMetrics;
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
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.hongbao.HongBaoQiangTipDialog;
import com.bratetix.commonapp.module.room.extra.RoomUIInfoChangeData;
import com.bratetix.commonapp.module.room.extra.ShangMaiData;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.module.userlist.roomuser.RoomOnlineListData;
import com.bratetix.commonapp.module.userlist.roomuser.RoomUserListLoader;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.oto.call.view.ReceiveCallView;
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
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.CostumFlyMsgExtra;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.OTOStartInfo;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.ShangMaiInfo;
import com.bratetix.live.entity.VerboseInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.diversity.agorastreamer.agora.MusicBgStatus;
import com.ksyun.media.diversity.agorastreamer.agora.SpeakUser;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Extends AnchorActivity as a one-to-one room and overrides its room-event hooks. It also receives
 * streamer info and error events, Agora callbacks and touchView's touch events itself.
 */
public class OtoReceiveActivity extends AnchorActivity
        implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {
    /**
     * Set once by onOtoRemoteUser. While it is empty, onSomeOneDisConnected treats any user who
     * leaves as the remote party.
     */
    String mRemoteId;
    /**
     * Filled by onRemoteUserResult. showRemoteSmallCover reads its id and avatar time, so the
     * lookup must have returned before the cover is shown.
     */
    User mRemoteUser;
    /**
     * Fallback sid copied into a grabbed red packet's info when the packet arrives without one.
     */
    String hbUid;
    /**
     * Last red packet this user grabbed. onRedPackShared reads its sid, so a share result must
     * follow onTakeRedPackResult.
     */
    private HBQInfo mHoldHBQInfo;
    private VerboseInfo mVerboseInfo;
    private FrameLayout parentFL;
    private ReceiveCallView receiveView;
    private ImageView iv_close;
    private ImageView iv_reverse_camera;
    private ImageView iv_small_cover;
    /**
     * Counts calls to afterOnCreate and onRoomServiceValied. In service mode realAfterOnCreate
     * runs once the count passes 1, which needs both calls, in either order.
     */
    private int realAOCreateCheck = 0;
    private FrameLayout glViewFL;
    AgoraStreamerManager mPublisher;
    UserCache mUserInfo;
    private MediaPlayer mMediaPlayer;
    protected GLSurfaceView mGLView;
    private RelativeLayout roomviewRL;
    private View touchView;
    RoomGiftRL roomgiftRL;
    private RoomWebRL roomWebRL;
    private RelativeLayout smallPreviewRL;
    private ExecutorService mExecutorService;
    /**
     * When true, a peer's disconnect notice does not show the hang-up toast or close the screen.
     */
    boolean isSelfHungUp = false;
    /**
     * Flipped by changeMainScreen, and forced back to false whenever the remote video is hidden or
     * shown again.
     */
    private boolean isMainSelf = false;// 小窗口是否是主窗口
    private boolean isHideRemoting = false; // 远端视频是否隐藏
    private RoomUIInfoChangeData roomUIInfoChangeData;
    private NormalFlyMsgView roomFlyMsgFL;
    private ShowingGiftRL showingGiftRL;
    private RelativeLayout parentRL;
    private RedPackFramLayout redpackFL;
    private ServiceRedPackFramLayout serviceredpackFL;
    private FaHongBaoRL faHongBaoRL;
    private HongBaoQiangTipDialog hongBaoQiangTip;
    LuxGiftView luxGiftView;
    private ShangMaiData shangMaiData;
    private NotifyUserData notifyUserData;
    /**
     * Same two-call handshake as realAOCreateCheck, but between onResumed and onRoomServiceValied,
     * and it gates realResumed.
     */
    private int realResumeCheck = 0;
    private boolean isStartPush = false;
    private boolean isStopPush = false;
    private PushParamCache mPushParam;
    private LinearLayout pointLL;
    private TextView tv_point;
    private TextView tv_pointname;
    private PathImageTouchView pathImageTouchView;
    BeautyHelper beautyHelper;
    private BeautyOptionDialog mBeautyOptionDialog;
    private ImageView iv_oto_beauty;
    /**
     * Stays 0 until mesurePushViewSize sets it to 9/8 or 3/2. initPush, startRTC and stopRTC
     * divide by it, so the measurement must come first.
     */
    private double halfWindowRate;// 预览窗口比率
    private UserRequestManager userHelper;
    /**
     * Default small-window rect as fractions of the screen. small_h_w is the window's
     * height-to-width ratio in pixels, so a 378 px wide window is about 551 px tall.
     */
    private static final float small_default_left = 0.6f;
    private static final float small_default_top = 0.6f;
    private static final float small_default_w = 0.35f;
    private static final float small_h_w = 1.458f;
    private static final float small_default_h = 0.35f;
    /**
     * Working small-window rect as fractions of the GL view. mesurePushViewSize recomputes it, and
     * setRtcSubScreenRect receives it in startRTC, changeMainScreen and showRemoteVideo.
     */
    private float small_left = small_default_left;
    private float small_top = small_default_top;
    private float small_w = small_default_w;
    private float small_h = small_default_h;
    /**
     * Pixel translations that place smallPreviewRL over the small window, so a tap there reaches
     * changeMainScreen.
     */
    private float selfbtnoffy = 0;
    private float selfbtnoffx = 0;

    /**
     * Makes startRTC and stopRTC each run only once per session. It also decides whether onDestroy
     * leaves the RTC channel and whether the volume keys are taken over.
     */
    boolean isRtcOn = false;
    /**
     * Duration in milliseconds for every snap animation of the panels and overlay controls.
     */
    long viewAniTime = 150l;
    /**
     * Points of the current gesture, from ACTION_DOWN to ACTION_UP or ACTION_CANCEL. clearTouch
     * empties the list after each gesture.
     */
    private ArrayList<Touch> mTouches;

    /**
     * While true, lockXY keeps the move flags it chose for the rest of the gesture.
     */
    private boolean lockXY = false;
    private boolean moveDown = false;
    private boolean moveUp = false;
    private boolean moveLeft = false;
    private boolean moveRight = false;
    /**
     * True while the close, camera and points controls are slid right by touchView's width.
     */
    private boolean hasTransViewRight = false;
    /**
     * Used only in gift state: true while roomWebRL is slid right by touchView's width and the
     * overlay controls are visible.
     */
    boolean hasTransGameRight = false;
    /**
     * True while the active panel is pushed down by its own height. False means the panel is
     * showing, which makes onBackPressed collapse it instead of leaving.
     */
    boolean hasTransViewDown = false;
    /**
     * Pixel travel that commits a horizontal or vertical swipe no matter how slow it was.
     */
    private float OFF_MOVE_X = 150;
    private float OFF_MOVE_Y = 150;
    private AlertInfo mAlertInfo;
    private RoomUserListLoader roomUserListHelper;
    /**
     * Avatar URLs per user id, so later fly messages from the same sender reuse the first URL
     * built.
     */
    private HashMap<String, String> mAvatars;

    /**
     * Non-null only between registSettingChangeObserver and releaseSettingChangeObserver; both
     * check it, so neither step runs twice.
     */
    private ContentObserver mSettingObserver;

    /**
     * Reuses the caller's intent so its extras reach this activity and only changes the target
     * class. A null intent starts the screen with no extras.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, OtoReceiveActivity.class);
        } else {
            intent.setClass(context, OtoReceiveActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the flags are already in place when the base class's
        // creation code runs.
        isOtoRoom = true;
        isOtoCall = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSetContentView(Bundle bundle) {
        setContentView(R.layout.activity_oto_recieve);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        // The base class registers its listeners first. iv_close, pointLL, iv_oto_beauty and the
        // five panel views are used without a null check, so the layout must contain them.
        super.onSetListener(savedInstanceState);
        iv_close.setOnClickListener(this);
        if (iv_reverse_camera != null) {
            iv_reverse_camera.setOnClickListener(this);
        }
        pointLL.setOnClickListener(this);
        iv_oto_beauty.setOnClickListener(this);
        // Every swipe and tap on the call screen enters through onTouch via this listener.
        touchView.setOnTouchListener(this);
        if (smallPreviewRL != null) {
            smallPreviewRL.setOnClickListener(this);
        }
        if (pathImageTouchView != null) {
            pathImageTouchView.setListener(new OtoReceivePathListener(this));
        }
        faHongBaoRL.setListener(new OtoReceiveFaHongBaoListener(this));
        redpackFL.setListener(new OtoReceiveRedPackListener(this));
        serviceredpackFL.setListener(new OtoReceiveServiceRedPackListener(this));
        roomWebRL.setListener(new OtoReceiveRoomWebListener(this));
        roomgiftRL.setListener(new OtoReceiveRoomGiftListener(this));
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        // addReceiveView runs after the base views are set up, so the overlay is appended last in
        // parentFL and is drawn above its other children.
        super.onInitViews(savedInstanceState);
        addReceiveView();
        TxtCache txtCache = TxtCache.getCache(getApplication());
        tv_pointname.setText(txtCache.point_name);
    }

    /**
     * The overlay stays until removeReceiveView drops it when RTC starts. Its hang-up action is
     * handled by OtoReceiveHangUpListener.
     */
    private void addReceiveView() {
        receiveView = new ReceiveCallView(this);
        parentFL.addView(receiveView);
        receiveView.setListener(new OtoReceiveHangUpListener(this));
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // In service mode the first of afterOnCreate and onRoomServiceValied only counts; the
        // second one triggers the setup. Without the service, setup runs right away.
        if (RoomService.useService) {
            realAOCreateCheck++;
            if (realAOCreateCheck > 1) {
                realAfterOnCreate();
            }
        } else {
            realAfterOnCreate();
        }
    }

    /**
     * Order matters: mUserInfo must be loaded before initPush reads push_video_add from it. The
     * ringtone starts before any socket connects, and in this class only onDestroy calls stopBGM.
     */
    private void realAfterOnCreate() {
        mUserInfo = UserCache.getInstance().getCache();
        initPush();

        playBGM();
        initRoomViews();

        // Up to two connections open here. The service connection uses the one-to-one websocket
        // host, the base class's roomConnectHelper uses the regular host, and both get the same
        // user and room identity.
        if (RoomService.isRunning()) {
            RoomService.getInstance().setNickName(mUserInfo.nickname);
            RoomService.getInstance().setHost(UrlConfig.websocket1v1Host);
            RoomService.getInstance().setRoomNumber(mRoomNumber);
            RoomService.getInstance().setToken(mUserInfo.token);
            RoomService.getInstance().setUserId(mUserInfo.userid);
            RoomService.getInstance().setUserNumber(mUserInfo.usernumber);
            RoomService.getInstance().connect();
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.setNickName(mUserInfo.nickname);
            roomConnectHelper.setHost(UrlConfig.websocketHost);
            roomConnectHelper.setRoomNumber(mRoomNumber);
            roomConnectHelper.setToken(mUserInfo.token);
            roomConnectHelper.setUserId(mUserInfo.userid);
            roomConnectHelper.setUserNumber(mUserInfo.usernumber);
            roomConnectHelper.connect();
        }
    }

    /**
     * Reverses what onStop paused: camera and stream, beauty processing, the web panel and the
     * luxury gift animation. Every member except the streamer is null-guarded.
     */
    private void realResumed() {
        resumePush();
        if (beautyHelper != null) {
            beautyHelper.onResume();
        }
        if (roomWebRL != null) {
            roomWebRL.resume();
        }
        if (luxGiftView != null) {
            luxGiftView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Pausing is done in onStop rather than onPause, so the preview and stream keep running while
     * the activity is only partly covered.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (beautyHelper != null) {
            beautyHelper.onPause();
        }
        if (luxGiftView != null) {
            luxGiftView.pause();
        }
        pausePush();
    }

    /**
     * Repeating the last frame is switched on before the pause, so the outgoing stream keeps
     * sending the final image while the camera is off. resumePush undoes these three steps in
     * reverse order.
     */
    private void pausePush() {
        if (mPublisher != null) {
            mPublisher.getStreamer().setEnableRepeatLastFrame(true);
            mPublisher.getStreamer().onPause();
            mPublisher.getStreamer().stopCameraPreview();
        }
    }

    /**
     * Teardown order matters. The beauty config is saved before the helper is destroyed. The RTC
     * channel is left and stopRTC runs while mPublisher still exists. Only after that is the
     * publisher released, just before the base class cleans up.
     */
    @Override
    protected void onDestroy() {
        releaseSettingChangeObserver();
        if (beautyHelper != null) {
            beautyHelper.saveRoomBeautyConfig(this);
        }
        if (beautyHelper != null) {
            beautyHelper.onDestory();
        }
        stopBGM();
        // Leaving the RTC channel through the signalling connection is needed only when startRTC
        // has actually run.
        if (isRtcOn) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().leaveRtc();
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.leaveRtc();
            }
        }
        stopRTC();

        if (mExecutorService != null) {
            // shutdown stops new fly-message tasks from being accepted. shutdownNow then
            // interrupts running tasks and drops queued ones. The field is cleared so a later
            // thisExeService call would build a new pool.
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }

        releaseRoomViews();
        releasePush();

        super.onDestroy();
    }

    private void releasePush() {
        if (mPublisher != null) {
            mPublisher.release();
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        glViewFL = (FrameLayout) findViewById(R.id.glViewFL);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_reverse_camera = (ImageView) findViewById(R.id.iv_reverse_camera);
        parentFL = (FrameLayout) findViewById(R.id.parentFL);
        iv_small_cover = (ImageView) findViewById(R.id.iv_small_cover);
        smallPreviewRL = (RelativeLayout) findViewById(R.id.smallPreviewRL);
        roomgiftRL = (RoomGiftRL) findViewById(R.id.roomgiftRL);
        roomWebRL = (RoomWebRL) findViewById(R.id.roomWebRL);
        roomviewRL = (RelativeLayout) findViewById(R.id.roomviewRL);
        touchView = findViewById(R.id.touchView);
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

    private void initPush() {
        mPushParam = PushParamCache.getCache(getApplication());
        // Under RoomService the streamer manager comes from the service, so it is shared with it.
        // Otherwise it comes from AgoraStreamerManager.getInstance.
        if (RoomService.isRunning()) {
            mPublisher = RoomService.getInstance().getStreamerManager();
        } else {
            mPublisher = AgoraStreamerManager.getInstance(getApplicationContext());
        }
        mPublisher.setAgoraId("YOUR_AGORA_APP_ID");

        mGLView = new GLSurfaceView(this);
        mGLView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        glViewFL.addView(mGLView);
        // Must run before the resolutions below, because it sets halfWindowRate, which starts at
        // 0. For a 540 px push width and rate 9/8 the height is 540 / 0.5625 = 960.
        mesurePushViewSize();
        mPublisher.getStreamer().setDisplayPreview(mGLView);
        mPublisher.getStreamer().setPreviewResolution(mPushParam.push_video_w, (int) (mPushParam.push_video_w / (halfWindowRate / 2)));
        mPublisher.getStreamer().setTargetResolution(mPushParam.push_video_w, (int) (mPushParam.push_video_w / (halfWindowRate / 2)));
        mPublisher.getStreamer().setPreviewFps(mPushParam.push_video_fps);
        mPublisher.getStreamer().setTargetFps(mPushParam.push_video_fps);
        mPublisher.getStreamer().setVideoKBitrate(mPushParam.push_video_KBitrate_m, mPushParam.push_video_KBitrate_h, mPushParam.push_video_KBitrate_l);
        // Audio is fixed at 44.1 kHz and 48 kbps. Video size, frame rate, bitrates and key-frame
        // interval come from PushParamCache.
        mPublisher.getStreamer().setAudioSampleRate(44100);
        mPublisher.getStreamer().setAudioKBitrate(48);
        mPublisher.getStreamer().setEncodeMethod(3);
        mPublisher.getStreamer().setRotateDegrees(0);
        mPublisher.getStreamer().setIFrameInterval(mPushParam.push_video_IFrame);
        mPublisher.getStreamer().setCameraFacing(1);
        //美颜
        mPublisher.getStreamer().getImgTexFilterMgt().setFilter((ImgFilterBase) null);
        mPublisher.getStreamer().getAudioFilterMgt().setFilter((List) null);
        mPublisher.getStreamer().getBGMAudioFilterMgt().setFilter((List) null);

        // When the service runs, it takes over streamer callbacks. Otherwise this activity
        // receives them, and its onInfo, onError and most AgoraListener methods are empty.
        if (RoomService.isRunning()) {
            RoomService.getInstance().setStreamerListener();
        } else {
            mPublisher.getStreamer().setOnInfoListener(this);
            mPublisher.getStreamer().setOnErrorListener(this);
            mPublisher.setAgoraListener(this);
        }

        mPublisher.getStreamer().setUrl(mUserInfo.push_video_add);

        //根据时间判断是否添加默认美颜
        boolean isFirstStart = true;
        String beautyTimeMillis = "";
        if (!StringUtil.isEmptyOrNull(beautyTimeMillis)) {
            long current_today_start_time_s = DateUtil.getCurrentDayMS();
            long beauty_time_s = DateUtil.formatDate(beautyTimeMillis, "yyyy-MM-dd");
            if (current_today_start_time_s > beauty_time_s) {
                isFirstStart = false;
            }
        }
        // When isFirstStart is false, beautyHelper stays null. Every beauty call in this class
        // checks for null to cover that case.
        if (isFirstStart) {
            //默认美颜
            beautyHelper = new BeautyHelper(mPublisher.getStreamer());
            beautyHelper.initRoomBeauty(this);
            beautyHelper.initActivity(this);
        }
    }

    /**
     * Needs mRoomInfo from the base class. On a 1920 px tall screen, fly messages run between the
     * bottom of pointLL and y = 640, and the showing-gift strip is 640 px tall.
     */
    private void initRoomViews() {
        roomgiftRL.init(this);
        roomWebRL.init(this, roomviewRL);
        roomWebRL.setRoomInfo(mRoomInfo);
        roomFlyMsgFL.init();
        roomFlyMsgFL.setBottomY(DisplayUtil.getScreenHeight(this) / 3);
        roomFlyMsgFL.setTopY((int) DisplayUtil.getViewBottomY(pointLL));
        showingGiftRL.init();
        showingGiftRL.setGiftHeight(DisplayUtil.getScreenHeight(this) / 3);
        serviceredpackFL.init();
        redpackFL.init();

        tv_point.setText(mRoomInfo.totalpoint);
        luxGiftView.init();
    }


    /**
     * Each view is null-checked because onDestroy calls this even if the views were never found.
     */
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
    public void onViewerCountChanged(String viewerCount) {
        super.onViewerCountChanged(viewerCount);
    }


    @Override
    protected void onResumed() {
        super.onResumed();
        if (RoomService.useService) {
            realResumeCheck++;
            if (RoomService.isRunning() && realResumeCheck > 1) {
                realResumed();
            }
        } else {
            realResumed();
        }
    }

    /**
     * Builds one fly-message row and hands it to roomFlyMsgFL. A user id of "123" gets an avatar
     * URL, while "0" or a negative id gets none. A non-numeric id makes Long.valueOf throw, and
     * that also leaves the avatar null.
     */
    final void formatFlyItem(CostumFlyMsgExtra extra, int type, String txt, String userid, String state) {
        FlyMsgItem item = new FlyMsgItem();
        item.msg = txt;
        item.type = type;
        item.state = state;
        try {
            if (Long.valueOf(userid) <= 0) {
                item.avatar = null;
            } else {
                item.avatar = getUserAvatar(userid);
            }
        } catch (Exception e) {
            item.avatar = null;
        }
        roomFlyMsgFL.addFlyMsg(extra, item);
    }

    /**
     * The anchor's avatar URL always uses the room's update_avatar_time. For anyone else, the
     * first lookup builds a URL with the current time as the second argument and stores it, so
     * later rows for that user show the same URL.
     */
    private String getUserAvatar(String userid) {
        String url = "";
        if (mRoomInfo.userid.equals(userid)) {
            url = UrlConfig.avatarUrl(userid, mRoomInfo.update_avatar_time);
        } else {
            if (mAvatars == null) {
                mAvatars = new HashMap<>();
            }
            url = mAvatars.get(userid);
            if (StringUtil.isEmptyOrNull(url)) {
                String number = String.valueOf(DateUtil.getCurrentMS());
                url = UrlConfig.avatarUrl(userid, number);
            }
            mAvatars.put(userid, url);
        }
        return url;
    }


    /**
     * A new player is created when none exists. An idle existing player is reused after reset. A
     * player that is still playing is stopped, released and replaced through a recursive call. If
     * the asset cannot be opened, the IOException is swallowed and no ringtone plays.
     */
    final void playBGM() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        } else if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            playBGM();
        }
        try {
            mMediaPlayer.reset();
            // The ringtone is read from the APK assets, so the file descriptor's offset and length
            // select the entry inside the package.
            AssetFileDescriptor afd = getAssets().openFd("music/oto_connecting_bgm.mp3");
            mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.prepare();
            mMediaPlayer.setVolume(1, 1);
            mMediaPlayer.start();
            // Completion hands control to BgmCompletionListener, which decides whether
            // the ringtone loops.
            mMediaPlayer.setOnCompletionListener(new BgmCompletionListener(this));
        } catch (IOException e) {
        }

    }

    /**
     * Errors from stop or release, such as calling stop in an illegal state, are ignored. The
     * reference is cleared in every case, so playBGM will create a fresh player.
     */
    final void stopBGM() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.stop();
                mMediaPlayer.release();
            } catch (Exception e) {
            }
            mMediaPlayer = null;
        }
    }

    /**
     * Needs mRemoteUser to be loaded. It shows the caller's avatar where the small video window
     * would be.
     */
    final void showRemoteSmallCover() {
        ImageLoader.loadImage(this, iv_small_cover, UrlConfig.avatarUrl(mRemoteUser.id, mRemoteUser.update_avatar_time));
        iv_small_cover.setVisibility(View.VISIBLE);
    }


    final void hideRemoteSmallCover() {
        iv_small_cover.setVisibility(View.INVISIBLE);
    }

    /**
     * Uses the no-argument done calls, which skip every gesture check and always commit. If the
     * panel is collapsed it is raised. Otherwise it is collapsed, and in game state it is raised
     * again right away.
     */
    private void iconGameClick() {
        if (hasTransViewDown) {
            roomWebRL.isGameState();
            this.doneTransViewUp();
        } else {
            this.doneTransViewDown();
            if (roomWebRL.isGameState()) {
                this.doneTransViewUp();
            }
        }
    }

    /**
     * Same sequence as iconGameClick, including the game-state check.
     */
    private void iconGiftClick() {
        if (hasTransViewDown) {
            roomWebRL.isGameState();
            this.doneTransViewUp();
        } else {
            this.doneTransViewDown();
            if (roomWebRL.isGameState()) {
                this.doneTransViewUp();
            }
        }
    }

    /**
     * Toggles the panel with the no-argument forms: raised if collapsed, collapsed if showing.
     */
    private void iconArrowClick() {
        if (hasTransViewDown) {
            this.doneTransViewUp();
        } else {
            this.doneTransViewDown();
        }
    }


    /**
     * Zeros and a null list skip the gesture test in the full method, so the panel is always
     * collapsed.
     */
    private void doneTransViewDown() {
        doneTransViewDown(0, 0, null);
    }

    /**
     * Decides when a downward drag ends. xyok true means the drag snaps back and the panel stays
     * up. Example: dy 100 over time 50 with no upward step gives a speed of 2, which is not above
     * 3, so it snaps back. dy 200 reaches OFF_MOVE_Y and commits. Committing moves the game web
     * view in game state and the gift panel otherwise, then sets hasTransViewDown.
     */
    final void doneTransViewDown(float dy, float time, ArrayList<Touch> list) {
        boolean xyok = false;
        // The gesture test is skipped for the no-argument call and for drags of at least
        // OFF_MOVE_Y pixels, and both of those commit.
        if ((dy != 0 || time != 0 || list != null) && !(dy >= OFF_MOVE_Y)) {
            //路径中有往上移动，说明往回滑过
            for (int i = 1; i < list.size(); i++) {
                if (list.get(i).y < list.get(i - 1).y) {
                    xyok = true;
                }
            }
            if (!xyok) {
                double dxy = (double) dy / time;
                // 滑动太慢
                if (!(dxy > 3)) {
                    xyok = true;
                }
            }
        }
        // Snap back: the panel returns to offset 0, but only while it has not already been pushed
        // down.
        if (xyok) {
            if (roomWebRL.isGameState()) {
                if (!hasTransViewDown) {
                    roomWebRL.animateY(0, viewAniTime);
                }
            } else if (roomWebRL.isGiftState()) {
                if (!hasTransViewDown) {
                    roomgiftRL.animateY(0, viewAniTime);
                }
            } else if (roomWebRL.isNormalState()) {
                if (!hasTransViewDown) {
                    roomgiftRL.animateY(0, viewAniTime);
                }
            }
        } else {
            if (roomWebRL.isGameState()) {
                if (!hasTransViewDown) {
                    roomWebRL.animateY(roomWebRL.getGameHeight(), viewAniTime);
                    hasTransViewDown = true;
                }
            } else if (roomWebRL.isGiftState()) {
                if (!hasTransViewDown) {
                    roomgiftRL.animateY(roomgiftRL.getViewHeight(), viewAniTime);
                    hasTransViewDown = true;
                }
            } else if (roomWebRL.isNormalState()) {
                if (!hasTransViewDown) {
                    roomgiftRL.animateY(roomgiftRL.getViewHeight(), viewAniTime);
                    hasTransViewDown = true;
                }
            }
        }

    }

    final void doneTransViewUp() {
        doneTransViewUp(0, 0, null);
    }

    /**
     * Decides when an upward drag ends. xyok true means the panel snaps back to its hidden offset.
     * Example: dy -100 over time 20 with no downward step gives -5, which is below -3, so the
     * panel is raised. Over time 50 it gives -2, so it stays hidden. dy of -150 or less, or the
     * no-argument call, always raises it.
     */
    final void doneTransViewUp(float dy, float time, ArrayList<Touch> list) {
        boolean xyok = false;
        if ((dy != 0 || time != 0 || list != null) && !(dy <= -OFF_MOVE_Y)) {
            xyok = true;
            //路径中有往下移动，说明往回滑过
            boolean turnBack = false;
            for (int i = 1; i < list.size(); i++) {
                if (list.get(i).y > list.get(i - 1).y) {
                    turnBack = true;
                }
            }
            if (!turnBack) {
                double dxy = (double) dy / time;
                // 滑动够快
                if (dxy < -3) {
                    xyok = false;
                }
            }
        }
        if (xyok) {
            if (roomWebRL.isGameState()) {
                if (hasTransViewDown) {
                    roomWebRL.animateY(roomWebRL.getGameHeight(), viewAniTime);
                }
            } else if (roomWebRL.isGiftState()) {
                if (hasTransViewDown) {
                    roomgiftRL.animateY(roomgiftRL.getViewHeight(), viewAniTime);
                }
            } else if (roomWebRL.isNormalState()) {
                if (hasTransViewDown) {
                    roomgiftRL.animateY(roomgiftRL.getViewHeight(), viewAniTime);
                }
            }
        } else {
            // Before the panel is raised, the gift panel gets the anchor as its recipient when
            // none has been chosen.
            if (StringUtil.isEmptyOrNull(roomgiftRL.getToId())) {
                roomgiftRL.setToUser(mRoomInfo.userid, mRoomInfo.nickname);
            }
            if (roomWebRL.isGameState()) {
                if (hasTransViewDown) {
                    roomWebRL.animateY(0, viewAniTime);
                    hasTransViewDown = false;
                }
            } else if (roomWebRL.isGiftState()) {
                if (hasTransViewDown) {
                    roomgiftRL.animateY(0, viewAniTime);
                    hasTransViewDown = false;
                }
            } else if (roomWebRL.isNormalState()) {
                if (hasTransViewDown) {
                    roomgiftRL.animateY(0, viewAniTime);
                    hasTransViewDown = false;
                }
            }
        }
    }

    /**
     * Mirror of doneTransViewRight for leftward swipes, with a speed threshold of -4. Example: dx
     * -100 over time 20 gives -5 and commits. A rightward step on the way, or a speed of -2, snaps
     * back instead. dx of -150 or less always commits.
     */
    private void doneTransViewLeft(float dx, float time, ArrayList<Touch> list) {
        boolean xyok = false;
        if (!(dx <= -OFF_MOVE_X)) {
            //路径中有往右移动，说明往回滑过
            for (int i = 1; i < list.size(); i++) {
                if (list.get(i).x > list.get(i - 1).x) {
                    xyok = true;
                }
            }
            if (!xyok) {
                double dxy = (double) dx / time;
                // 滑动太慢
                if (!(dxy < -4)) {
                    xyok = true;
                }
            }
        }
        // Snap back: whatever was slid right returns to touchView's width.
        if (xyok) {
            if (roomWebRL.isGameState()) {
                if (hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                    roomWebRL.animateX(touchView.getWidth(), viewAniTime);
                }
            } else if (roomWebRL.isGiftState()) {
                if (hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                } else if (hasTransGameRight) {
                    roomWebRL.animateX(touchView.getWidth(), viewAniTime);
                }
            } else if (roomWebRL.isNormalState()) {
                if (hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                }
            }
        } else {
            // Commit: in gift state the controls come back first. Once they are back, a later left
            // swipe brings roomWebRL back and hides the controls again.
            if (roomWebRL.isGameState()) {
                if (hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                    roomWebRL.animateX(0, viewAniTime);
                    hasTransViewRight = false;
                }
            } else if (roomWebRL.isGiftState()) {
                if (hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                    hasTransViewRight = false;
                } else if (hasTransGameRight) {
                    roomWebRL.animateX(0, viewAniTime);
                    hasTransGameRight = false;
                    hideRoomView();
                }
            } else if (roomWebRL.isNormalState()) {
                if (hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                    hasTransViewRight = false;
                }
            }
        }
    }

    /**
     * Commits a rightward swipe at dx of 150 or more, or when the speed is above 4 with no
     * leftward step. In gift state a first swipe slides roomWebRL out and shows the controls, and
     * a second one slides the controls out too. In game state both move together.
     */
    final void doneTransViewRight(float dx, float time, ArrayList<Touch> list) {
        boolean xyok = false;
        if (!(dx >= OFF_MOVE_X)) {
            //路径中有往左移动，说明往回滑过
            for (int i = 1; i < list.size(); i++) {
                if (list.get(i).x < list.get(i - 1).x) {
                    xyok = true;
                }
            }
            if (!xyok) {
                double dxy = (double) dx / time;
                // 滑动太慢
                if (!(dxy > 4)) {
                    xyok = true;
                }
            }
        }
        // Snap back: the view being dragged returns to offset 0.
        if (xyok) {
            if (roomWebRL.isGameState()) {
                if (!hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                    roomWebRL.animateX(0, viewAniTime);
                }
            } else if (roomWebRL.isGiftState()) {
                if (!hasTransGameRight) {
                    roomWebRL.animateX(0, viewAniTime);
                } else if (!hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                }
            } else if (roomWebRL.isNormalState()) {
                if (!hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);

                }
            }
        } else {
            if (roomWebRL.isGameState()) {
                if (!hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                    roomWebRL.animateX(touchView.getWidth(), viewAniTime);
                    hasTransViewRight = true;
                }
            } else if (roomWebRL.isGiftState()) {
                if (!hasTransGameRight) {
                    roomWebRL.animateX(touchView.getWidth(), viewAniTime);
                    hasTransGameRight = true;
                    showRoomView();
                } else if (!hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                    hasTransViewRight = true;
                }
            } else if (roomWebRL.isNormalState()) {
                if (!hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                    hasTransViewRight = true;
                }
            }
        }
    }


    /**
     * Lets a hidden panel follow the finger upward. With a height of 600 and dy -200 it sits at
     * 400. It does nothing while the panel is showing.
     */
    final void transViewUp(float dy) {
        if (roomWebRL.isGameState()) {
            if (hasTransViewDown) {
                roomWebRL.translateY(roomWebRL.getGameHeight() + dy);
            }
        } else if (roomWebRL.isGiftState()) {
            if (hasTransViewDown) {
                roomgiftRL.translateY(roomgiftRL.getViewHeight() + dy);
            }
        } else if (roomWebRL.isNormalState()) {
            if (hasTransViewDown) {
                roomgiftRL.translateY(roomgiftRL.getViewHeight() + dy);
            }
        }
    }

    /**
     * Lets a showing panel follow the finger down by dy. It does nothing once the panel is hidden.
     */
    final void transViewDown(float dy) {
        if (roomWebRL.isGameState()) {
            if (!hasTransViewDown) {
                roomWebRL.translateY(dy);
            }
        } else if (roomWebRL.isGiftState()) {
            if (!hasTransViewDown) {
                roomgiftRL.translateY(dy);
            }
        } else if (roomWebRL.isNormalState()) {
            if (!hasTransViewDown) {
                roomgiftRL.translateY(dy);
            }
        }
    }

    /**
     * dx is negative here, so adding touchView's width drags the slid-out views back from their
     * parked offset toward 0.
     */
    private void transViewLeft(float dx) {
        if (roomWebRL.isGameState()) {
            if (hasTransViewRight) {
                transRoomViewX(dx + touchView.getWidth());
                roomWebRL.translateX(dx + touchView.getWidth());
            }
        } else if (roomWebRL.isGiftState()) {
            if (hasTransViewRight) {
                transRoomViewX(dx + touchView.getWidth());
            } else if (hasTransGameRight) {
                roomWebRL.translateX(dx + touchView.getWidth());
            }
        } else if (roomWebRL.isNormalState()) {
            if (hasTransViewRight) {
                transRoomViewX(dx + touchView.getWidth());
            }
        }
    }

    /**
     * Only views that are not yet slid out follow the finger. In gift state roomWebRL moves first,
     * and the controls move only after hasTransGameRight is set.
     */
    private void transViewRight(float dx) {
        if (roomWebRL.isGameState()) {
            if (!hasTransViewRight) {
                transRoomViewX(dx);
                roomWebRL.translateX(dx);
            }
        } else if (roomWebRL.isGiftState()) {
            if (!hasTransGameRight) {
                roomWebRL.translateX(dx);
            } else if (!hasTransViewRight) {
                transRoomViewX(dx);
            }
        } else if (roomWebRL.isNormalState()) {
            if (!hasTransViewRight) {
                transRoomViewX(dx);
            }
        }
    }

    /**
     * Moves the same three controls that hideRoomView and showRoomView toggle. The camera button
     * may be absent, so it is null-checked.
     */
    private void transRoomViewX(float dx) {
        iv_close.setTranslationX(dx);
        if (iv_reverse_camera != null) {
            iv_reverse_camera.setTranslationX(dx);
        }

        pointLL.setTranslationX(dx);
    }

    /**
     * Animated form of transRoomViewX, used when a swipe snaps back or commits.
     */
    private void animateRoomViewX(float x, long time) {
        iv_close.animate().translationX(x).setDuration(time);
        if (iv_reverse_camera != null) {
            iv_reverse_camera.animate().translationX(x).setDuration(time);
        }

        pointLL.animate().translationX(x).setDuration(time);
    }

    @Override
    public void onInfo(int what, int msg1, int msg2) {

    }

    @Override
    public void onError(int what, int msg1, int msg2) {

    }


    /**
     * Restarts the camera before resuming, and stops repeating the last frame only after live
     * frames are flowing again.
     */
    private void resumePush() {
        if (mPublisher != null) {
            mPublisher.getStreamer().startCameraPreview();
            mPublisher.getStreamer().onResume();
            mPublisher.getStreamer().setEnableRepeatLastFrame(false);
        }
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

    /**
     * The back key first collapses a showing panel. Once the panel is collapsed, it leaves only if
     * the red-packet sending view allows going back.
     */
    @Override
    public void onBackPressed() {
        boolean canShiuDown = true;
        if (faHongBaoRL != null && !faHongBaoRL.checkCanBack()) {
            canShiuDown = false;
        }
        if (!hasTransViewDown) {
            doneTransViewDown();
        } else {
            if (canShiuDown) {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_reverse_camera:
                toggleCamera();
                break;
            case R.id.smallPreviewRL:
                changeMainScreen();
                break;
            case R.id.pointLL:
                showRankList();
                break;
            case R.id.iv_oto_beauty:
                showBeautyOp();
                break;
        }
    }

    /**
     * Created on first use. A cached pool adds threads as fly-message tasks arrive and reuses idle
     * ones.
     */
    private ExecutorService thisExeService() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        return mExecutorService;
    }

    /**
     * One instance is reused. Its userCache is set again on every call so subscribers see the
     * current mUserInfo object.
     */
    private NotifyUserData thisNotifyUserData() {
        if (notifyUserData == null) {
            notifyUserData = new NotifyUserData();
        }
        notifyUserData.userCache = mUserInfo;
        return notifyUserData;
    }


    /**
     * One mutable instance is reused for each points update. checkRefreshInfo overwrites roompoint
     * before each post.
     */
    private RoomUIInfoChangeData thisRoomUIData() {
        if (roomUIInfoChangeData == null) {
            roomUIInfoChangeData = new RoomUIInfoChangeData();
        }
        return roomUIInfoChangeData;
    }

    private VerboseInfo thisVerboseInfo() {
        if (mVerboseInfo == null) {
            mVerboseInfo = new VerboseInfo();
        }
        return mVerboseInfo;
    }

    private AlertInfo thisAlertInfo() {
        if (mAlertInfo == null) {
            mAlertInfo = new AlertInfo();
        }
        return mAlertInfo;
    }


    @Override
    public void onUserJoin(String uid) {

    }

    @Override
    public void onUserLeave(String uid) {

    }

    @Override
    public void onSpeakuserChange(ArrayList<SpeakUser> speakUsers) {

    }

    @Override
    public void onAudioMixingStatus(MusicBgStatus status) {

    }

    @Override
    public void onUserEnableVideo(String uid, boolean enabled) {

    }

    @Override
    public void onOTOUserVideoOff() {
        super.onOTOUserVideoOff();
        hideRemoteVideo();
    }

    @Override
    public void onOTOUserVideoOn() {
        super.onOTOUserVideoOn();
        showRemoteVideo();
    }

    @Override
    public void onOtoRemoteUser(String remoteId) {
        super.onOtoRemoteUser(remoteId);
        if (StringUtil.isEmptyOrNull(mRemoteId)) {
            if (StringUtil.isEmptyOrNull(remoteId)) {
                showToastLong(getResources().getString(R.string.OTO_tip_3));
                finish();
            } else {
                mRemoteId = remoteId;
                queryRemoteUser();
            }
        }
    }

    @Override
    public void onSomeOneShangMai(ShangMaiInfo shangMaiInfo) {
        super.onSomeOneShangMai(shangMaiInfo);
        if (!shangMaiInfo.getUsernumber().equals(mUserInfo.usernumber)) {
            if (shangMaiData == null) {
                shangMaiData = new ShangMaiData();
            }
            EventBus.getDefault().post(shangMaiData);
        }
    }

    @Override
    public void onOTOStart(OTOStartInfo otoStartInfo) {
        super.onOTOStart(otoStartInfo);
        if (shangMaiData == null) {
            shangMaiData = new ShangMaiData();
        }
        EventBus.getDefault().post(shangMaiData);
    }

    /**
     * Runs on the main thread because it changes views. It starts RTC in this room and removes the
     * ringing overlay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShangMai(ShangMaiData data) {
        startRTC(mRoomNumber);
        removeReceiveView();
    }

    private void removeReceiveView() {
        if (receiveView != null) {
            parentFL.removeView(receiveView);
            receiveView = null;
        }
    }

    @Override
    public void onSomeOneDisConnected(ByeInfo byeInfo) {
        super.onSomeOneDisConnected(byeInfo);
        if (!isSelfHungUp && (StringUtil.isEmptyOrNull(mRemoteId) || mRemoteId.equals(byeInfo.getUserid()))) {//自己没挂断的情况
            showToastLong(getResources().getString(R.string.OTO_tip_4));
            finish();
        }
    }

    /**
     * Returns early when RTC is already on. The target height becomes push width divided by
     * halfWindowRate: 540 / 1.125 = 480, half of the 960 preview height. stopRTC restores the 960.
     */
    private void startRTC(String roomNumber) {
        if (isRtcOn) {
            return;
        }
        isRtcOn = true;
        mPublisher.getStreamer().setTargetResolution(mPushParam.push_video_w, (int) (mPushParam.push_video_w / halfWindowRate));
        // Main screen fills the frame and the sub screen uses the small-window rect from
        // mesurePushViewSize. changeMainScreen later switches between main-screen modes 1 and 2.
        mPublisher.setRtcMainScreenRect(0, 0, 1, 1, 2);
        mPublisher.setRtcSubScreenRect(small_left, small_top, small_w, small_h, 2);
        mPublisher.setRtcMainScreen(2);

        mPublisher.startRtcWithOption(roomNumber, mUserInfo.getAgoraUid());

        if (beautyHelper != null) {
            beautyHelper.updateFaceunitParams();
        }

        // The call's speaker volume starts at the system music volume ratio, for example 9 / 15 =
        // 0.6. A settings observer is then registered, and stopRTC and onDestroy release it.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        float mmax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float mcurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        mPublisher.setSpeakerphoneVolume(mcurrent / mmax);
        registSettingChangeObserver();
    }

    private void stopRTC() {
        // Does nothing unless startRTC ran. It shrinks the sub screen to a 0.01 square, leaves
        // RTC, measures again and restores the single-user target height.
        if (isRtcOn) {
            mPublisher.setRtcMainScreenRect(0, 0, 1, 1, 2);
            mPublisher.setRtcSubScreenRect(0.5f, 0, 0.01f, 0.01f, 2);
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

    /**
     * Does nothing without a beauty helper. The dialog is created once, bound to the current
     * helper and its config, and then reused.
     */
    private void showBeautyOp() {
        if (beautyHelper == null) {
            return;
        }
        if (mBeautyOptionDialog == null) {
            mBeautyOptionDialog = new BeautyOptionDialog(this);
            mBeautyOptionDialog.setBeautyConfig(beautyHelper.getBeautyConfig());
            mBeautyOptionDialog.setBeautyHelper(beautyHelper);
            mBeautyOptionDialog.setListener(new OtoReceiveBeautyListener(this));
        }
        mBeautyOptionDialog.show();
    }

    /**
     * Sizes the GL view to the push aspect ratio and crops it to the screen. Example at 1080x1920:
     * the ratio 0.5625 is nearer 16:9, so halfWindowRate is 9/8 and the target width is 1920 *
     * 0.5625 = 1080. That width is not below the screen width, so the else branch keeps the view
     * at 1080x1920 with no offset.
     */
    private void mesurePushViewSize() {
        if (mGLView == null) {
            return;
        }
        DisplayMetrics dm = DisplayUtil.getDisplayMetrics(this);
        int swidth = dm.widthPixels;

        ScreenCache screenCache = ScreenCache.getCache(this.getApplication());
        int sheight = screenCache.screenHeight;

        // The ratio is measured only once. Later calls, such as the one in stopRTC, reuse the
        // stored value.
        if (halfWindowRate == 0) {//没保存过窗口宽高比
            float showBl = swidth / (float) sheight;
            if (Math.abs(0.75f - showBl) > Math.abs(0.5625f - showBl)) {//窗口是16：9，而不是3：4
                halfWindowRate = 9f / 8;
            } else {
                halfWindowRate = 3f / 2;
            }
        }

        mGLView.setTranslationY(0);
        mGLView.setTranslationX(0);
        double realTagetRate = halfWindowRate / 2;
        int tagetWidth = (int) (sheight * realTagetRate);
        int tagetTop = 0;
        int tagetLeft = 0;
        int tagetHeigh = 0;
        // Screen wider than the target: the view fills the width, grows taller, and is shifted up
        // by half the excess. At 1200x1920 the height is 1200 / 0.5625 = 2133, the shift is 106,
        // and small_top is (106 + 1152) / 2133, about 0.59.
        if (tagetWidth < swidth) {//宽度不够，则填满宽度
            tagetWidth = swidth;
            tagetHeigh = (int) (swidth / realTagetRate);
            tagetTop = (tagetHeigh - sheight) / 2;
            mGLView.setTranslationY(-tagetTop);
            small_left = small_default_left;
            small_top = (tagetTop + sheight * small_default_top) / (float) tagetHeigh;
            small_w = small_default_w;
            small_h = swidth * small_w * small_h_w / tagetHeigh;
        } else {
            // Screen narrower than the target: the view keeps the screen height and is shifted
            // left. At 1080x2340 the width is 1316, the shift is 118, and small_left is (118 +
            // 648) / 1316, about 0.58.
            tagetHeigh = sheight;
            tagetLeft = (tagetWidth - swidth) / 2;
            mGLView.setTranslationX(-tagetLeft);
            small_top = small_default_top;
            small_left = (tagetLeft + swidth * small_default_left) / (float) tagetWidth;
            small_w = small_default_w * swidth / (float) tagetWidth;
            small_h = tagetWidth * small_w * small_h_w / tagetHeigh;
        }

        // Offsets from the view's bottom-right corner to the small window, corrected for the crop.
        // In the 1080x1920 case small_h is about 0.287, which gives a y offset of about -217 and
        // an x offset of -(0.05 * 1080) = -54.
        selfbtnoffy = -(tagetHeigh * (1 - small_h - small_top) - (tagetHeigh - sheight) / 2);
        selfbtnoffx = -((1 - small_w - small_left) * tagetWidth - (tagetWidth - swidth) / 2);
        ViewGroup.LayoutParams params = mGLView.getLayoutParams();
        params.width = tagetWidth;
        params.height = tagetHeigh;
        mGLView.setLayoutParams(params);

        smallPreviewRL.setTranslationY(selfbtnoffy);
        smallPreviewRL.setTranslationX(selfbtnoffx);
        // Only the width is set here, 1080 * 0.35 = 378 in the example. The height stays whatever
        // the layout gives.
        ViewGroup.LayoutParams prlp = smallPreviewRL.getLayoutParams();
        prlp.width = (int) (tagetWidth * small_w);
        smallPreviewRL.setLayoutParams(prlp);
    }


    /**
     * The beauty helper is told after the switch so it can adjust to the new camera.
     */
    private void toggleCamera() {
        mPublisher.getStreamer().switchCamera();
        if (beautyHelper != null) {
            beautyHelper.onCameraToggle();
        }
    }

    private void changeMainScreen() {
        // Ignored while the remote video is hidden. Otherwise it applies the rects again, flips
        // the main screen between modes 1 and 2 according to isMainSelf, and pushes the change
        // with updateRtcConnect.
        if (isHideRemoting) {
            return;//隐藏远端视频时不切换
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


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.touchView) {
            if (mRoomInfo == null) {
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    addTouch(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    addTouch(event);
                    lockXY();
                    // ACTION_DOWN adds only one point, so the first move event has nothing to
                    // measure yet.
                    if (mTouches.size() < 2) {//当前触点还没生成路径
                        return true;
                    }
                    Touch first = mTouches.get(0);
                    Touch last = mTouches.get(mTouches.size() - 1);
                    if (moveRight) {
                        transViewRight(last.x - first.x);
                        return true;
                    }
                    if (moveLeft) {
                        transViewLeft(last.x - first.x);
                        return true;
                    }
                    if (moveDown) {
                        transViewDown(last.y - first.y);
                        return true;
                    }
                    if (moveUp) {
                        transViewUp(last.y - first.y);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                // Cancel is treated like a lift. The final point is added first so the distance
                // and time cover the whole gesture.
                case MotionEvent.ACTION_CANCEL:
                    addTouch(event);
                    if (mTouches.size() >= 2) {
                        first = mTouches.get(0);
                        last = mTouches.get(mTouches.size() - 1);
                        if (moveRight) {
                            doneTransViewRight(last.x - first.x, last.time - first.time, mTouches);
                        } else if (moveLeft) {
                            doneTransViewLeft(last.x - first.x, last.time - first.time, mTouches);
                        } else if (moveDown) {
                            doneTransViewDown(last.y - first.y, last.time - first.time, mTouches);
                        } else if (moveUp) {
                            doneTransViewUp(last.y - first.y, last.time - first.time, mTouches);
                        }
                        float lastx = last.x - first.x;
                        float lasty = last.y - first.y;
                        // Movement under 10 px on both axes counts as a tap on the video, and a
                        // tap collapses the panel.
                        if (Math.abs(lastx) < 10 && Math.abs(lasty) < 10) {//当点击事件处理，往下切换
                            doneTransViewDown();
                        }
                    }
                    clearTouch();
                    break;
            }
        }

        return true;
    }

    /**
     * Coordinates are relative to touchView. Timestamps come from DateUtil.getCurrentMS, and the
     * done methods divide distance by the difference of these timestamps to get speed.
     */
    private void addTouch(MotionEvent event) {
        if (mTouches == null) {
            mTouches = new ArrayList<>();
        }
        Touch t = new Touch(event.getX(), event.getY(), DateUtil.getCurrentMS());
        mTouches.add(t);
    }

    /**
     * Clears the lock so the next gesture picks its own direction. The move flags stay until
     * lockXY resets them.
     */
    private void clearTouch() {
        lockXY = false;
        if (mTouches != null) {
            mTouches.clear();
        }
    }

    /**
     * Picks one direction from the total offset between the first and last points. Example: x 30,
     * y -12 gives moveRight. When |x| equals |y|, the vertical axis wins, so x -20, y 20 gives
     * moveDown. Offsets under 10 on both axes leave every flag false and do not lock.
     */
    private void lockXY() {
        //xy方向已经锁定，不需要重新判断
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
        //判断x，y映射
        float x = mTouches.get(mTouches.size() - 1).x - mTouches.get(0).x;
        float y = mTouches.get(mTouches.size() - 1).y - mTouches.get(0).y;
        /*最少移动10，xy才有效*/
        if (Math.abs(x) < 10 && Math.abs(y) < 10) {
            return;
        }
        // Purely vertical or purely horizontal offsets are decided by sign alone.
        if (x == 0 && y != 0) {
            if (y < 0) {
                moveLeft = false;
                moveRight = false;
                moveUp = true;
                moveDown = false;
            } else {
                moveLeft = false;
                moveRight = false;
                moveUp = false;
                moveDown = true;
            }
        } else if (x != 0 && y == 0) {
            if (x < 0) {
                moveLeft = true;
                moveRight = false;
                moveUp = false;
                moveDown = false;
            } else {
                moveLeft = false;
                moveRight = true;
                moveUp = false;
                moveDown = false;
            }
        } else if (x != 0 && y != 0) {
            //以45°为界，在直角三角形中，对边大于直角边时就大于45°
            if (Math.abs(x) > Math.abs(y)) {
                if (x < 0) {
                    moveLeft = true;
                    moveRight = false;
                    moveUp = false;
                    moveDown = false;
                } else {
                    moveLeft = false;
                    moveRight = true;
                    moveUp = false;
                    moveDown = false;
                }
            } else {
                if (y < 0) {
                    moveLeft = false;
                    moveRight = false;
                    moveUp = true;
                    moveDown = false;
                } else {
                    moveLeft = false;
                    moveRight = false;
                    moveUp = false;
                    moveDown = true;
                }
            }
        }

        lockXY = true;
    }


    /**
     * Asks for the room's online list. The answer comes back through onRoomUserListResult.
     */
    private void checkRemoteIsExit() {
        if (roomUserListHelper == null) {
            roomUserListHelper = new RoomUserListLoader(getApplication());
        }
        roomUserListHelper.requestRoomOnlineList(1, 1000, mRoomNumber);
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onRoomUserListResult(RoomOnlineListData result) {
        if (mRoomNumber.equals(result.roomnumber)) {
            ArrayList<RoomUser> onlineList = result.list;
            boolean hasRemote = false;
            if (!ListUtil.isEmptyOrNull(onlineList)) {
                for (RoomUser roomUser : onlineList) {
                    if (roomUser.userid.equals(mRemoteId)) {
                        hasRemote = true;
                        break;
                    }
                }
            }
            if (!hasRemote) {
                showToastLong(getResources().getString(R.string.OTO_tip_4));
                finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPackShared(RedPackShareResult redPackShareResult) {
        if (redPackShareResult.status == 0) {
            roomHelper.notifyRedPackShared(mHoldHBQInfo.sid);
        } else if (redPackShareResult.status == 1) {
            showHBQInfo(mHoldHBQInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomUIChange(RoomUIInfoChangeData roomUIInfoChangeData) {
        if (!StringUtil.isEmptyOrNull(roomUIInfoChangeData.roompoint)) {
            tv_point.setText(roomUIInfoChangeData.roompoint);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoteUserResult(OtherUserData otherUserData) {
        if (mRemoteId.equals(otherUserData.userid)) {
            mRemoteUser = otherUserData.user;
            if (receiveView != null) {
                receiveView.bindUser(mRemoteUser);
            }
        }
    }

    @Override
    public void onTakeRedPackResult(HBQInfo hbqInfo) {
        super.onTakeRedPackResult(hbqInfo);
        if (hbqInfo.getUserid().equals(mUserInfo.userid)) {
            mHoldHBQInfo = hbqInfo;
            if (StringUtil.isEmptyOrNull(mHoldHBQInfo.sid)) {
                mHoldHBQInfo.sid = hbUid;
            }
            runOnUiThread(new HbqDialogTask(this));
        }
    }

    final void showHBQDialog() {
        if (hongBaoQiangTip == null) {
            hongBaoQiangTip = new HongBaoQiangTipDialog(this);
            hongBaoQiangTip.setListener(new OtoReceiveShareListener(this));
        }
        hongBaoQiangTip.setHBQInfo(mHoldHBQInfo);
        hongBaoQiangTip.show();
    }

    /**
     * Credits the grab locally. A balance of "120" plus a grab of "30" posts "150". A value that
     * cannot be parsed counts as 0. The formatted message is stored in the shared VerboseInfo.
     */
    private void showHBQInfo(HBQInfo hbqInfo) {
        if (hbqInfo.getUserid().equals(mUserInfo.userid)) {
            long old_balance = 0;
            long get_amount = 0;
            try {
                old_balance = Long.parseLong(mUserInfo.balance);
            } catch (Exception e) {
            }
            try {
                get_amount = Long.parseLong(hbqInfo.getGet());
            } catch (Exception e) {
            }
            checkRefreshInfo(hbqInfo.getUserid(), ((old_balance + get_amount) + ""), null, "", "", "");
        }
        thisVerboseInfo().setMsg(String.format(getResources().getString(R.string.qianghongbao_tip_format), hbqInfo.getUsername(), hbqInfo.getGet(), TxtCache.getCache(getApplication()).balance_name));
    }

    @Override
    public void onGetRedPack(HBFInfo hbfInfo) {
        super.onGetRedPack(hbfInfo);
        checkRefreshInfo(hbfInfo.getFromid(), hbfInfo.getFromyue(), null, "", "", "");
        redpackFL.setTopView(iv_close);
        redpackFL.addRedPack(hbfInfo);
    }

    @Override
    public void onGetServiceRedPack(HBFInfo hbfInfo) {
        super.onGetServiceRedPack(hbfInfo);
        checkRefreshInfo(hbfInfo.getFromid(), hbfInfo.getFromyue(), null, "", "", "");
        operateHBFInfo(hbfInfo);
        if (mRoomNumber.equals(hbfInfo.getRoomnumber())) {
            serviceredpackFL.setTopView(iv_close);
            serviceredpackFL.addRedPack(hbfInfo);
        }
    }

    @Override
    public void onGetAlertMsg(AlertInfo alertInfo) {
        super.onGetAlertMsg(alertInfo);
        if (alertInfo.auth == 2) {
            if (!mUserInfo.userid.equals(alertInfo.userid)) {
                showToastShort(alertInfo.msg2);
            }
        }
    }

    @Override
    public void onGetGift(SGGInfo sggInfo) {
        super.onGetGift(sggInfo);
        checkRefreshInfo(sggInfo.getFromid(), sggInfo.getFromyue(), sggInfo.getFrombalance2(), sggInfo.getToid(), sggInfo.getToyue(), sggInfo.getTopoint());
        if (sggInfo.isValiedGift()) {
            showingGiftRL.addGift(sggInfo);
            if (sggInfo.isLuxGift()) {
                luxGiftView.addGift(sggInfo);
            }
        }
    }

    @Override
    public void onGetFlyMsg(SFMInfo sfmInfo) {
        super.onGetFlyMsg(sfmInfo);
        String toId = "";
        if (mRoomNumber.equals(sfmInfo.getRoomnumber())) {
            toId = mRoomInfo.userid;
        }
        checkRefreshInfo(sfmInfo.getFromid(), sfmInfo.getFromyue(), null, toId, sfmInfo.getToyue(), sfmInfo.getTopoint());
        operateSFMInfo(sfmInfo);
    }

    @Override
    public void onGetServiceMsg(SANInfo sanInfo) {
        super.onGetServiceMsg(sanInfo);
        String toId = "";
        if (mRoomNumber.equals(sanInfo.getRoomnumber())) {
            toId = mRoomInfo.userid;
        }
        checkRefreshInfo(sanInfo.getFromid(), sanInfo.getFromyue(), null, toId, sanInfo.getToyue(), sanInfo.getTopoint());
        operateSANInfo(sanInfo);
    }

    private void checkRefreshInfo(String fromid, String fromYue, String fromYueAmount2, String toId, String toYue, String topoint) {
        // If this user is the sender, the balance and any balance2 are updated and both panels
        // refresh. If this user is the recipient, only the balance and the web panel refresh.
        // Points are updated only when the recipient is the anchor and topoint is not empty.
        if (fromid.equals(mUserInfo.userid)) {
            mUserInfo.balance = fromYue;
            if (!StringUtil.isEmptyOrNull(fromYueAmount2)) {
                mUserInfo.balance2 = fromYueAmount2;
            }
            EventBus.getDefault().post(thisNotifyUserData());
            roomWebRL.refreshBalance();
            roomgiftRL.refreshBalance();
        } else if (toId.equals(mUserInfo.userid)) {
            mUserInfo.balance = toYue;
            EventBus.getDefault().post(thisNotifyUserData());
            roomWebRL.refreshBalance();
        }

        if (toId.equals(mRoomInfo.userid)) {
            if (!StringUtil.isEmptyOrNull(topoint)) {
                mRoomInfo.totalpoint = topoint;
                thisRoomUIData().roompoint = topoint;
                thisRoomUIData().post();
            }
        }
    }

    private void operateHBFInfo(HBFInfo hbfInfo) {
        // Fly-message rows are built on the thread pool, so avatar lookup and formatting run off
        // the main thread.
        FormatHbfFlyItemTask task = new FormatHbfFlyItemTask(this, hbfInfo);
        thisExeService().submit(task);
    }

    private void operateSFMInfo(SFMInfo sfmInfo) {
        FormatSfmFlyItemTask task = new FormatSfmFlyItemTask(this, sfmInfo);
        thisExeService().submit(task);
    }

    private void operateSANInfo(SANInfo sanInfo) {
        FormatSanFlyItemTask task = new FormatSanFlyItemTask(this, sanInfo);
        thisExeService().submit(task);
    }

    final void showFaHongBao() {
        // Opens the red-packet sending view for the current user. Its checkCanBack result also
        // controls the back key.
        faHongBaoRL.show(this, mUserInfo);
    }

    private void showRankList() {
        // The rank screen is opened through ActivityRouter, with the anchor's id passed as USERID.
        Intent intentRank = new Intent();
        intentRank.putExtra("USERID", mRoomInfo.userid);
        ActivityRouter.getActivity("ROOMRANKACTIVITY").startActivity(this, intentRank);
    }

    final void showTuYaView(Gift gift, String toId, String toName, ArrayList<GiftReceUser> receUsers) {
        // Does nothing when the drawing view is absent. Otherwise the panel is collapsed and the
        // controls are hidden before the drawing view takes over the screen.
        if (pathImageTouchView == null) {
            return;
        }
        this.doneTransViewDown();
        hideRoomView();
        pathImageTouchView.show(gift, toId, toName, receUsers);
    }

    /**
     * Uses INVISIBLE rather than GONE, so the layout stays the same and the slide translations
     * keep their meaning.
     */
    final void hideRoomView() {
        iv_close.setVisibility(View.INVISIBLE);
        if (iv_reverse_camera != null) {
            iv_reverse_camera.setVisibility(View.INVISIBLE);
        }

        pointLL.setVisibility(View.INVISIBLE);
    }

    final void showRoomView() {
        iv_close.setVisibility(View.VISIBLE);
        if (iv_reverse_camera != null) {
            iv_reverse_camera.setVisibility(View.VISIBLE);
        }

        pointLL.setVisibility(View.VISIBLE);
    }

    private void queryRemoteUser() {
        // The lookup helper is created on first use. onRemoteUserResult picks the result out by
        // mRemoteId.
        if (userHelper == null) {
            userHelper = new UserRequestManager(getApplication());
        }
        userHelper.loadUserById(mRemoteId);
    }

    private void hideRemoteVideo() {
        // Shrinks the sub screen to a 0.001 square in the corner and makes mode 1 the main screen.
        // isHideRemoting blocks changeMainScreen until showRemoteVideo runs. The cover-image
        // change is posted through runAbsHandler.
        isMainSelf = false;
        isHideRemoting = true;
        mPublisher.setRtcMainScreenRect(0, 0, 1, 1, 2);
        mPublisher.setRtcSubScreenRect(0.99f, 0.99f, 0.001f, 0.001f, 2);
        mPublisher.setRtcMainScreen(1);
        mPublisher.updateRtcConnect();
        runAbsHandler(new OtoReceiveShowCoverTask(this));
    }

    private void showRemoteVideo() {
        // Restores the small-window rect and main-screen mode 2, as in startRTC, and clears both
        // the swap and hidden flags.
        isMainSelf = false;
        isHideRemoting = false;
        mPublisher.setRtcMainScreenRect(0, 0, 1, 1, 2);
        mPublisher.setRtcSubScreenRect(small_left, small_top, small_w, small_h, 2);
        mPublisher.setRtcMainScreen(2);
        mPublisher.updateRtcConnect();
        runAbsHandler(new OtoReceiveHideCoverTask(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (mPublisher != null) {
                if (isRtcOn) {
                    AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                    return true;
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (mPublisher != null) {
                if (isRtcOn) {
                    AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                    return true;
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    private void registSettingChangeObserver(){
        // Registered with the application context and for all descendants of the system settings
        // URI. It must be unregistered through the same resolver, which
        // releaseSettingChangeObserver does.
        if (mSettingObserver == null) {
            mSettingObserver = new OtoReceiveVolumeObserver(this,null);
            this.getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true,mSettingObserver);
        }
    }

    private void releaseSettingChangeObserver() {
        if (mSettingObserver != null) {
            this.getApplicationContext().getContentResolver().unregisterContentObserver(mSettingObserver);
            mSettingObserver = null;
        }
    }

    @Override
    protected void onSelfConnected() {
        super.onSelfConnected();
    }

    @Override
    public void onSelfLeave() {

    }

    @Override
    protected void onRoomServiceValied() {
        super.onRoomServiceValied();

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
    public void finish() {
        if (RoomService.isRunning()) {
            stopService(new Intent(this, RoomService.class));
        }
        super.finish();
    }
}
