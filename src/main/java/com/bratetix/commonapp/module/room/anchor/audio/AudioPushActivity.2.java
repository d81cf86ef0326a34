package com.bratetix.commonapp.module.room.anchor.audio;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.agora.AgoraStreamerManager;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.pushvideo.PushParamCache;
import com.bratetix.commonapp.cache.screen.ScreenCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.rank.room.view.RoomRankMiniView;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.audio.userview.VoiceMarryView;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.VoiceUserViewControl;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.widget.view.audioroom.AudioUserView;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomflymsg.FirstMarqueeFlyView;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgFullRL;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.AudioRoomUserListRL;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.rtcowt.OwtRtcManager;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import lib.util.BitmapUtil;
import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.StringUtil;

// Audio room anchor activity. It starts the push stream and its preview, lays out
// the room views, and tracks mic and mute state.
public class AudioPushActivity extends AnchorActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {


    UserCache mUserInfo;


    private RoomRankMiniView roomMiniRankView;
    RoomGiftRL roomgiftRL;
    RoomWebRL roomWebRL;
    RoomBottomIconView bottomIconView;

    private LinearLayout room_baseinfo_ll;
    private RelativeLayout roomviewRL;
    RoomMsgRL roomMsgRL;
    private NormalFlyMsgView roomFlyMsgFL;
    private RoomMsgFullRL roomMsgFullRL;
    private ShowingGiftRL showingGiftRL;
    private ServiceRedPackFramLayout serviceredpackFL;
    private RedPackFramLayout redpackFL;
    VoiceMarryView voiceMarryView;
    private FloatAdvFL floatAdvFL;
    private TextView tv_point;
    private FirstMarqueeFlyView firstPaoDao;

    AudioUserView audioUserView;
    AudioRoomUserListRL roomUserListRL;

    private ImageView iv_bg;
    LuxGiftView luxGiftView;
    VoiceUserViewControl voiceUserViewControl;
    MixUserListView mixuserListView;
    private GLSurfaceView mGLView;
    private FrameLayout glViewFL;
    private OwtRtcManager mOwtHelper;

    AudioAUserView audioAUserView;
    private PushParamCache mPushParam;
    private double lianmaiWindowRate;
    AgoraStreamerManager mPublisher;
    private BeautyHelper beautyHelper;


    private boolean isHoldRoom = false;
    boolean isVideoing = false;

    private boolean lockXY = false;
    private boolean moveDown = false;
    private boolean moveUp = false;
    private boolean moveLeft = false;
    private boolean moveRight = false;

    private ArrayList<Touch> mTouches;

    boolean hasTransViewDown = true;
    private boolean isVoicing = true;
    private boolean lastSpeakStatus = false;
    private boolean canShowPushClose = false;


    /**
     * Shrinks both RTC screen rects to 0.01 of the frame before turning RTC video off, so no stale
     * frame remains visible. The background image is shown in its place.
     */
    final void hideSelfVideo() {
        isVideoing = false;

        mPublisher.setRtcMainScreenRect(0.0f, 0.0f, 0.01f, 0.01f, 0);
        mPublisher.setRtcSubScreenRect(0.0f, 0.0f, 0.01f, 0.01f, 0);
        mPublisher.setRtcMainScreen(1);
        mPublisher.enableRtcVideo(false);

        if (iv_bg != null) {
            iv_bg.setVisibility(View.VISIBLE);
        }
        bottomIconView.setVideoing(isVideoing);
    }


    private void iconArrowClick() {

        if (hasTransViewDown) {
            doneTransViewUp();
        } else {
            doneTransViewDown();
        }


    }

    /**
     * When the transparent views are down, they are raised, and the game panel is shown if the web
     * panel is showing. When they are up, they are lowered first, and raised again only if the web
     * panel is showing.
     */
    final void iconGameClick() {
        if (hasTransViewDown) {
            if (roomWebRL.isShowing()) {
                bottomIconView.showGame();
            }
            doneTransViewUp();
        } else {
            doneTransViewDown();
            if (roomWebRL.isShowing()) {
                bottomIconView.showGame();
                doneTransViewUp();
            }
        }
    }

