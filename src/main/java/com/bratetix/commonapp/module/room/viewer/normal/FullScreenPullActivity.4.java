package com.bratetix.commonapp.module.room.viewer.normal;

import android.hardware.Camera;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bratetix.agora.AgoraStreamerManager;
import com.bratetix.commonapp.cache.pushvideo.PushParamCache;
import com.bratetix.commonapp.cache.txt.TipCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomflymsg.FirstMarqueeFlyView;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roomlqadv.RoomLQAdvListView;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuListView;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;
import java.util.List;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.DisplayUtil;
import lib.util.StringUtil;

/**
 * 用户看普通的直播画面
 */
public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener,
        KSYStreamerJava.OnInfoListener,
        KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    private FirstMarqueeFlyView firstPaoDao;         //公告view
    private LinearLayout pointLL;

    private RelativeLayout roomviewRL;              //可以添加小窗口的view

    RoomMsgRL roomMsgRL;                            //处理房间里普通消息的view
    RoomBottomIconView bottomIconView;              // 房间里最底部的工具icon sheet
    private NormalFlyMsgView roomFlyMsgFL;          //房间里飞屏消息view
    private ShowingGiftRL showingGiftRL;
    MarryLoveView marryLoveView;

    private RedPackFramLayout redpackFL;
    private ServiceRedPackFramLayout serviceredpackFL;

    private TextView tv_point;

    private FloatAdvFL floatAdvFL;

    private RoomUserListRL roomUserListRL;

    TeamPkStartInfo mTeamPkStartInfo;
    private boolean isPkStartTime;
    private boolean isPkEndTime;
    LianMaiPkView lianmaiPkView;
    private PKValueView pkValueView;
    GuiZuListView guizuListView;
    private ShouHuListView shouhuListView;
    MixUserListView mixuserListView;
    private RoomLQAdvListView roomLQAdvListView;
    LuxGiftView luxGiftView;

    private double halfWindowRate;
    AudioAUserView audioUserView;
    private ImageView iv_audioview_bg;

    UserCache mUserInfo;
    TipCache mTipCache;
    private RoomProductListView roomProductListView;

    private AlwaysMarqueeTextView roomMarqueeMsgView;
    private DayTaskFloatView dayTaskView;

    RoomWebRL roomWebRL;
    RoomGiftRL roomgiftRL;

    private boolean lockXY = false;
    private boolean moveDown = false;
    private boolean moveUp = false;
    private boolean moveLeft = false;
    private boolean moveRight = false;

    // rtc相关
    AgoraStreamerManager mPublisher; // rtc
    private PushParamCache mPushParam;
    private boolean isLianMaiTime = false;

    boolean isTeamPkStartTime = false;
    boolean isTeamPkPrepareTime = false;
    boolean isTeamPkEndTime = false;
    boolean isMarryReadyTime = false;     // 视频婚恋倒计时时段
    boolean isMarryStartTime = false;     // 视频婚恋开始时段
    boolean isMarryPubTime = false;     // 视频婚恋公布结果时段
    boolean isMarryEndTime = false;     // 视频婚恋结束时段

    private ArrayList<Touch> mTouches;

    /**
     * Sets up the RTC publisher a viewer uses for co-hosting and PK: it sizes the push preview,
     * applies the cached push parameters, picks the callback owner and sets the push URL from the
     * user cache.
     */
    private void initPush() {

        mPushParam = PushParamCache.getCache(getApplication());

        // The running room service's engine is reused when there is one, so the activity and the
        // service drive the same streamer; otherwise the manager's own instance is used.
        mPublisher = RoomService.isServiceRunning() ? RoomService.getInstance().initAgoraEngine() : AgoraStreamerManager.getInstance(getApplicationContext());
        mPublisher.setAgoraId("YOUR_AGORA_APP_ID");

        mesurePushViewSize();

        // The height is derived from the width and halfWindowRate, so mesurePushViewSize must run
        // before these two calls. For example, with push_video_w=360 and halfWindowRate=1.5, the
        // height is 360/(0.75)=480. A halfWindowRate of zero would divide by zero and give an
        // infinite double; the int cast then clamps it to Integer.MAX_VALUE.
        mPublisher.getStreamer().setPreviewResolution(mPushParam.push_video_w, (int) (mPushParam.push_video_w / (halfWindowRate / 2)));
        mPublisher.getStreamer().setTargetResolution(mPushParam.push_video_w, (int) (mPushParam.push_video_w / (halfWindowRate / 2)));
        mPublisher.getStreamer().setPreviewFps(mPushParam.push_video_fps);
        mPublisher.getStreamer().setTargetFps(mPushParam.push_video_fps);
        mPublisher.getStreamer().setVideoKBitrate(mPushParam.push_video_KBitrate_m, mPushParam.push_video_KBitrate_h, mPushParam.push_video_KBitrate_l);
        mPublisher.getStreamer().setAudioSampleRate(44100);
        mPublisher.getStreamer().setAudioKBitrate(48);
        mPublisher.getStreamer().setEncodeMethod(3);

        mPublisher.getStreamer().setRotateDegrees(0);

        mPublisher.getStreamer().setIFrameInterval(mPushParam.push_video_IFrame);

        mPublisher.getStreamer().setCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);

        // Image, audio and BGM filters are reset to none, so any filter left on the shared
        // streamer does not carry into this viewer session.
        mPublisher.getStreamer().getImgTexFilterMgt().setFilter((ImgFilterBase) null);
        mPublisher.getStreamer().getAudioFilterMgt().setFilter((List) null);
        mPublisher.getStreamer().getBGMAudioFilterMgt().setFilter((List) null);
        // Only one owner receives streamer and Agora callbacks. While the room service is alive it
        // registers its own listeners, and this activity stays off them, even if the service is
        // not running at this moment. Otherwise the activity listens itself.
        if (RoomService.serviceAlive) {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().registerAgoraListeners();
            }
        } else {
            mPublisher.getStreamer().setOnInfoListener(this);
            mPublisher.getStreamer().setOnErrorListener(this);
            mPublisher.setAgoraListener(this);
        }
        // Local video starts inactive, so a viewer sends no camera picture until an RTC session
        // turns it on.
        mPublisher.setLocalVideoActive(false);
        // 设置推流地址
        mPublisher.getStreamer().setUrl(mUserInfo.push_video_add);
    }

    /**
     * Binds every room overlay to the current room info. Views that are null checked here are
     * optional in the layout; the others are assumed to be present.
     */
    private void initRoomViews() {
        // Room status is checked before the child views are bound to the room info.
        checkRoomStatus();
        roomgiftRL.bindActivity(this);
        roomgiftRL.bindRoomInfo(mRoomInfo, null);
        roomWebRL.bindActivity(this, roomviewRL);
        roomWebRL.setRoomInfo(mRoomInfo);
        roomMsgRL.setRoomUerId(mRoomInfo.userid);

        roomMsgRL.resume();

        // This order matters: the message list's bottom margin must be known before its top is
        // read. The fly-message band and the gift area both take their limits from
        // roomMsgRL.getMsgTop(), so the fly band lies between pointLL's bottom and the message
        // top.
        roomMsgRL.setMarginBottom(bottomIconView.getViewHeight());
        roomFlyMsgFL.init();
        roomFlyMsgFL.setBottomY(roomMsgRL.getMsgTop());
        roomFlyMsgFL.setTopY((int) DisplayUtil.getViewBottomY(pointLL));

        showingGiftRL.attach();
        showingGiftRL.setGiftHeight(roomMsgRL.getMsgTop());

        serviceredpackFL.init();
        redpackFL.init();

        floatAdvFL.setActivity(this);
        floatAdvFL.showAdvBanners(mRoomInfo.img_list);

        tv_point.setText(mRoomInfo.totalpoint);

        checkShowAvatarRB();

        // 初始化UserList，这个用来显示用户名单
        roomUserListRL.initList();
        roomUserListRL.setRoomNumber(mRoomNumber);
        roomUserListRL.refresh();
        if (guizuListView != null) {
            guizuListView.setActivity(this);
        }
        if (shouhuListView != null) {
            shouhuListView.setActivity(this);
            shouhuListView.setAnchor(false);
        }
        if (roomLQAdvListView != null) {
            roomLQAdvListView.setActivity(this);
            roomLQAdvListView.setAnchor(false);
        }
        luxGiftView.init();
        luxGiftView.setAnimEnabled(mUserInfo.isgift_ani_on);
        if (roomMarqueeMsgView != null) {
            // The tip cache is loaded lazily here, and only when the marquee view exists. An empty
            // or null message leaves the view's existing text unchanged.
            if (mTipCache == null) {
                mTipCache = TipCache.getCache(getApplication());
            }
            if (!StringUtil.isEmptyOrNull(mTipCache.room_marquee_msg)) {
                roomMarqueeMsgView.setText(mTipCache.room_marquee_msg);
            }
        }
        if (mixuserListView != null) {
            mixuserListView.setActivity(this);
            mixuserListView.setAnchor(false);
        }
        // The guard count is pushed through the shared room UI data; post() publishes it to
        // listeners after the field is set.
        thisRoomUIData().shouhunum = mRoomInfo.allGuardNum();
        thisRoomUIData().post();
        if (firstPaoDao != null) {
            firstPaoDao.init();
        }
        if (pkValueView != null) {
            pkValueView.registerEventBus();
        }
        if (lianmaiPkView != null) {
            lianmaiPkView.bindActivity(this);
        }
        if (marryLoveView != null) {
            marryLoveView.bindActivity(this);
        }

        if (dayTaskView != null) {
            dayTaskView.setActivity(this);
            dayTaskView.setRoomInfo(mRoomNumber, mRoomInfo.userid);
        }
        if (roomProductListView != null) {
            roomProductListView.setActivity(this);
        }
    }

    // 是否在rtc的过程中
    final boolean isInRTCTime() {
        // Each flag stands for a phase of a PK, co-host, team PK or marriage session. Any one of
        // them being true counts as being in RTC.
        return isPkStartTime || isPkEndTime || isLianMaiTime ||
                isTeamPkPrepareTime || isTeamPkStartTime || isTeamPkEndTime ||
                isMarryReadyTime || isMarryPubTime || isMarryStartTime || isMarryEndTime;
    }

    // 是否处于连麦、pk、婚恋等rtc画面
    private boolean isLianMaiPkRtc() {
        // Visibility of the co-host/PK, marriage and audio user views is checked in turn, and the
        // first visible one short-circuits. Team PK and marriage phase flags count even when no
        // view is visible.
        boolean res = false;
        res = lianmaiPkView != null && lianmaiPkView.getVisibility() == View.VISIBLE;
        if (!res) {
            res = marryLoveView != null && marryLoveView.getVisibility() == View.VISIBLE;
        }
        if (!res) {
            res = audioUserView != null && audioUserView.getVisibility() == View.VISIBLE;
        }
        return res || isTeamPkPrepareTime || isTeamPkStartTime || isTeamPkEndTime ||
                isMarryReadyTime || isMarryStartTime || isMarryPubTime || isMarryEndTime;
    }

    // 乱斗pk
    final boolean isLuanDouPk() {
        // With no team PK info, this is never treated as a free-for-all PK; otherwise pk_type 1
        // means one.
        if (mTeamPkStartInfo == null) {
            return false;
        } else return mTeamPkStartInfo.pk_type == 1;
    }

    private void loadAudioBgBitmap() {
        // Without the audio background view there is nothing to fill, so no task is submitted.
        if (iv_audioview_bg == null) {
            return;
        }
        // The bitmap is decoded on the shared executor to keep it off the UI thread. The task
        // holds this activity, so it must not outlive it carelessly.
        thisExeService().submit(new AudioBgLoadTask(this));
    }

    private void loadCloseBitmap() {
        thisExeService().submit(new VideoCloseBgLoadTask(this));
    }


    private void loadLeaveBitmap() {
        thisExeService().submit(new AnchorLeaveBgLoadTask(this));
    }

    private void loadLianMaiExtraBitmap() {
        thisExeService().submit(new LianMaiBgLoadTask(this));
    }

    private void loadMarryExtraBitmap() {
        thisExeService().submit(new MarryBgLoadTask(this));
    }


    private void loadPauseBitmap() {
        thisExeService().submit(new AnchorPauseBgLoadTask(this));
    }


    private void loadPkExtraBitmap() {
        thisExeService().submit(new PkBgLoadTask(this));
    }


    private void loadScreenBgBitmap() {
        thisExeService().submit(new ScreenBgLoadTask(this));
    }

    /**
     * Exactly one of the four move flags ends up true once a direction is locked. All four are
     * cleared first, so a return under the threshold leaves no stale direction.
     */
    private void lockXY() {
        if (lockXY == false) {
            moveLeft = false;
            moveRight = false;
            moveUp = false;
            moveDown = false;

            // Direction is decided once per gesture, from the first to the last recorded touch
            // point, and then frozen by setting lockXY; it stays locked until something else
            // clears the flag. With fewer than two points nothing is decided and the lock stays
            // open.
            if (mTouches != null && mTouches.size() >= 2) {
                float x = mTouches.get(mTouches.size() - 1).x - mTouches.get(0).x;
                float y = mTouches.get(mTouches.size() - 1).y - mTouches.get(0).y;

                // A drift under 10 pixels on both axes counts as no gesture yet: all four flags
                // stay false and lockXY stays false, so a later call can still decide. For
                // example, dx=6, dy=-8 returns here; dx=6, dy=-30 goes on to "up".
                if (Math.abs(x) < 10 && Math.abs(y) < 10) {
                    return;
                }
                if (x == 0 && y != 0) {
                    // Screen y grows downward, so a negative y delta means the finger moved up.
                    if (y < 0) {//up
                        moveDown = false;
                        moveUp = true;
                        moveLeft = false;
                        moveRight = false;
                    } else {//down
                        moveDown = true;
                        moveUp = false;
                        moveLeft = false;
                        moveRight = false;
                    }
                } else if (x != 0 && y == 0) {
                    if (x < 0) {//left
                        moveDown = false;
                        moveUp = false;
                        moveLeft = true;
                        moveRight = false;
                    } else {//right
                        moveDown = false;
                        moveUp = false;
                        moveLeft = false;
                        moveRight = true;
                    }
                } else if (x != 0 && y != 0) {
                    // On a diagonal the larger axis wins, and a tie goes to the vertical branch.
                    // For example, dx=-40, dy=25 is left; dx=20, dy=-20 is up.
                    if (Math.abs(x) > Math.abs(y)) {//left right
                        if (x < 0) {//left
                            moveDown = false;
                            moveUp = false;
                            moveLeft = true;
                            moveRight = false;
                        } else {//right
                            moveDown = false;
                            moveUp = false;
                            moveLeft = false;
                            moveRight = true;
                        }
                    } else {//up down
                        if (y < 0) {//up
                            moveDown = false;
                            moveUp = true;
                            moveLeft = false;
                            moveRight = false;
                        } else {//down
                            moveDown = true;
                            moveUp = false;
                            moveLeft = false;
                            moveRight = false;
                        }
                    }
                }


                lockXY = true;
            }
        }
    }
}
