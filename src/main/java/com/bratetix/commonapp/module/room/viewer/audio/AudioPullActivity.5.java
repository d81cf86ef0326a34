package com.bratetix.commonapp.module.room.viewer.audio;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.agora.AgoraStreamerManager;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.ui.dialog.SysTipDialog;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.tip.confirm.ShangMaiConfirmTip;
import com.bratetix.commonapp.module.room.tip.confirm.ShouHuConfirmTip;
import com.bratetix.commonapp.module.room.tip.confirm.XiaMaiConfirmTip;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.AnchorLeaveData;
import com.bratetix.commonapp.module.room.extra.RoomCloseView;
import com.bratetix.commonapp.module.room.extra.RoomUIInfoChangeData;
import com.bratetix.commonapp.module.room.extra.VideoPauseData;
import com.bratetix.commonapp.module.room.extra.VideoPauseView;
import com.bratetix.commonapp.module.room.extra.audio.dialog.VoiceChangerDialog;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.VoiceUserViewControl;
import com.bratetix.commonapp.module.room.profile.ProfilePopup;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgFullRL;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.AudioRoomUserListRL;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.VerboseInfo;
import com.bratetix.rtcowt.OwtRtcManager;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.player.KSYHardwareDecodeWhiteList;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.DisplayUtil;
import lib.util.StringUtil;