    /**
     * Same toggle as the game icon, but it switches the bottom icons to the gift panel.
     */
    final void iconGiftClick() {
        if (hasTransViewDown) {
            if (roomWebRL.isShowing()) {
                bottomIconView.showGift();
            }
            doneTransViewUp();
        } else {
            doneTransViewDown();
            if (roomWebRL.isShowing()) {
                bottomIconView.showGift();
                doneTransViewUp();
            }
        }
    }


    private void initPush() {
        // OWT rooms return here, so none of the Agora streamer setup below applies to them.
        if (useOwtRtc()) {
            if (!isResumeFromFloat) {
                //假如是从悬浮窗恢复进入,则不重新连接数据
                if (RoomService.serviceAlive) {
                    if (RoomService.isServiceRunning()) {
                        RoomService.getInstance().initRtcEngine();
                        RoomService.getInstance().connectRoom(mRoomInfo);
                    }
                } else {
                    OwtRtcManager.initOwt(getApplicationContext());
                    OwtRtcManager.getInstance().bindContext(getApplicationContext());
                    OwtRtcManager.getInstance().setRtcHost(UrlConfig.rtcHost);
                    owtThreadInstance().execute(new LeaveRoomTask(this));
                }
            }

            // The RTC observer is rebound even when resuming from the float window, so callbacks
            // reach this activity again.
            if (RoomService.serviceAlive) {
                if (RoomService.isServiceRunning()) {
                    RoomService.getInstance().setRtcListener();
                }
            } else {
                mOwtHelper = OwtRtcManager.getInstance();
                OwtRtcManager.getInstance().setObserver(new RtcObserver(this));
            }
            return;
        }

        if (glViewFL == null) {
            return;
        }

        if (RoomService.serviceAlive) {
            if (RoomService.isServiceRunning()) {
                mPublisher = RoomService.getInstance().initAgoraEngine();
            }
        } else {
            mPublisher = AgoraStreamerManager.getInstance(this.getApplicationContext());
        }

        // Without a publisher there is nothing to configure. This also covers a service that is
        // alive but not running.
        if (mPublisher == null) {
            //init error
            return;
        }

        this.mPushParam = PushParamCache.getCache(getApplication());
        mPublisher = AgoraStreamerManager.getInstance(this.getApplicationContext());
        mPublisher.setAgoraId("YOUR_AGORA_APP_ID");
        mGLView = new GLSurfaceView(this);
        mGLView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        glViewFL.addView(mGLView);
        // Must run after the view is added and before the resolution is set, because it fixes
        // lianmaiWindowRate, which the next calls divide by.
        mesurePushViewSize();

        mPublisher.getStreamer().setDisplayPreview(mGLView);
        // The height comes from the same rate as the view size, so the preview is not stretched.
        // With push_video_w 720, rate 9/8 gives 720 / 0.5625 = 1280, and rate 3/2 gives 720 / 0.75
        // = 960.
        mPublisher.getStreamer().setPreviewResolution(this.mPushParam.push_video_w, (int) (this.mPushParam.push_video_w / (lianmaiWindowRate / 2)));
        mPublisher.getStreamer().setTargetResolution(this.mPushParam.push_video_w, (int) (this.mPushParam.push_video_w / (lianmaiWindowRate / 2)));
        mPublisher.getStreamer().setPreviewFps(this.mPushParam.push_video_fps);
        mPublisher.getStreamer().setTargetFps(this.mPushParam.push_video_fps);
        mPublisher.getStreamer().setVideoKBitrate(this.mPushParam.push_video_KBitrate_m, this.mPushParam.push_video_KBitrate_h, this.mPushParam.push_video_KBitrate_l);
        mPublisher.getStreamer().setAudioSampleRate(44100);
        mPublisher.getStreamer().setAudioKBitrate(48);
        mPublisher.getStreamer().setEncodeMethod(3);
        mPublisher.getStreamer().setRotateDegrees(0);
        mPublisher.getStreamer().setIFrameInterval(this.mPushParam.push_video_IFrame);
        mPublisher.getStreamer().setCameraFacing(1);
        mPublisher.getStreamer().getImgTexFilterMgt().setFilter((ImgFilterBase) null);
        mPublisher.getStreamer().getAudioFilterMgt().setFilter((List) null);
        mPublisher.getStreamer().getBGMAudioFilterMgt().setFilter((List) null);

        // When RoomService is alive it owns the listeners, so the activity registers itself only
        // when it pushes on its own.
        if (RoomService.serviceAlive) {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().registerAgoraListeners();
            }
        } else {

            mPublisher.getStreamer().setOnInfoListener(this);
            mPublisher.getStreamer().setOnErrorListener(this);
            mPublisher.setAgoraListener(this);
        }
        mPublisher.enableVolumeCallback(true);
        mPublisher.getStreamer().setAudioOnly(false);
        mPublisher.enableRtcVideo(false);
        mPublisher.getStreamer().setUrl(mUserInfo.push_video_add);
        if (StringUtil.isEmptyOrNull("") || (DateUtil.getCurrentDayMS() <= DateUtil.formatDate("", "yyyy-MM-dd"))) {
            beautyHelper = new BeautyHelper(mPublisher.getStreamer());
            beautyHelper.initRoomBeauty(this);
            beautyHelper.initActivity(this);
        }
    }

    private void initRoomViews() {

        roomgiftRL.setActivity(this);
        roomgiftRL.load(mRoomInfo, null);

        roomWebRL.init(this, roomviewRL);
        roomWebRL.setRoomInfo(mRoomInfo);

        roomMsgRL.setRoomUerId(mRoomInfo.userid);
        roomMsgRL.resume();
        roomMsgRL.setMarginBottom(bottomIconView.getViewHeight());

        // The message list may use at most a third of the screen height.
        roomMsgRL.setMaxHeight(DisplayUtil.getScreenHeight(this) / 3);
        if (roomMsgFullRL != null) {
            roomMsgRL.setRelativeView(roomMsgFullRL.getRecyclerView());
        }
        roomFlyMsgFL.init();

        // The fly messages are placed between the base info bar and the top of the message list.
        roomFlyMsgFL.setBottomY(roomMsgRL.getMsgTop());

        int topY = (int) DisplayUtil.getViewBottomY(room_baseinfo_ll);
        roomFlyMsgFL.setTopY(topY);
        if (firstPaoDao != null) {
            firstPaoDao.init();
        }


        if (audioAUserView != null) {
            audioAUserView.setRoomInfo(mRoomInfo);
        }

        showingGiftRL.attach();
        // Gift animations are placed above the message list.
        showingGiftRL.setGiftHeight(roomMsgRL.getMsgTop());
        serviceredpackFL.init();
        redpackFL.init();
        floatAdvFL.setActivity(this);
        floatAdvFL.showAdvBanners(mRoomInfo.img_list);

        if (tv_point != null) {
            tv_point.setText(mRoomInfo.getRoom_totalpoint());
        }
        if (roomUserListRL != null) {
            roomUserListRL.registerEventBus();
            roomUserListRL.setActivity(this);
            roomUserListRL.setRoomnumber(mRoomNumber);
            roomUserListRL.setRoomUserid(mRoomInfo.userid);
        }
        bottomIconView.setVisible(false);
        if (luxGiftView != null) {
            luxGiftView.init();
            luxGiftView.setAniOn(mUserInfo.isgift_ani_on);
        }

        if (mixuserListView != null) {
            mixuserListView.setActivity(this);
            mixuserListView.setAnchor(true);
        }

        if (voiceMarryView != null) {
            voiceMarryView.setActivity(this);
        }

        if (roomMiniRankView != null) {
            roomMiniRankView.regist(this);
            roomMiniRankView.refreshData(mRoomNumber);
        }

        setRoomHIndex(1);

        thisRoomUIData().shouhunum = mRoomInfo.allGuardNum();
        thisRoomUIData().post();

        // Resizes the message area after 500 ms, once the layout has been measured.
        runAbsHandler(new AudioPushResizeMsgRunnable(this), 500l);
    }


    private boolean isCanMic() {
        if (useViewControl()) {
            return voiceUserViewControl.canMic();
        } else {
            return true;
        }
    }

    private boolean isBuildVersionFloat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Without view control the anchor is always treated as on mic.
     */
    final boolean isOnMic() {
        if (useViewControl()) {
            return voiceUserViewControl.isOnMic();
        } else {
            return true;
        }
    }

    /**
     * Without view control the local isVoicing flag is the only mute state.
     */
    final boolean isVoicing() {
        if (useViewControl()) {
            return voiceUserViewControl.isVoicing();
        } else {
            return isVoicing;
        }
    }

    //判断是否为主持位，未使用视图控制时主持位为8
    private boolean isZhuChiPosition(String position) {
        if (useViewControl()) {
            return voiceUserViewControl.getZhuChiPosition().equals(position);
        } else {
            return "8".equals(position);
        }
    }

    private boolean isLockPosition(String position) {
        if (useViewControl()) {
            return voiceUserViewControl.isPositionLocked(position);
        } else {
            return audioUserView.isPositionLocked(position);
        }
    }


    BitmapData bitmapData;

    /**
     * Recycles the previous bitmaps before decoding the new file. Both fields then refer to the
     * same new bitmap, and the holder is posted on the EventBus for subscribers.
     */
    final void loadBGfromFile(String path) {
        if (bitmapData == null) {
            bitmapData = new BitmapData();
        }

        {
            Bitmap bitmap = bitmapData.bitmap;
            if (bitmap != null) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                bitmap = null;
            }
            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = BitmapUtil.getBitmapHD(path);
                bitmapData.bitmap = bitmap;
            }
            Bitmap bitmap1 = bitmapData.bitmap1;
            if (bitmap1 != null) {
                if (!bitmap1.isRecycled()) {
                    bitmap1.recycle();
                }
                bitmap1 = null;
            }
            if (bitmap1 == null || bitmap1.isRecycled()) {
                bitmapData.bitmap1 = bitmap;
            }
        }


        EventBus.getDefault().post(bitmapData);
    }

    /**
     * Runs on the executor so that decoding the background does not block the UI thread.
     */
    private void loadBg() {
        AudioPushRoomBgRunnable runnable = new AudioPushRoomBgRunnable(this);
        thisExeService().submit(runnable);
    }


    /**
     * Decides the swipe direction once per gesture from the first and last recorded touch; lockXY
     * stays true until reset elsewhere. All four flags are cleared first, so a short or too-small
     * move leaves no direction set.
     */
    private void lockXY() {
        if (!lockXY) {
            {
                moveLeft = false;
                moveRight = false;
                moveUp = false;
                moveDown = false;
            }
            if (mTouches == null || mTouches.size() < 2) {
                return;
            }
            float x = mTouches.get(mTouches.size() - 1).x - mTouches.get(0).x;
            float y = mTouches.get(mTouches.size() - 1).y - mTouches.get(0).y;
            // Moves under 10 px on both axes count as no swipe and do not lock the direction.
            if (Math.abs(x) < 10 && Math.abs(y) < 10) {
                return;
            }
            if (x == 0 && y != 0) {
                if (y < 0) {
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
            } else if (x != 0 && y == 0) {
                if (x < 0) {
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
            } else if (x != 0 && y != 0) {
                // The larger axis wins. When |x| equals |y|, the move counts as vertical. Negative
                // y means up, because screen y grows downward.
                if (Math.abs(x) > Math.abs(y)) {
                    if (x < 0) {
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
                    if (y < 0) {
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
    }

    private void mesurePushViewSize() {
        if (mGLView == null) {
            return;
        }

        DisplayMetrics dm = DisplayUtil.getDisplayMetrics(this);
        int sWidth = dm.widthPixels;
        int sHeight = ScreenCache.getCache(getApplication()).screenHeight;

        // Picks the rate once and keeps it on later calls. A screen nearer 9:16 gets 9/8 (aspect
        // 0.5625); one nearer 3:4 gets 3/2 (aspect 0.75). For 1080x1920, real = 0.5625, so the
        // rate is 9/8.
        if (lianmaiWindowRate == 0) {
            // Fits the preview to the screen while keeping the push aspect ratio
            // (lianmaiWindowRate / 2 is width over height), cropping the overflow equally on both
            // sides. Returns early when initPush has not created the GL view yet.
            float real = (float) sWidth / sHeight;
            if (Math.abs(0.75f - real) > Math.abs(0.5625f - real)) {
                lianmaiWindowRate = 9.0 / 8.0;
            } else {
                lianmaiWindowRate = 3.0 / 2.0;
            }
        }


        mGLView.setTranslationY(0);
        mGLView.setTranslationX(0);
        // If the aspect-correct width is narrower than the screen, height grows and the view
        // shifts up; otherwise width grows and it shifts left. For 1080x2340 at rate 9/8, the
        // width is 0.5625 * 2340 = 1316, so translationX = -(1316 - 1080) / 2 = -118.
        if ((lianmaiWindowRate / 2) * sHeight < sWidth) {
            int resultHeight = (int) (sWidth / (lianmaiWindowRate / 2));
            mGLView.setTranslationY(-(resultHeight - sHeight) / 2);
            sHeight = resultHeight;
        } else {
            int resultWidth = (int) ((lianmaiWindowRate / 2) * sHeight);
            mGLView.setTranslationX(-(resultWidth - sWidth) / 2);
            sWidth = resultWidth;
        }

        ViewGroup.LayoutParams layoutParams = mGLView.getLayoutParams();
        layoutParams.width = sWidth;
        layoutParams.height = sHeight;
        mGLView.setLayoutParams(layoutParams);
    }


    //退到后台，以悬浮窗继续播放


    private void moveToBack() {
        isHoldRoom = true;
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().setAudioRoomMode(true);
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.setAudioRoomMode(true);
        }
        realShowFloatView();
        finishNoEndShow();
    }

    /**
     * The UI mic state and the server notice change only while on mic. The local audio is muted in
     * every case. With sync false, nothing is sent to the room.
     */
    final void muteSelf(boolean sync) {
        if (isOnMic()) {
            if (useViewControl()) {
                voiceUserViewControl.setMicEnabled(false);
            } else {
                isVoicing = false;
            }

            bottomIconView.setMicActive(false);

            if (sync) {

                // Both the service and the direct connection helper are notified if present, and
                // each one's speaking flag is reset so it does not report a stale state.
                if (RoomService.isServiceRunning()) {
                    RoomService.getInstance().sendMicVoiceOff(mUserInfo.usernumber, getUserPositionWiNumber(mUserInfo.usernumber));
                    RoomService.getInstance().localSpeaking = false;
                }
                if (roomConnectHelper != null) {
                    roomConnectHelper.sendMicVoiceOff(mUserInfo.usernumber, getUserPositionWiNumber(mUserInfo.usernumber));
                    lastSpeakStatus = false;
                }
            }

        }
        // OWT and Agora keep separate mute switches. The Agora path mutes both the RTC track and
        // the streamer's own audio.
        if (useOwtRtc()) {
            OwtRtcManager.getInstance().setMuted(true);
        } else {
            if (mPublisher != null) {
                mPublisher.muteLocalAudio(true);
                mPublisher.getStreamer().setMuteAudio(true);
            }
        }
    }


    private void onDeviceError() {
        thisAlertInfo().setMsg(getResources().getString(R.string.device_connect_error));
        roomMsgRL.postAlert(thisAlertInfo());
    }

    /**
     * Stops the push first. An expected close shows the close notice. Any other drop records the
     * time, marks the connections as reconnecting and shows a connection error.
     */
    private void onPushDisConnected() {
        stopPush();
        if (canShowPushClose) {
            thisAlertInfo().setMsg(getResources().getString(R.string.rtmp_connect_close));
        } else {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().getRoomConnectionManager().setDisconnectTime(DateUtil.getCurrentMS());
                RoomService.getInstance().getRoomConnectionManager().setReconnecting(true);
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.getRoomConnectionManager().setDisconnectTime(DateUtil.getCurrentMS());
                roomConnectHelper.getRoomConnectionManager().setReconnecting(true);
            }
            thisAlertInfo().setMsg(getResources().getString(R.string.rtmp_connect_error));
        }
        roomMsgRL.postAlert(thisAlertInfo());
    }

}
