package com.bratetix.commonapp.module.room.viewer.normal;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.agora.AgoraStreamerManager;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.paymode.PayBeginTipShowData;
import com.bratetix.commonapp.module.room.dialog.paymode.PayEndTipShowData;
import com.bratetix.commonapp.module.room.extra.AnchorLeaveData;
import com.bratetix.commonapp.module.room.extra.VideoPauseData;
import com.bratetix.commonapp.module.room.extra.audio.AudioBgBitmapData;
import com.bratetix.commonapp.module.room.extra.lianmai.LianMaiExtraBmData;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.shop.activity.fansgroup.ShowFGListEvent;
import com.bratetix.commonapp.module.shop.activity.shouhu.ShouHuBuyResult;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
import com.bratetix.commonapp.widget.view.edit.KeyboardHeightObserver;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roomlqadv.RoomLQAdvListView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuListView;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.live.entity.AddAdmin;
import com.bratetix.live.entity.BeginPayInfo;
import com.bratetix.live.entity.DelAdmin;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.player.KSYTextureView;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import lib.viewpager.VerticalViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener, KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    private VerticalViewPager viewPager;
    private CoverPagerAdapter mAdapter;
    private ArrayList<String> mCovers;

    RoomGiftRL roomgiftRL;
    RoomWebRL roomWebRL;
    private boolean usePager = false;//是否支持滑动切房间
    RoomMsgRL roomMsgRL;//消息列表
    private View touchView;
    private boolean stopRoomService = true;//是否关闭后台 client

    boolean isRtcOn = false;

    private boolean isAnchorLeave = false;
    private boolean isAnchorPause = false;// 是否主播手动暂停
    private boolean hasTransViewRight = false;
    boolean hasTransGameRight = false;
    boolean hasTransViewDown = false;

    private boolean isLianMaiTime = false;
    boolean isTeamPkStartTime = false;
    boolean isTeamPkPrepareTime = false;
    boolean isTeamPkEndTime = false;
    boolean isMarryReadyTime = false;
    boolean isMarryStartTime = false;
    boolean isMarryPubTime = false;
    boolean isMarryEndTime = false;

    private FaHongBaoRL faHongBaoRL;//发红包
    private ImageView iv_audioview_bg;
    private ExecutorService mExecutorService;
    Bitmap mAudioBgBM;
    private AdminUserRL adminUserRL;
    private BlackUserRL blackUserRL;
    private UserCardRL userCardRL;
    GuiZuListView guizuListView;//贵族弹框
    private RoomLQAdvListView roomLQAdvListView;//广告弹框
    private ShouHuListView shouhuListView;//守护列表
    private RoomProductListView roomProductListView;
    private WanListView wanListView;
    private PayBeginTipShowData payBeginTipShowData;
    private PayEndTipShowData payEndTipShowData;
    AudioAUserView audioUserView;
    private BeautyHelper beautyHelper;
    RoomBottomIconView bottomIconView;
    private KeyboardHeightObserver keyboardHeightObserver;
    LianMaiPkView lianmaiPkView;
    AgoraStreamerManager mPublisher;
    UserCache mUserInfo;
    MarryLoveView marryLoveView;
    MixUserListView mixuserListView;
    KSYTextureView vv_live;

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        mUserInfo = UserCache.getInstance().getCache();

        // With paging on, the pager gets three pages (top cover, an empty middle entry, bottom
        // cover) and opens on index 1, so the user starts on the middle page and can swipe either
        // way. The room itself is only built directly through oncreate() when paging is off.
        if (usePager) {
            mCovers = new ArrayList<>();
            mCovers.add(mRoomInfo.room_top_upload_cover);
            mCovers.add("");
            mCovers.add(mRoomInfo.room_bottom_upload_cover);

            mAdapter = new CoverPagerAdapter(this, mCovers);
            viewPager.setAdapter(mAdapter);
            viewPager.setCurrentItem(1);
        } else {
            oncreate();
        }
    }

    /**
     * Drags the room and game layers back toward the left while they sit shifted right. The new
     * position is the view width plus the drag offset: with a width of 1080 and v = -200, the
     * layers move to x = 880. Which layers move depends on the web state: full game page,
     * half-screen game, or H5 closed.
     */
    private void transViewLeft(float v) {
        if (roomWebRL.isInGamePage()) {//在游戏页面
            if (hasTransViewRight) {
                float x = touchView.getWidth() + v;
                transRoomViewX(x);
                roomWebRL.transGameX(x);
            }

        } else if (roomWebRL.isGameHalf()) {//游戏半屏
            if (hasTransViewRight) {
                transRoomViewX(touchView.getWidth() + v);
            } else if (hasTransGameRight) {
                float x = touchView.getWidth() + v;
                roomWebRL.transGameX(x);
            }
        } else if (roomWebRL.isWebClosed()) {//h5被关闭

            if (hasTransViewRight) {
                transRoomViewX(touchView.getWidth() + v);
            }
        }
    }

    /**
     * Mirror of transViewLeft. Layers are pushed right by v only while they are not already
     * shifted. In half-screen mode the game layer moves first, and the room layer moves only once
     * the game is already shifted.
     */
    private void transViewRight(float v) {
        if (roomWebRL.isInGamePage()) {//在游戏页面
            if (!hasTransViewRight) {//在游戏主页
                float x = v;
                transRoomViewX(x);
                roomWebRL.transGameX(x);
            }

        } else if (roomWebRL.isGameHalf()) {//游戏半屏
            if (!hasTransGameRight) {//游戏在中间
                roomWebRL.transGameX(v);
            } else if (!hasTransViewRight) {//房间在中间
                float x = v;
                transRoomViewX(x);
            }
        } else if (roomWebRL.isWebClosed()) {//h5被关闭

            if (!hasTransViewRight) {
                float x = v;
                transRoomViewX(x);
            }
        }
    }

    /**
     * Slides a lowered panel back up. The panel is placed at y plus its own height, so y = 0 puts
     * it one full height down. The bottom icons and message list follow the same offset only while
     * that panel's content is showing.
     */
    final void transViewUp(float y) {
        if (roomWebRL.isInGamePage()) {//在游戏页面
            if (hasTransViewDown) {
                if (bottomIconView.isWebPanelOpen()) {
                    if (roomWebRL.isGameViewShowing()) {
                        bottomIconView.setVerticalOffset(y);
                        roomMsgRL.setVerticalOffset(y);
                    }
                    roomWebRL.transGameY(y + roomWebRL.getGameHeight());
                } else if (bottomIconView.isGiftPanelOpen()) {//礼物是开的
                    if (roomgiftRL.isGiftViewShowing()) {
                        bottomIconView.setVerticalOffset(y);
                        roomMsgRL.setVerticalOffset(y);
                    }
                    roomgiftRL.transViewY(y + roomgiftRL.getViewHeight());
                }

            }

        } else if (roomWebRL.isGameHalf()) {//游戏半屏
            if (hasTransViewDown) {
                if (roomgiftRL.isGiftViewShowing()) {
                    bottomIconView.setVerticalOffset(y);
                    roomMsgRL.setVerticalOffset(y);
                }
                roomgiftRL.transViewY(y + roomgiftRL.getViewHeight());
            }
        } else if (roomWebRL.isWebClosed()) {//h5被关闭

            if (hasTransViewDown) {
                if (roomgiftRL.isGiftViewShowing()) {
                    bottomIconView.setVerticalOffset(y);
                    roomMsgRL.setVerticalOffset(y);
                }
                roomgiftRL.transViewY(y + roomgiftRL.getViewHeight());
            }
        }
    }

    final void unFocusRoomer() {
        mRoomInfo.isfav = "0";
        changeAnchorFollowStatus();
    }

    /**
     * A mic is turned back on only for the mode currently active: team PK, marriage, or normal
     * audio, and only when the user holds a seat there. The publisher's local audio is unmuted and
     * volume callbacks are turned back on whenever a publisher exists, whatever the mode.
     */
    final void unMuteSelf() {

        if (isTeamPkPrepareTime || isTeamPkStartTime || isTeamPkEndTime) {
            if (lianmaiPkView != null && lianmaiPkView.isOnMic()) {
                lianmaiPkView.setVoicing(true);
                bottomIconView.setMicOn(true);
            }
        }
        if (isMarryReadyTime || isMarryStartTime || isMarryPubTime || isMarryEndTime) {
            if (marryLoveView != null && marryLoveView.isOnMic()) {
                marryLoveView.setVoicing(true);
                bottomIconView.setMicOn(true);
            }
        }
        if (checkNormalAudioValid()) {
            if (audioUserView.canMic()) {
                audioUserView.setVoicing(true);
                bottomIconView.setMicOn(true);
            }
        }
        if (mPublisher != null) {
            mPublisher.muteLocalAudio(false);
            mPublisher.enableVolumeCallback(true);
        }
    }

    /**
     * The background room service is stopped on finish only when stopRoomService is set, so
     * clearing that flag keeps the client running after this screen closes.
     */
    @Override
    public void finish() {
        if (RoomService.isServiceRunning() && stopRoomService) {
            Intent service = new Intent(this, RoomService.class);
            stopService(service);
        }
        super.finish();
    }

    /**
     * Only a change that concerns the current user triggers a refresh of the message list.
     */
    @Override
    public void onAddAdmin(AddAdmin result) {
        super.onAddAdmin(result);
        String userid = result.getUserid();
        if (userid.equals(mUserInfo.userid)) {
            roomMsgRL.postEmptyMsg();
        }
    }

    /**
     * The link-mic announcement goes out over both channels: the room service if it is running,
     * and the connect helper if one exists.
     */
    @Override
    public void onAgreeLianMaiSuccess() {
        super.onAgreeLianMaiSuccess();
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendLianMaiAnn(mRoomNumber);
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.sendLianMaiAnn(mRoomNumber);
        }
    }

    /**
     * The leave flag is cleared right away, but the anchor-leave runnable is scheduled 2000 ms
     * later.
     */
    @Override
    protected void onAnchorEnter() {
        super.onAnchorEnter();
        thisAnchorLeaveData().isLeave = false;
        runAbsHandler(new AnchorLeaveRunnable(this), 2000);
    }

    /**
     * The leave state reaches the UI through EventBus and is handled on the main thread in
     * onAnchorLeaveStatus.
     */
    @Override
    protected void onAnchorLeave() {
        super.onAnchorLeave();
        thisAnchorLeaveData().isLeave = true;
        EventBus.getDefault().post(thisAnchorLeaveData());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnchorLeaveStatus(AnchorLeaveData data) {
        isAnchorLeave = data.isLeave;
        toggleAnchorLeave();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnchorPauseStatus(VideoPauseData data) {
        // VideoPauseData reports whether video is on, so the anchor counts as paused when isOn is
        // false.
        isAnchorPause = !data.isOn;
        toggleAnchorPause();
    }

    /**
     * This shows the mAudioBgBM field, not anything carried by the event. The audio room
     * background is only notified as active outside RTC time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioBitmapData(AudioBgBitmapData data) {
        if (iv_audioview_bg == null) {
            return;
        }

        iv_audioview_bg.setImageBitmap(mAudioBgBM);
        notifyAudioRoomBg(!isInRTCTime());
    }

    /**
     * Each open panel gets a chance to consume Back. Because of the && chain, once one returns
     * false the later panels are not asked. The guard list is the exception, since it is always
     * asked first. The activity exits only if every panel declined.
     */
    @Override
    public void onBackPressed() {
        boolean choose = true;
        if (shouhuListView != null) {
            choose = shouhuListView.closeIfShowing();
        }
        if (adminUserRL != null) {
            choose = choose && adminUserRL.handleBackPressed();
        }
        if (blackUserRL != null) {
            choose = choose && blackUserRL.handleBackPressed();
        }
        if (userCardRL != null) {
            choose = choose && userCardRL.handleBackPressed();
        }
        if (guizuListView != null) {
            choose = choose && guizuListView.handleBackPressed();
        }

        if (faHongBaoRL != null) {
            choose = choose && faHongBaoRL.handleBackPressed();
        }
        if (roomLQAdvListView != null) {
            choose = choose && roomLQAdvListView.closeIfShowing();
        }
        if (mixuserListView != null) {
            choose = choose && mixuserListView.handleBackPressed();
        }
        if (wanListView != null) {
            choose = choose && wanListView.handleBackPressed();
        }
        if (roomProductListView != null) {
            choose = choose && roomProductListView.canBackPress();
        }

        // While the room view is not shifted down, Back restores that shift instead of leaving the
        // room.
        if (!hasTransViewDown) {
            doneTransViewDown();
            choose = false;
        }
        if (choose) {
            super.onBackPressed();
        }
    }


    /**
     * One tip object is reused across pay-mode starts. Its price and mode are overwritten before
     * each post.
     */
    @Override
    public void onBeginPayMode(BeginPayInfo info) {
        super.onBeginPayMode(info);
        if (payBeginTipShowData == null) {
            payBeginTipShowData = new PayBeginTipShowData();
        }
        payBeginTipShowData.price = info.getPrice();
        payBeginTipShowData.mode = info.mode;
        EventBus.getDefault().post(payBeginTipShowData);
    }

    /**
     * A successful guard purchase marks this user as guard and posts the shared room UI data so
     * views refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyShouHuResult(ShouHuBuyResult data) {
        mRoomInfo.isGuard = true;
        thisRoomUIData().post();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallToShowFGList(ShowFGListEvent event) {
        if (mixuserListView != null) {
            mixuserListView.openFGList(mRoomNumber);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.anchorRL:
                showUserInfo(mRoomInfo.userid, null);
                break;
            case R.id.renqiLL:
                // The mixed user list takes priority. The total ranking list is the fallback.
                if (mixuserListView != null) {
                    mixuserListView.openUserList(mRoomNumber);
                } else if (guizuListView != null) {
                    guizuListView.showTotalList(mRoomNumber);
                }
                break;
            case R.id.iv_pk_cf_help:
                showPkChengFaTip();
                break;
            case R.id.iv_pk_yuyanjia:
                showPkYuYanJiaGame();
                break;
            case R.id.iv_choujiang:
                openChouJiangGame();
                break;
            case R.id.iv_ys_mall:
                showYuShangMall();
                break;
            case R.id.iv_fansgroup:
                toJoinFansGroup();
                break;
            case R.id.lianmaiIconView:
                showLianMaiStatus();
                break;
            case R.id.pointLL:
                showRankList();
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.shouhuIconView:
                showShouHuList();
                break;
            case R.id.shouhuLL:
                // Mixed rooms show guards inside the combined list. Otherwise the standalone guard
                // list is used.
                if (mixuserListView != null) {//如果是混合列表
                    mixuserListView.openShouHuList(mRoomNumber);
                } else {
                    showShouHuList();
                }
                break;
            case R.id.tv_anchor_shouhu:
                toKaiShouHu();
                break;
            case R.id.tv_anchor_follow_status:
                focusRoomer(mRoomInfo.userid, mRoomNumber, mRoomInfo.nickname);
                break;
            // Hanging up sends link-mic end only while RTC is on. It goes through both the service
            // and the connect helper, matching how the link was announced.
            case R.id.tv_duankai:
                if (isRtcOn) {
                    if (RoomService.isServiceRunning()) {
                        RoomService.getInstance().sendLianMaiEnd();
                    }
                    if (roomConnectHelper != null) {
                        roomConnectHelper.sendLianMaiEnd();
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(LianMaiExtraBmData data) {
        showLianMaiExtraBm();
    }


    /**
     * A removal that concerns the current user adds a tip message to the list.
     */
    @Override
    public void onDelAdmin(DelAdmin result) {
        super.onDelAdmin(result);
        String userid = result.getUserid();
        if (userid.equals(mUserInfo.userid)) {
            roomMsgRL.addTipMessage();
        }
    }


    @Override
    protected void onDestroy() {
        if (keyboardHeightObserver != null) {
            keyboardHeightObserver.close();
        }
        releaseSettingChangeObserver();
        // The beauty config is saved before the helper is destroyed, so the current settings are
        // written while the helper is still live.
        if (beautyHelper != null) {
            beautyHelper.saveRoomBeautyConfig(this);
        }
        if (beautyHelper != null) {
            beautyHelper.onDestory();
        }
        // An active link-mic session is announced as ended before stopRTC() tears the connection
        // down.
        if (isRtcOn && isLianMaiTime) {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendLianMaiEnd();
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendLianMaiEnd();
            }
        }
        stopRTC();
        // The player is stopped before its resources are released.
        if (vv_live != null) {
            vv_live.stop();
            vv_live.release();
        }
        // The field is set to null so later code sees no executor after teardown.
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }

        releaseRoomViews();
        releaseBitmaps();

        // The push is released last, after views and bitmaps, and then the superclass cleanup
        // runs.
        releasePush();
        super.onDestroy();

    }


    /**
     * A single end-tip instance is created lazily and posted again on every end of pay mode.
     */
    @Override
    public void onEndPayMode() {
        super.onEndPayMode();
        if (payEndTipShowData == null) {
            payEndTipShowData = new PayEndTipShowData();
        }
        EventBus.getDefault().post(payEndTipShowData);
    }

    /**
     * Streamer errors fall into two groups. Encoder, camera and audio recorder failures go to
     * onDeviceError(). DNS, connect, A/V sync and publish failures go to onPushDisConnected(). Any
     * unlisted code is logged with its arguments and handled as a disconnect.
     */
    @Override
    public void onError(int what, int msg1, int msg2) {
        switch (what) {
            case -1003:
                Log.d("RTMP_TAG", "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNKNOWN");
                onDeviceError();
                break;
            case -1004:
                Log.d("RTMP_TAG", "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNSUPPORTED");
                onDeviceError();
                break;
            case -2001:
                Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_ERROR_UNKNOWN");
                onDeviceError();

                break;
            case -2002:
                Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_ERROR_START_FAILED");
                onDeviceError();

                break;
            case -2006:
                Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_ERROR_SERVER_DIED");
                onDeviceError();

                break;
            case -2007:
                Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_ERROR_EVICTED");
                onDeviceError();
                break;
            case -1008:
                Log.d("RTMP_TAG", "KSY_STREAMER_AUDIO_ENCODER_ERROR_UNSUPPORTED");
                onDeviceError();

                break;
            case -1011:
                Log.d("RTMP_TAG", "KSY_STREAMER_AUDIO_ENCODER_ERROR_UNKNOWN");
                onDeviceError();

                break;
            case -2003:
                Log.d("RTMP_TAG", "KSY_STREAMER_AUDIO_RECORDER_ERROR_START_FAILED");
                onDeviceError();

                break;
            case -2005:
                Log.d("RTMP_TAG", "KSY_STREAMER_AUDIO_RECORDER_ERROR_UNKNOWN");
                onDeviceError();

                break;
            case -1009:
                Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_DNS_PARSE_FAILED");
                onPushDisConnected();
                break;
            case -1006:
                Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_CONNECT_FAILED");
                onPushDisConnected();
                break;
            case -2004:
                // For this error, msg1 is logged as a value in milliseconds.
                Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_AV_ASYNC " + msg1 + "ms");
                onPushDisConnected();

                break;
            case -1010:
                Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_PUBLISH_FAILED");
                onPushDisConnected();

                break;
            case -1007:
                Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_CONNECT_BREAKED");
                onPushDisConnected();

                break;
            default:
                Log.d("RTMP_TAG", "what=" + what + " msg1=" + msg1 + " msg2=" + msg2);
                onPushDisConnected();
                break;
        }
    }

}