public class AudioPullActivity extends ViewerActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    RoomMsgRL roomMsgRL;
    private VerboseInfo mVerboseInfo;
    KSYTextureView vv_live;
    private ImageView iv_bg;
    private View touchView;
    private ImageView iv_share;
    private ImageView iv_close;

    private int playcount = 0;//播放中同一时间只允许1个播放任务
    private LinearLayout room_baseinfo_ll;

    private TextView tv_roomname;

    boolean isRtcOn = false;
    private ProfilePopup mRoomProfilePop;

    AudioRoomUserListRL roomUserListRL;


    Bitmap mCloseBitmap; //关闭提示的图片
    long viewAniTime = 150;


    private RelativeLayout room_profileRL;
    private AlwaysMarqueeTextView room_profileView;
    private View v_roomprofile_base;
    private LinearLayout pointLL;
    private LinearLayout roompwdLL;
    RoomBottomIconView bottomIconView;
    RoomGiftRL roomgiftRL;
    private SysTipDialog mSysTip;

    AgoraStreamerManager mPublisher;
    private boolean hasTransViewRight = false;
    private boolean hasTransViewLeft = false;
    boolean hasTransGameRight = false;
    private XiaMaiConfirmTip xiaMaiConfirmTip;//显示下麦确认提示
    boolean hasTransViewDown = true;
    private ExecutorService mExecutorService;

    private boolean isOnMic = false;
    private boolean isAnchorLeave = false;

    private ShangMaiConfirmTip shangMaiConfirmTip;//显示上麦申请提示
    private boolean isAnchorPause = false;

    private AlertInfo mAlertInfo;


    private NotifyUserData notifyUserData;//通知对应处理的数据传输类

    private AnchorLeaveData anchorLeaveData;//主播离开的数据
    private RoomCloseView roomCloseView;//主播离开提示
    private FloatAdvFL floatAdvFL;

    private VideoPauseView videoPauseView;
    private VideoPauseData videoPauseData;
    Bitmap mLeaveBitmap;

    private UserCardRL userCardRL;

    private RoomUIInfoChangeData roomUIInfoChangeData;

    private RoomMsgFullRL roomMsgFullRL;
    RoomWebRL roomWebRL;
    private ShouHuConfirmTip shouHuKaiTip;

    private BeautyHelper beautyHelper;
    private VoiceChangerDialog voiceChangerDialog;

    UserCache mUserInfo;

    VoiceUserViewControl voiceUserViewControl;

    private void showRemoteVideo() {
        // The local main screen is shrunk to 1% of the frame at the origin and the remote sub
        // screen covers the whole frame. setRtcMainScreen(1) then makes the remote stream the main
        // view.
        mPublisher.setRtcMainScreenRect(0f, 0f, 0.01f, 0.01f, 0);
        mPublisher.setRtcSubScreenRect(0, 0, 1.0f, 1.0f, 0);
        mPublisher.setRtcMainScreen(1);
    }


    /**
     * The intro popup is shown only when the room has an intro text. The anchor view is picked by
     * preference: room_profileRL first, then room_profileView, then v_roomprofile_base.
     */
    final void showRoomProfile() {

        if (StringUtil.isEmptyOrNull(mRoomInfo.room_intro)) {
            return;
        }
        int parentWidth = 0;
        View anchor = null;
        if (room_profileView != null) {
            parentWidth = room_profileView.getWidth();
            anchor = room_profileView;
        } else if (v_roomprofile_base != null) {
            parentWidth = v_roomprofile_base.getWidth();
            anchor = v_roomprofile_base;
        } else {
            // With no profile view at all, the screen width is used for the popup width, but no
            // anchor exists. The method then returns unless room_profileRL is present.
            DisplayMetrics dm = DisplayUtil.getDisplayMetrics(this);
            parentWidth = dm.widthPixels;
        }
        if (room_profileRL != null) {
            anchor = room_profileRL;
        }
        if (anchor == null) {
            return;
        }
        // The popup is created once and its width is fixed at first use. Later calls only change
        // the text.
        if (mRoomProfilePop == null) {
            mRoomProfilePop = new ProfilePopup(this, parentWidth);
        }
        mRoomProfilePop.setProfileText(mRoomInfo.room_intro);
        mRoomProfilePop.showDropDownOffset(anchor, 0, 0, 1);


    }

    private void showRoomTitle() {
        // Secret rooms always show the anchor's nickname. Otherwise, an empty title falls back to
        // a formatted default built from the nickname.
        if (isSecretRoom()) {
            tv_roomname.setText(mRoomInfo.nickname);
        } else if (StringUtil.isEmptyOrNull(mRoomInfo.getRoomTitle())) {
            tv_roomname.setText(String.format(getResources().getString(R.string.audioroom_room_name), mRoomInfo.nickname));
        } else {
            tv_roomname.setText(mRoomInfo.getRoomTitle());
        }

    }

    private void showRoomUserList() {
        if (roomUserListRL != null) {
            roomUserListRL.animateContent(roomUserListRL.getWidth(), viewAniTime);
        }
    }

    final void showRoomView() {
        bottomIconView.showIcons();
        // When the views are translated down, the message list is always shown. Otherwise it is
        // shown only when the selected panel, game or gift, is currently open.
        if (hasTransViewDown) {
            roomMsgRL.setVisibility(View.VISIBLE);
        } else {
            boolean doTransView = false;
            if (bottomIconView.isGameSelected()) {
                doTransView = roomWebRL.isGameShowing();
            } else if (bottomIconView.isGiftSelected()) {
                doTransView = roomgiftRL.isGiftShowing();
            } else {
                doTransView = roomgiftRL.isGiftShowing();
            }

            if (doTransView) {
                roomMsgRL.setVisibility(View.VISIBLE);
            } else {
                roomMsgRL.setVisibility(View.INVISIBLE);
            }
        }

        iv_close.setVisibility(View.VISIBLE);
        tv_roomname.setVisibility(View.VISIBLE);
        if (!isSecretRoom()) {//密友房不显示
            iv_share.setVisibility(View.VISIBLE);
            checkIvSettingShow();
            room_baseinfo_ll.setVisibility(View.VISIBLE);
            pointLL.setVisibility(View.VISIBLE);
            if (roompwdLL != null) {
                roompwdLL.setVisibility(View.VISIBLE);
            }
            floatAdvFL.setVisibility(View.VISIBLE);
        }
    }


    final void showShangMaiApplyTip() {
        if (shangMaiConfirmTip == null) {
            shangMaiConfirmTip = new ShangMaiConfirmTip(this);
            shangMaiConfirmTip.setListener(new MicJoinListener(this));
        }
        shangMaiConfirmTip.show();
    }

    private void showShouHuAuthTip(String txt) {
        if (shouHuKaiTip == null) {
            shouHuKaiTip = new ShouHuConfirmTip(this);
            shouHuKaiTip.setListener(new KaiShouHuListener(this));
        }
        shouHuKaiTip.setText(txt);
        shouHuKaiTip.show();
    }

    private void showSysTip(String txt) {
        if (mSysTip == null) {
            mSysTip = new SysTipDialog(this);
        }
        mSysTip.setText(txt);
        mSysTip.show();
    }

    final void showUserInfo(String userid, String usernumber, boolean isMicUser) {
        userCardRL.setUserId(userid);
        userCardRL.setUserNumber(usernumber);
        userCardRL.setIsMicUser(isMicUser);
        userCardRL.setRoomNumber(mRoomNumber);
        userCardRL.setAdmins(mAdminList);
        userCardRL.setSelfAdmin(isAdmin() || isAnchor());
        userCardRL.setActivity(this);
        userCardRL.setIsAudioRoom(true);
        // Anchor status is matched by userid when it is present, and otherwise by usernumber. If
        // both are empty, the card's anchor flag is left as it was.
        if (!StringUtil.isEmptyOrNull(userid)) {
            userCardRL.setIsAnchor(userid.equals(mRoomInfo.userid));
        } else if (!StringUtil.isEmptyOrNull(usernumber)) {
            userCardRL.setIsAnchor(usernumber.equals(mRoomInfo.usernumber));
        }
        userCardRL.showCard();
    }

    final void showVoiceChanger() {
        // The voice changer works only on an active RTC session.
        if (!isRtcOn) {
            return;
        }
        if (voiceChangerDialog == null) {
            voiceChangerDialog = new VoiceChangerDialog(this);
            voiceChangerDialog.setListener(new VoiceChangerListener(this));
        }
        voiceChangerDialog.show();
    }

    final void showXiaMaiApplyTip() {
        if (xiaMaiConfirmTip == null) {
            xiaMaiConfirmTip = new XiaMaiConfirmTip(this);
            xiaMaiConfirmTip.setListener(new XiaMaiListener(this));
        }
        xiaMaiConfirmTip.show();
    }

    /**
     * quickSkipPre must run before the new room is launched, so this room is torn down first.
     */
    final void skipToRoom(String room) {
        quickSkipPre();

        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", room);
        intent.putExtra("ROOMQUICKSKIP", true);
        WatchLiveActivity.startFrom(this, intent);
        overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
    }

    /**
     * This accepts a null intent. An existing intent has its target class rewritten so its extras
     * are kept.
     */
    public static void startFrom(Context c, Intent intent) {
        if (intent == null) {
            intent = new Intent(c, AudioPullActivity.class);
        } else {
            intent.setClass(c, AudioPullActivity.class);
        }
        c.startActivity(intent);
    }

    final void startRTC(String roomnumber) {
        // This guard makes startRTC idempotent. isRtcOn is set only at the end of each branch,
        // after muting has been applied.
        if (isRtcOn) {
            return;
        }
        if (useOwtRtc()) {
            // When returning from the floating window the RTC session is already running, so only
            // the mute state is re-applied.
            if (!isResumeFromFloat) {
                if (RoomService.isServiceRunning()) {
                    RoomService.getInstance().prepareForRtc();
                }
                if (roomConnectHelper != null) {
                    // The OWT start runs on the owt thread pool, off the UI thread, and only once
                    // a room connection helper exists.
                    owtThreadInstance().execute(new RtcStartRunnable(this));
                }
            }
            // With view control, the mute state follows the user's own mic switch. Otherwise the
            // viewer always joins muted.
            if (useViewControl()) {
                if (voiceUserViewControl.isSelfMicOpen()) {
                    unMuteSelf();
                } else {
                    muteSelf(true);//默认静音
                }
            }else{
                muteSelf(true);
            }

            isRtcOn = true;
            return;
        }
        // This must run before startRtcWithFlag so that the remote stream fills the screen and the
        // local main screen is a near-invisible 1% rectangle.
        showRemoteVideo();
        //如果从浮窗模式切换回来，则不再主动开启连麦。
        if (!isResumeFromFloat) {
            mPublisher.startRtcWithFlag(roomnumber, mUserInfo.getAgoraUid(), true);
        }

        if (useViewControl()) {
            if (voiceUserViewControl.isSelfMicOpen()) {
                unMuteSelf();
            } else {
                muteSelf(true);//默认静音
            }
        }else{
            muteSelf(true);//默认静音
        }

        if (beautyHelper != null) {
            beautyHelper.updateFaceunitParams();
        }

        Object service = getSystemService(Context.AUDIO_SERVICE);
        AudioManager am = (AudioManager) service;
        // The speaker volume is set as a 0..1 fraction of the current music-stream volume. For
        // example, 9 out of a maximum of 15 gives 0.6.
        float maxStream = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float currStream = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        mPublisher.setSpeakerphoneVolume(currStream / maxStream);

        isRtcOn = true;

        // The settings observer is registered only on the Agora path. stopRTC releases it only on
        // that same path.
        registSettingChangeObserver();
    }


    private void startVideo() {
        // Under OWT RTC the audio comes through the RTC session, so the pull player is never
        // started.
        if (useOwtRtc()) {
            return;
        }
        // Nothing happens when the room has no download address. playcount is left untouched in
        // that case.
        if (vv_live != null) {
            if (StringUtil.isEmptyOrNull(mRoomInfo.download_video_add)) {
                return;
            }
            // playcount keeps at most one playback task alive. If a stream was already started, it
            // is stopped and the view reset before a new data source is set, because setDataSource
            // on a player that is already in use would conflict with it.
            if (playcount > 0) {
                stopVideo();
                vv_live.reset();
            }
            // An IOException from setDataSource is swallowed and prepareAsync still runs. A bad
            // address therefore shows up only through the player's own error callbacks.
            try {
                vv_live.setDataSource(mRoomInfo.download_video_add);
            } catch (IOException e) {

            }
            final int state = KSYHardwareDecodeWhiteList.getInstance().getCurrentStatus();
            // State 12 is the only status under which the hardware decoder is chosen. If neither
            // H.264 nor H.265 hardware decode is supported, the player keeps its default decode
            // mode.
            if (state == 12) {
                if (KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH264()) {
                    vv_live.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_HARDWARE);
                }
                if (KSYHardwareDecodeWhiteList.getInstance().supportHardwareDecodeH265()) {
                    vv_live.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_HARDWARE);
                }
            }

            vv_live.setVideoScalingMode(2);
            vv_live.setTimeout(5, 30);
            vv_live.prepareAsync();
            // This is set to 1 rather than incremented, so the count stays at one however many
            // times startVideo runs. stopVideo decrements it, so calling stopVideo twice in a row
            // can leave it at -1.
            playcount = 1;
        }
    }

    private void stopRTC() {
        if (isRtcOn) {
            // The OWT path returns early, so hideAnchorVideo is skipped there. The Agora path, and
            // the case where RTC was never on, both fall through and hide the anchor video.
            if (useOwtRtc()) {
                OwtRtcManager.getInstance().stopRtc();
                isRtcOn = false;
                return;
            } else {
                mPublisher.stopRtc();
                isRtcOn = false;
                releaseSettingChangeObserver();
            }
        }
        hideAnchorVideo();
    }


    private void stopVideo() {
        if (vv_live != null) {
            vv_live.stop();
            playcount--;
        }
    }

    private AlertInfo thisAlertInfo() {
        if (mAlertInfo == null) {
            mAlertInfo = new AlertInfo();
        }
        return mAlertInfo;
    }

    private AnchorLeaveData thisAnchorLeaveData() {
        if (anchorLeaveData == null) {
            anchorLeaveData = new AnchorLeaveData();
        }
        return anchorLeaveData;
    }

    /**
     * The pool is created lazily and shared for the activity's lifetime.
     */
    private ExecutorService thisExeService() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        return mExecutorService;
    }

    private NotifyUserData thisNotifyUserData() {
        if (notifyUserData == null) {
            notifyUserData = new NotifyUserData();
        }
        // The current user cache is refreshed on every call, because the data object is reused.
        notifyUserData.userCache = mUserInfo;
        return notifyUserData;
    }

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

    private VideoPauseData thisVideoPauseData() {
        if (videoPauseData == null) {
            videoPauseData = new VideoPauseData();
        }
        return videoPauseData;
    }

    final void toChatActivity(String userId, String userName) {
        Intent intent = new Intent();
        intent.putExtra("USERID", userId);
        intent.putExtra("NICKNAME", userName);
        ActivityRouter.get("ROOMCHATACTIVITY").start(this, intent);
    }

    final void toKaiShouHu() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", mRoomNumber);
        ActivityRouter.get("KAISHOUHUACTIVITY").start(this, intent);
    }

    final void toLabaHall() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", mRoomNumber);
        intent.putExtra("ISONMAI", isOnMic());
        ActivityRouter.get("LABALISTACTIVITY").start(this, intent);
    }

    /**
     * On the first call the bitmap is still null, so this only loads it. The visible state is
     * applied on a later toggle once the bitmap exists.
     */
    private void toggleAnchorLeave() {
        if (mLeaveBitmap != null) {
            if (isAnchorLeave) {
                stopVideo();
                roomCloseView.setVisibility(View.VISIBLE);
                if (mLeaveBitmap != null && !mLeaveBitmap.isRecycled()) {
                    roomCloseView.setImageBitmap(mLeaveBitmap);
                }
            } else {
                // When the anchor returns, the pull stream restarts only if RTC is not carrying
                // the audio.
                if (!isRtcOn) {
                    startVideo();
                }
                // The image is cleared before hiding, so the view no longer references the bitmap.
                roomCloseView.setImageBitmap(null);
                roomCloseView.setVisibility(View.INVISIBLE);
            }
        } else {
            loadLeaveBitmap();
        }
    }

    /**
     * This mirrors toggleAnchorLeave for the pause overlay, using the pause bitmap.
     */
    private void toggleAnchorPause() {
        if (mCloseBitmap != null) {
            if (isAnchorPause) {
                stopVideo();
                videoPauseView.setVisibility(View.VISIBLE);
                if (mCloseBitmap != null && !mCloseBitmap.isRecycled()) {
                    videoPauseView.setImageBitmap(mCloseBitmap);
                }
            } else {
                if (!isRtcOn) {
                    startVideo();
                }
                videoPauseView.setImageBitmap(null);
                videoPauseView.setVisibility(View.INVISIBLE);
            }
        } else {
            loadPauseBitmap();
        }

    }

    private void toggleVideoVisiable() {
        // A visible background image means the anchor video is hidden, so the toggle shows it.
        if (iv_bg.getVisibility() == View.VISIBLE) {
            showAnchorVideo();
        } else {
            hideAnchorVideo();
        }
    }


    private void transRoomViewX(float x) {

        // Secret rooms never slide the online user list.
        if (isSecretRoom()) {
            return;
        }
        if (roomUserListRL != null && roomUserListRL.isClosable()) {
            roomUserListRL.moveContent(x);
        }

    }

    /**
     * While the views are translated down, nothing moves. Otherwise the open panel slides by
     * translationY and the bottom icons and messages stay above it by the panel's height.
     */
    final void transViewDown(float translationY) {
        if (roomWebRL.isWebMode()) {
            if (hasTransViewDown) {

            } else {
                if (bottomIconView.isGameSelected()) {
                    if (roomWebRL.isGameShowing()) {
                        bottomIconView.transY(translationY - roomWebRL.getGameHeight());
                        roomMsgRL.transY(translationY - roomWebRL.getGameHeight());
                    }

                    roomWebRL.transY(translationY);
                } else if (bottomIconView.isGiftSelected()) {
                    if (roomgiftRL.isGiftShowing()) {
                        bottomIconView.transY(translationY - roomgiftRL.getViewHeight());
                        roomMsgRL.transY(translationY - roomgiftRL.getViewHeight());
                    }
                    roomgiftRL.transY(translationY);
                }
            }
        } else if (roomWebRL.isGiftMode()) {
            if (hasTransViewDown) {

            } else {
                if (roomgiftRL.isGiftShowing()) {
                    bottomIconView.transY(translationY - roomgiftRL.getViewHeight());
                    roomMsgRL.transY(translationY - roomgiftRL.getViewHeight());
                }
                roomgiftRL.transY(translationY);
            }
        } else if (roomWebRL.isGameMode()) {
            if (hasTransViewDown) {

            } else {
                if (roomgiftRL.isGiftShowing()) {
                    bottomIconView.transY(translationY - roomgiftRL.getViewHeight());
                    roomMsgRL.transY(translationY - roomgiftRL.getViewHeight());
                }
                roomgiftRL.transY(translationY);
            }
        }
    }

    /**
     * Translations are offset by touchView's width when sliding back from the right, so the views
     * return toward x = 0 from the right edge.
     */
    final void transViewLeft(float translationX) {
        if (roomWebRL.isWebMode()) {
            if (hasTransViewRight) {
                transRoomViewX(translationX + touchView.getWidth());
                roomWebRL.transX(translationX + touchView.getWidth());
            } else {
                if (hasTransViewLeft) {

                } else {
                    if (roomMsgFullRL != null) {
                        roomMsgFullRL.transX(translationX + touchView.getWidth());
                        roomWebRL.transX(translationX);
                    }
                }
            }
        } else if (roomWebRL.isGiftMode()) {
            if (hasTransViewRight) {
                transRoomViewX(translationX + touchView.getWidth());
            } else if (hasTransGameRight) {
                roomWebRL.transX(translationX + touchView.getWidth());
            }
        } else if (roomWebRL.isGameMode()) {
            if (hasTransViewRight) {
                transRoomViewX(translationX + touchView.getWidth());
            } else {
                if (hasTransViewLeft) {

                } else {
                    if (roomMsgFullRL != null) {
                        roomMsgFullRL.transX(translationX + touchView.getWidth());
                    }
                }
            }
        }

    }

    /**
     * Sliding right moves views by the raw translationX. The full message panel, shown after a
     * left slide, shifts together with the web view, which is kept one touch-view width to its
     * left.
     */
    final void transViewRight(float translationX) {

        if (roomWebRL.isWebMode()) {
            if (hasTransViewLeft) {
                if (roomMsgFullRL != null) {
                    roomMsgFullRL.transX(translationX);
                    roomWebRL.transX(translationX - touchView.getWidth());
                }
            } else {
                if (hasTransViewRight) {

                } else {
                    transRoomViewX(translationX);
                    roomWebRL.transX(translationX);
                }
            }
        } else if (roomWebRL.isGiftMode()) {
            if (hasTransGameRight) {
                if (hasTransViewRight) {

                } else {
                    transRoomViewX(translationX);
                }

            } else {
                roomWebRL.transX(translationX);
            }

        } else if (roomWebRL.isGameMode()) {
            if (hasTransViewLeft) {
                if (roomMsgFullRL != null) {
                    roomMsgFullRL.transX(translationX);
                }
            } else {
                if (hasTransViewRight) {

                } else {
                    transRoomViewX(translationX);
                }
            }

        }
    }


}
