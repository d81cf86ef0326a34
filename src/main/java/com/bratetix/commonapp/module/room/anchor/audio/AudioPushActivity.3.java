package com.bratetix.commonapp.module.room.anchor.audio;

import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.agora.AgoraStreamerManager;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.screen.ScreenCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.flavors.EmojiSvgaFlavors;
import com.bratetix.commonapp.module.rank.room.view.RoomRankMiniView;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.common.RoomActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.audio.userview.OrderUserView;
import com.bratetix.commonapp.module.room.extra.audio.userview.ShouHuModeView;
import com.bratetix.commonapp.module.room.extra.audio.userview.VoiceMarryView;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.VoiceUserViewControl;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
import com.bratetix.commonapp.module.room.viewer.audio.AudioRoomManager;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaItem;
import com.bratetix.commonapp.widget.view.audioroom.AudioUserView;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomflymsg.FirstMarqueeFlyView;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgFullRL;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.AudioRoomUserListRL;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.commonbase.config.UrlParams;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.rtcowt.OwtRtcManager;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

/**
 * Anchor-side audio room: runs the push streamer (Agora or OWT), the seat-view control, and hands
 * room state to the float service when the room is held in the background.
 */
public class AudioPushActivity extends AnchorActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    private GLSurfaceView mGLView;

    AgoraStreamerManager mPublisher;
    private OwtRtcManager mOwtHelper;
    private ExecutorService mOwtThread;
    private FrameLayout glViewFL;

    private ArrayList<MicStatusInfo.User> mWaitMicUsers;
    private MicWaitUserRL micWaitUserRL;
    private UserCardRL userCardRL;
    private BlackUserRL blackUserRL;
    private AdminUserRL adminUserRL;

    UserCache mUserInfo;
    private ContentObserver mSettingObserver;

    MixUserListView mixuserListView;

    AudioRoomUserListRL roomUserListRL;

    AudioUserView audioUserView;
    AudioAUserView audioAUserView;
    private BeautyHelper beautyHelper;
    BitmapData bitmapData;
    RoomBottomIconView bottomIconView;
    private ChouJiangGameWebRL choujiangView;
    private FirstMarqueeFlyView firstPaoDao;
    private ImageView iv_bg;
    LuxGiftView luxGiftView;
    private RedPackFramLayout redpackFL;
    private NormalFlyMsgView roomFlyMsgFL;
    private RoomRankMiniView roomMiniRankView;
    private RoomMsgFullRL roomMsgFullRL;
    RoomMsgRL roomMsgRL;
    RoomWebRL roomWebRL;
    private RelativeLayout room_profileRL;
    private AlwaysMarqueeTextView room_profileView;
    RoomGiftRL roomgiftRL;
    private ServiceRedPackFramLayout serviceredpackFL;
    private ShowingGiftRL showingGiftRL;
    private View v_roomprofile_base;
    VoiceUserViewControl voiceUserViewControl;

    /**
     * Last reported speaking state of the local user; speak start/stop messages go out only on a
     * change of this flag, not on every volume callback.
     */
    private boolean lastSpeakStatus = false;

    //扬声器播放时的声音回调(就是自己)
    final void onSelfVolumnChange(double volume) {
        // With the view control in use, speaking state is tracked only while the seat view is
        // showing; otherwise every callback is tracked.
        if (useViewControl()) {
            if (voiceUserViewControl.isShowing()) {
                if (volume > 0) {
                    if (!lastSpeakStatus) {
                        // A speak message needs the user's seat position; with no seat the message
                        // is skipped but the flag still flips, so sitting down mid-speech sends no
                        // start until the volume drops to zero and rises again.
                        if (getUserPositionWiNumber(mUserInfo.usernumber) != null) {
                            roomConnectHelper.sendSpeakStart(mUserInfo.usernumber, getUserPositionWiNumber(mUserInfo.usernumber));
                        }
                    }
                    lastSpeakStatus = true;
                } else {
                    if (lastSpeakStatus) {
                        if (getUserPositionWiNumber(mUserInfo.usernumber) != null) {
                            roomConnectHelper.sendSpeakStop(mUserInfo.usernumber, getUserPositionWiNumber(mUserInfo.usernumber));
                        }
                    }
                    lastSpeakStatus = false;
                }
            }
        } else {
            if (volume > 0) {
                if (!lastSpeakStatus) {
                    if (getUserPositionWiNumber(mUserInfo.usernumber) != null) {
                        roomConnectHelper.sendSpeakStart(mUserInfo.usernumber, getUserPositionWiNumber(mUserInfo.usernumber));
                    }
                }
                lastSpeakStatus = true;
            } else {
                if (lastSpeakStatus) {
                    if (getUserPositionWiNumber(mUserInfo.usernumber) != null) {
                        roomConnectHelper.sendSpeakStop(mUserInfo.usernumber, getUserPositionWiNumber(mUserInfo.usernumber));
                    }
                }
                lastSpeakStatus = false;
            }
        }
    }

    /**
     * Clicking one's own occupied seat offers to leave the mic; any other seat, including an empty
     * one (empty or null userId), opens the seat user panel with that seat's muted and locked
     * state. The isMuted and isLocked arguments are not used; the state is read from the view
     * control by position.
     */
    final void onUserClickCheck(String userId, boolean isMuted, boolean isLocked, int position) {
        if (!StringUtil.isEmptyOrNull(userId)) {
            if (userId.equals(mUserInfo.userid)) {
                showXiaMaiApplyTip();
            } else {
                showMicUser(userId, voiceUserViewControl.isPositionMuted(String.valueOf(position)),
                        voiceUserViewControl.isPositionLocked(String.valueOf(position)), position);
            }
        } else {
            showMicUser(userId, voiceUserViewControl.isPositionMuted(String.valueOf(position)),
                    voiceUserViewControl.isPositionLocked(String.valueOf(position)), position);
        }
    }

    final void openAdminList() {
        roomHelper.loadGuardList(mAdminList, mRoomNumber);
        adminUserRL.show(true);
    }

    final void openBlackList() {
        blackUserRL.setActivity(this);
        blackUserRL.setRoomNumber(mRoomNumber);
        blackUserRL.show();
    }

    final void openChouJiangGame() {
        if (choujiangView != null) {
            choujiangView.showChouJiang(this, mRoomNumber);
        }
    }

    /**
     * A positive height opens the game in the bottom web panel; zero or less opens it in the
     * lottery web view instead.
     */
    final void openUrlGame(String url, float height) {
        if (height > 0) {
            String gameUrl = UrlParams.appendParams(url, mUserInfo.token, mRoomNumber);
            // Opening the same URL that is already loaded only toggles the panel through the icon
            // click, so the page is not reloaded.
            if (gameUrl.equals(mRoomInfo.bottom_url)) {
                iconGameClick();
            } else {
                // game_url is cleared so the web panel takes bottom_url as the page to show.
                mRoomInfo.game_url = "";
                mRoomInfo.bottom_url = gameUrl;
                mRoomInfo.bottom_url_height = String.valueOf(height);
                roomWebRL.setRoomInfo(mRoomInfo);
            }
        } else {
            if (choujiangView != null) {
                choujiangView.showGame(this, mRoomNumber, url);
            }
        }
    }

    final void openZaDanGame() {
        if (choujiangView != null) {
            choujiangView.showZaDan(this, mRoomNumber);
        }
    }

    //摇色子
    final void randomShaiZi() {
        // Picks one emoji item uniformly at random and sends its tag as a world message; nothing
        // is sent when the item list is empty or null.
        ArrayList<EmojiSvgaItem> items = EmojiSvgaFlavors.buildEmojiSvgaItems(getResources());
        if (!ListUtil.isEmptyOrNull(items)) {
            Random random = new Random();
            int index = random.nextInt(items.size());
            // The message goes both through the service when it runs and through the local connect
            // helper when present, so both paths may send it.
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendWorldMessage(items.get(index).tag);
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendWorldMessage(items.get(index).tag);
            }
        }
    }

    private OrderUserView orderUserView;
    private ShouHuModeView shouhuModeView;
    VoiceMarryView voiceMarryView;
    private TextView tv_room_type;//语音房的类型
    private TextView tv_order_list;
    private ImageView iv_order_edit;
    private LinearLayout pointLL;

    private boolean isHoldRoom = false;

    /**
     * Repeating the last frame keeps the stream alive with a still frame while the activity is
     * paused; resumePush turns it off again.
     */
    private void pausePush() {
        if (mPublisher != null) {
            mPublisher.getStreamer().setEnableRepeatLastFrame(true);
            mPublisher.getStreamer().onPause();
            mPublisher.getStreamer().stopCameraPreview();
        }
    }

    private void operateSFMInfo(SFMInfo info) {
        // The fly-message handlers run on the shared executor from thisExeService, keeping them
        // off the UI thread.
        thisExeService().submit(new AudioPushFlySfmRunnable(this, info));
    }

    private void operateHBFInfo(HBFInfo info) {
        thisExeService().submit(new AudioPushFlyHbRunnable(this, info));
    }

    private void operateSANInfo(SANInfo info) {
        thisExeService().submit(new AudioPushFlySanRunnable(this, info));
    }

    /**
     * Lazily created single-thread executor, so OWT work queued on it runs in submit order.
     */
    private ExecutorService owtThreadInstance() {
        if (mOwtThread == null) {
            mOwtThread = Executors.newSingleThreadExecutor();
        }
        return mOwtThread;
    }

    /**
     * Resume first, then stop repeating the last frame, the reverse of pausePush.
     */
    private void resumePush() {
        if (mPublisher != null) {
            mPublisher.getStreamer().onResume();
            mPublisher.getStreamer().setEnableRepeatLastFrame(false);
        }
    }

    /**
     * Order matters: user cache before push and views, views before the control that wraps them,
     * and the control before it is bound to the service, restored, and before the room connects.
     */
    private void realAfterOnCreate() {
        mUserInfo = UserCache.getInstance().getCache();
        initPush();
        initRoomViews();
        voiceUserViewControl = new VoiceUserViewControl();
        voiceUserViewControl.setRoomTypeView(tv_room_type);
        voiceUserViewControl.setAudioAUserView(audioAUserView);
        voiceUserViewControl.setOrderUserView(orderUserView);
        voiceUserViewControl.setShouHuModeView(shouhuModeView);
        // the first profile view that exists is handed to the marry view
        View profileView = room_profileRL;
        if (profileView == null) {
            profileView = room_profileView;
            if (profileView == null) {
                profileView = v_roomprofile_base;
            }
        }
        voiceUserViewControl.setVoiceMarryView(voiceMarryView, profileView);
        voiceUserViewControl.setOrderEditView(iv_order_edit);
        voiceUserViewControl.setOrderListView(tv_order_list);
        voiceUserViewControl.setPointView(pointLL);
        voiceUserViewControl.setVoiceType(mRoomInfo.voice_type);
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().bindUserViewControl(voiceUserViewControl);
        }
        // When coming back from the float window, seat and message state saved at float time is
        // copied back before connecting.
        if (isResumeFromFloat) {
            restoreUserControl();
        }
        roomInit();
    }

    private void realResumed() {
        resumePush();
        if (beautyHelper != null) {
            beautyHelper.onResume();
        }
        roomWebRL.onResume();
        if (luxGiftView != null) {
            luxGiftView.onResume();
        }
        // Viewers are told the stream restarted only once the show has begun.
        if (hasStartShow) {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendVideoStart();
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendVideoStart();
            }
        }
        checkFloatView();
        if (room_profileView != null) {
            room_profileView.startMarquee();
        }
        if (mOwtHelper != null) {
            mOwtHelper.onResume();
        }
    }

    /**
     * roomUserListRL is released twice, once unconditionally and once under a null check, so its
     * release must tolerate being called again.
     */
    private void releaseRoomViews() {
        roomgiftRL.release();
        roomWebRL.release();
        roomMsgRL.release();
        roomFlyMsgFL.release();
        if (firstPaoDao != null) {
            firstPaoDao.release();
        }
        showingGiftRL.release();
        luxGiftView.release();
        blackUserRL.release();
        adminUserRL.release();
        micWaitUserRL.release();
        userCardRL.release();
        serviceredpackFL.release();
        redpackFL.release();
        roomUserListRL.release();
        if (choujiangView != null) {
            choujiangView.release();
        }
        if (roomUserListRL != null) {
            roomUserListRL.release();
        }
        if (room_profileView != null) {
            room_profileView.stopMarquee();
        }
        if (audioAUserView != null) {
            audioAUserView.release();
        }
        if (orderUserView != null) {
            orderUserView.release();
        }
        if (shouhuModeView != null) {
            shouhuModeView.release();
        }
        if (voiceMarryView != null) {
            voiceMarryView.release();
        }
        if (mixuserListView != null) mixuserListView.release();
        if (roomMiniRankView != null) {
            roomMiniRankView.release();
        }
    }

    private void releaseBitmaps() {
        if (iv_bg != null) {
            iv_bg.setImageBitmap(null);
        }

        if (roomUserListRL != null) {
            roomUserListRL.setBgBm(null);
        }
        if (roomMsgFullRL != null) {
            roomMsgFullRL.setBgBm(null);
        }
        // Each bitmap is recycled only if not already recycled; views holding them are cleared
        // first so nothing draws a recycled bitmap.
        if (bitmapData != null) {
            if (bitmapData.bitmap != null && !bitmapData.bitmap.isRecycled()) {
                bitmapData.bitmap.recycle();
            }
            if (bitmapData.bitmap1 != null && !bitmapData.bitmap1.isRecycled()) {
                bitmapData.bitmap1.recycle();
            }
            bitmapData = null;
        }
    }


    private void releasePush() {
        if (mPublisher != null) {
            mPublisher.release();
        }
        // The GL view is detached and dropped after the publisher is released.
        if (glViewFL != null && mGLView != null) {
            glViewFL.removeView(mGLView);
            mGLView = null;
        }
    }

    private void releaseSettingChangeObserver() {
        if (mSettingObserver != null) {
            getApplicationContext().getContentResolver().unregisterContentObserver(mSettingObserver);
            mSettingObserver = null;
        }
    }

    private void registSettingChangeObserver() {
        // Under OWT no system-settings observer is registered.
        if (useOwtRtc()) {
            return;
        }
        if (mSettingObserver == null) {
            mSettingObserver = new VolumeObserver(this, null);
            // notifyForDescendants is true so changes under any Settings.System entry, such as
            // volume, reach the observer.
            getApplicationContext().getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true,
                    mSettingObserver);
        }
    }

    private void requestFloatPer() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
        // Request code 24 identifies the overlay-permission result.
        startActivityForResult(intent, 24);
    }

    /**
     * Caps the chat list height at one third of the screen, or at the free space below the seat
     * view when that is smaller and known. Example: screen 1920, seat bottom at 1500 gives 420,
     * under the 640 cap, so 420 is used.
     */
    final void resizeMsgMaxHeight() {
        int allow1;
        if (useViewControl()) {
            if (voiceUserViewControl.getUserView() == null) {
                // 0 means no seat view to measure, so the one-third cap is kept.
                allow1 = 0;
            } else {
                int viewTop = (int) DisplayUtil.getViewBottomY(voiceUserViewControl.getUserView());
                int screenH = ScreenCache.getCache(getApplication()).screenHeight;
                allow1 = screenH - viewTop;//麦位下的所有空余区域
            }
        } else {
            if (audioUserView == null || audioUserView.getVisibility() != View.VISIBLE) {
                allow1 = 0;
            } else {
                int viewTop = (int) DisplayUtil.getViewBottomY(audioUserView);
                int screenH = ScreenCache.getCache(getApplication()).screenHeight;
                allow1 = screenH - viewTop;//麦位下的所有空余区域
            }
        }
        int finalHeight = (int) (ScreenCache.getCache(getApplication()).screenHeight * 0.333f);
        // A negative allow1 (seat view bottom below the screen height) also passes this test and
        // becomes the max height.
        if (allow1 != 0 && allow1 <= finalHeight) {
            finalHeight = allow1;
        }
        if (roomMsgRL != null) {
            roomMsgRL.setMaxHeight(finalHeight, true);
            // The fly-message layer is placed just above the chat list's new top.
            if (roomFlyMsgFL != null)
                roomFlyMsgFL.setBottomY(roomMsgRL.getMsgTop());
        }
    }

    /**
     * Restores from the service if it runs, otherwise from AudioRoomManager, matching where
     * realShowFloatView stored the copies.
     */
    private void restoreUserControl() {
        VoiceUserViewControl savedControl;
        if (RoomService.isServiceRunning()) {
            savedControl = RoomService.getInstance().getAudioControl();
        } else {
            savedControl = AudioRoomManager.getInstance().getAudioControl();
        }
        if (savedControl != null) {
            savedControl.restoreTo(voiceUserViewControl);
            voiceUserViewControl.refreshViews();
            mWaitMicUsers = voiceUserViewControl.getWaitMicUsers();
        }
        if (bottomIconView != null) {
            boolean hasMicApply;
            if (useViewControl()) {
                hasMicApply = voiceUserViewControl.hasMicApply();
            } else {
                // Without the view control there is no pending apply flag to show.
                hasMicApply = false;
            }
            // A null or empty wait list shows a count of 0.
            if (ListUtil.isEmptyOrNull(mWaitMicUsers)) {
                bottomIconView.setMicWaitCount(0, hasMicApply);
            } else {
                bottomIconView.setMicWaitCount(mWaitMicUsers.size(), hasMicApply);
            }
        }
        RoomMsgRL savedMsgRL;
        if (RoomService.isServiceRunning()) {
            savedMsgRL = RoomService.getInstance().getMsgView();
        } else {
            savedMsgRL = AudioRoomManager.getInstance().getRoomMsgView();
        }
        if (savedMsgRL != null) {
            savedMsgRL.restoreTo(roomMsgRL);
            roomMsgRL.refresh();
        }
    }

    private void roomInit() {
        // serviceAlive chooses the connection path; if it is set but the service is not running,
        // no connection is made here.
        if (RoomService.serviceAlive) {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().setNickName(mUserInfo.nickname);
                RoomService.getInstance().setRoomUrl(UrlConfig.HostUrl);
                RoomService.getInstance().setRoomNumber(mRoomNumber);
                RoomService.getInstance().setToken(mUserInfo.token);
                RoomService.getInstance().setUserId(mUserInfo.userid);
                RoomService.getInstance().setUserNumber(mUserInfo.usernumber);
                RoomService.getInstance().connect();
            }
        } else {
            roomConnectHelper.setNickName(mUserInfo.nickname);
            roomConnectHelper.setRoomUrl(UrlConfig.HostUrl);
            roomConnectHelper.setRoomNumber(mRoomNumber);
            roomConnectHelper.setToken(mUserInfo.token);
            roomConnectHelper.setUserId(mUserInfo.userid);
            roomConnectHelper.setUserNumber(mUserInfo.usernumber);
            roomConnectHelper.connect();
        }
        // Further room setup runs one second later on the handler.
        runAbsHandler(new AudioPushRoomInitRunnable(this), 1000L);
    }

    private void realShowFloatView() {
        // The float window is started only when the room is held, the build supports floating and
        // overlay permission is granted; otherwise nothing is handed over.
        if (isHoldRoom && isBuildVersionFloat()) {
            if (Settings.canDrawOverlays(this)) {
                if (RoomService.isServiceRunning()) {
                    RoomService.getInstance().setFloatPicPath(UrlConfig.imageUrl(getRoomCover()));
                    RoomService.getInstance().setFloatName(getRoomTitle());
                    RoomService.getInstance().setWatchRoomNumber(mRoomNumber);
                    // The activity is detached from the service before floating so the service
                    // does not keep a reference to it.
                    RoomService.getInstance().setActivity((RoomActivity) null);
                    if (useViewControl()) {
                        // Copies are handed over, so the float service gets a snapshot of the seat
                        // and message state rather than the live views.
                        RoomService.getInstance().setAudioControl(voiceUserViewControl.copy());
                    }
                    if (roomMsgRL != null) {
                        RoomService.getInstance().setMsgView(roomMsgRL.copy());
                    }
                    // Mode 0 is passed to both float paths alike.
                    RoomService.getInstance().setCurrentMode(0);
                    RoomService.getInstance().startFloatService(getApplicationContext());
                }


                if (roomConnectHelper != null) {
                    AudioRoomManager.getInstance().setPicPath(UrlConfig.imageUrl(getRoomCover()));
                    AudioRoomManager.getInstance().setName(getRoomTitle());
                    AudioRoomManager.getInstance().setRoomNumber(mRoomNumber);
                    AudioRoomManager.getInstance().setActivity(this);
                    // The helper is detached from this activity, and the helper plus both RTC
                    // managers go to AudioRoomManager so the connection and stream outlive the
                    // activity.
                    roomConnectHelper.setRoomActivity((RoomActivity) null);
                    AudioRoomManager.getInstance().setRoomConnectHelper(roomConnectHelper);

                    AudioRoomManager.getInstance().setAgoraHelper(mPublisher);//传递底层的联系
                    AudioRoomManager.getInstance().setRtcOwtHelper(mOwtHelper);
                    if (useViewControl()) {
                        AudioRoomManager.getInstance().setAudioControl(voiceUserViewControl.copy());
                    }
                    if (roomMsgRL != null) {
                        AudioRoomManager.getInstance().setRoomMsgView(roomMsgRL.copy());
                    }
                    AudioRoomManager.getInstance().setRoomMode(0);
                    AudioRoomManager.getInstance().startFloatService(getApplicationContext());
                }
            }
        }
    }

}
