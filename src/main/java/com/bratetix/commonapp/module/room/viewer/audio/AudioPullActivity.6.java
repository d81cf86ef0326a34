package com.bratetix.commonapp.module.room.viewer.audio;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.agora.AgoraStreamerManager;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.common.RoomActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.AlertShouHuData;
import com.bratetix.commonapp.module.room.extra.AnchorLeaveBitmapData;
import com.bratetix.commonapp.module.room.extra.AnchorLeaveData;
import com.bratetix.commonapp.module.room.extra.NotifyMicUserData;
import com.bratetix.commonapp.module.room.extra.VideoPauseData;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.VoiceUserViewControl;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.ClickThrottle;
import com.bratetix.commonapp.widget.view.audioroom.AudioUserView;
import com.bratetix.commonapp.widget.view.edit.KeyboardHeightObserver;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgFullRL;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.AudioRoomUserListRL;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.live.entity.AddAdmin;
import com.bratetix.live.entity.DelAdmin;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.rtcowt.OwtRtcManager;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.diversity.agorastreamer.agora.MusicBgStatus;
import com.ksyun.media.player.KSYTextureView;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Viewer side of a voice room. It implements the streamer and Agora callbacks because a viewer who
 * takes a mic seat publishes audio itself. It also keeps the local seat, mute and voicing flags in
 * step with server mic-status pushes.
 */
public class AudioPullActivity extends ViewerActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {
    private int realAOCreateCheck = 0;
    RoomGiftRL roomgiftRL;
    RoomMsgRL roomMsgRL;
    RoomWebRL roomWebRL;
    AgoraStreamerManager mPublisher;
    UserCache mUserInfo;
    KSYTextureView vv_live;
    private BeautyHelper beautyHelper;

    private KeyboardHeightObserver keyboardHeightObserver;

    private boolean isHoldRoom = false;
    private RoomMsgFullRL roomMsgFullRL;
    private BlackUserRL blackUserRL;
    private UserCardRL userCardRL;
    private FaHongBaoRL faHongBaoRL;
    private AdminUserRL adminUserRL;
    AudioRoomUserListRL roomUserListRL;
    AudioUserView audioUserView;//旧版语音房连麦界面
    VoiceUserViewControl voiceUserViewControl;
    private MicWaitUserRL micWaitUserRL;
    private ImageView iv_close;
    RoomBottomIconView bottomIconView;//方便语音房获取数据
    boolean hasTransViewDown = true;
    private ArrayList<MicStatusInfo.User> mOnMicUsers;
    private ArrayList<MicStatusInfo.User> mWaitMicUsers;
    boolean isSelfXiaMai = false;//提示被下麦了，要不要显示tip
    private boolean isOnMic = false;
    private boolean isCanMic = true;//如果在连麦中,是否闭麦了
    private boolean isVoicing = false;
    private ArrayList<String> mMicStatus;

    private ExecutorService mOwtThread;// 运行webrtc耗时操作的线程
    private ExecutorService mExecutorService;
    private boolean isAnchorLeave = false;
    private boolean isAnchorPause = false;

    /**
     * Moves the panels up by a keyboard offset. This happens only when the views are currently
     * down (hasTransViewDown). Otherwise there is nothing to lift and the call returns early.
     */
    final void transViewUp(float translate) {
        if (roomWebRL.isGameShowing()) {
            if (!hasTransViewDown) {
                return;
            }
            if (bottomIconView.isWebGameOpened()) {
                if (roomWebRL.shouldTransBottom()) {
                    bottomIconView.transViewUp(translate);
                    roomMsgRL.transViewUp(translate);
                }
                // The open panel is shifted by the offset plus its own height so it sits above the
                // keyboard. The bottom icons and messages move only if that panel asks for it.
                roomWebRL.transViewUp(translate + roomWebRL.getGameHeight());
            } else if (bottomIconView.isGiftOpened()) {
                if (roomgiftRL.shouldTransBottom()) {
                    bottomIconView.transViewUp(translate);
                    roomMsgRL.transViewUp(translate);
                }
                roomgiftRL.transViewUp(translate + roomgiftRL.getViewHeight());
            }
        } else if (roomWebRL.isGameHidden()) {
            if (!hasTransViewDown) {
                return;
            }
            if (roomgiftRL.shouldTransBottom()) {
                bottomIconView.transViewUp(translate);
                roomMsgRL.transViewUp(translate);
            }
            roomgiftRL.transViewUp(translate + roomgiftRL.getViewHeight());
        } else if (roomWebRL.isGameClosed()) {
            if (!hasTransViewDown) {
                return;
            }
            if (roomgiftRL.shouldTransBottom()) {
                bottomIconView.transViewUp(translate);
                roomMsgRL.transViewUp(translate);
            }
            roomgiftRL.transViewUp(translate + roomgiftRL.getViewHeight());
        }
    }

    /**
     * Does nothing while the seat is server-muted (isCanMic false). isVoicing is tracked here only
     * for the older seat view, because view control keeps its own voice state.
     */
    final void unMuteSelf() {
        if (isCanMic()) {
            if (useViewControl()) {
                voiceUserViewControl.setSelfVoiceOn(true);
            } else {
                isVoicing = true;
            }
            bottomIconView.setVoiceOn(true);
            if (useOwtRtc()) {
                OwtRtcManager.getInstance().muteLocalAudio(false);
            } else {
                // The publisher can still be null here if the user never went on mic in the Agora
                // path.
                if (mPublisher != null) {
                    mPublisher.muteLocalAudio(false);
                }
            }
        }
    }

    /**
     * OWT is used only when the library reports it is available and the room asks for it.
     * Otherwise audio goes through the Agora publisher.
     */
    final boolean useOwtRtc() {
        return OwtRtcManager.isAvailable && mRoomInfo.useOwt();
    }

    /**
     * The older AudioUserView and VoiceUserViewControl are alternatives. Which one is used depends
     * only on whether audioUserView was created.
     */
    final boolean useViewControl() {
        return audioUserView == null;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        loadBg();
        // while the room service is floating, only the second call goes on
        if (RoomService.isFloating) {
            // Each call while floating increments the counter. The first call is skipped and every
            // later one runs realAfterOnCreate, which can run more than once.
            realAOCreateCheck++;
            if (realAOCreateCheck > 1) {
                realAfterOnCreate();
            }
        } else {
            realAfterOnCreate();
        }
    }


    @Override
    public void finish() {
        // The hold flag is cleared on the activity, service, and connection helper before stopping
        // the service. This way onDestroy sees isHoldRoom false and tears down RTC and push.
        isHoldRoom = false;
        if (RoomService.hasInstance()) {
            RoomService.getInstance().setHoldRoom(false);
            RoomService.getInstance().setRoomActivity((RoomActivity) null);
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.setHoldRoom(false);
        }
        if (RoomService.hasInstance()) {
            stopService(new Intent(this, RoomService.class));
        }
        super.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyMicUserView(NotifyMicUserData data) {
        boolean voiceComing = false;
        // voiceComing is read only in the view-control layout. With the older AudioUserView it
        // stays false.
        if (useViewControl()) {
            voiceComing = voiceUserViewControl.isVoiceComing();
        }
        // A null or empty wait list is reported as a count of 0. The list itself is still passed
        // on to micWaitUserRL unchanged.
        if (ListUtil.isEmptyOrNull(mWaitMicUsers)) {
            bottomIconView.setMicWaitInfo(0, voiceComing);
        } else {
            bottomIconView.setMicWaitInfo(mWaitMicUsers.size(), voiceComing);
        }
        micWaitUserRL.setWaitUsers(mWaitMicUsers);
        roomgiftRL.setMicUsers(mRoomInfo, mOnMicUsers);
        if (useViewControl()) {
            micWaitUserRL.setOnMicUsers(voiceUserViewControl.getOnMicUsers());
            voiceUserViewControl.updateUserViews();
            voiceUserViewControl.updateMicStatus();
        } else {
            audioUserView.resetSeats();
            boolean isSelfOnMic = false;
            // Seats are filled in list order, and the index i also picks the matching entry in
            // mMicStatus. The two lists must therefore stay aligned by position; a missing status
            // entry is read as null.
            if (mOnMicUsers != null && mOnMicUsers.size() != 0) {
                int i = 0;
                for (MicStatusInfo.User user : mOnMicUsers) {
                    // the ninth seat has its own slot in the view
                    if (i == 8) {
                        if (user != null) {
                            String micNumStatus = null;
                            // mMicStatus may be null or shorter than the user list. Any failure
                            // leaves micNumStatus null, which the MicStatusInfo checks receive as
                            // is.
                            try {
                                micNumStatus = mMicStatus.get(i);
                            } catch (Exception e) {
                            }
                            audioUserView.setExtraSeatUser(user.userid, user.usernumber);
                            audioUserView.setExtraSeatAvatar(user.getAvatar(), user.nickname);
                            if (user.userid.equals(mUserInfo.userid)) {
                                isSelfOnMic = true;
                            }
                            if (MicStatusInfo.isVoice(micNumStatus)) {
                                audioUserView.showVoicing(user.userid);
                            } else {
                                audioUserView.hideVoicing(user.userid);
                            }
                        } else {
                            // An empty ninth slot is shown with "-" placeholders so that a user
                            // from the previous update does not stay in the extra seat.
                            audioUserView.setExtraSeatUser("-", "-");
                            audioUserView.setExtraSeatAvatar("", "");
                            audioUserView.hideVoicing("-");
                        }
                    } else {

                        String micStatus = null;
                        try {
                            micStatus = mMicStatus.get(i);
                        } catch (Exception e) {
                            //未找到当前状态
                        }
                        // A null user or one with an empty userid counts as an empty seat. The
                        // lock flag for that position still comes from the status list.
                        if (user != null && !StringUtil.isEmptyOrNull(user.userid)) {
                            audioUserView.addSeatUser(user.userid, user.usernumber, user.getAvatar(), user.nickname);
                            if (MicStatusInfo.isMute(micStatus)) {
                                audioUserView.showMute(user.userid);
                            } else {
                                audioUserView.hideMute(user.userid);
                            }
                            if (MicStatusInfo.isVoice(micStatus)) {
                                audioUserView.showVoicing(user.userid);
                            } else {
                                audioUserView.hideVoicing(user.userid);
                            }
                            if (user.userid.equals(mUserInfo.userid)) {
                                isSelfOnMic = true;
                                // Only the user's own regular seat decides whether the mic may be
                                // opened. A muted status here forbids unmuting until a later push
                                // clears it.
                                isCanMic = MicStatusInfo.isMute(micStatus) ? false : true;//设置是否可以开麦
                            }
                        } else {
                            audioUserView.addEmptySeat(MicStatusInfo.isLock(micStatus));
                        }
                    }
                    i++;
                }
            }
            //根据麦上麦下状态变动音频
            if (isSelfOnMic && !isOnMic) {//如果我下麦到麦上
                bottomIconView.setOnMic(true);
                if (isCanMic) {
                    muteSelf(true);
                } else {
                    muteSelf(true);
                }
            } else if (isSelfOnMic && isOnMic) {//如果我原本就在麦上
                if (!isCanMic && isVoicing) {
                    muteSelf(true);
                }
            } else if (!isSelfOnMic && isOnMic) {
                muteSelf(true);
                if (!isSelfXiaMai) {
                    thisAlertInfo().setMsg(getResources().getString(R.string.audioroom_beixiamai_tip));
                    roomMsgRL.addAlertInfo(thisAlertInfo());
                }
                isSelfXiaMai = false;
                bottomIconView.setOnMic(false);
            }
            // Must be stored last, because every branch above depends on the value from the
            // previous update.
            isOnMic = isSelfOnMic;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAddAdmin(AddAdmin data) {
        super.onAddAdmin(data);
        if (data.getUserid().equals(mUserInfo.userid)) {
            roomMsgRL.onSelfAdminAdded();
        }
        checkIvSettingShow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlertShouHuData(AlertShouHuData data) {
        showShouHuAuthTip(data.tip);
    }

    @Override
    protected void onAnchorEnter() {
        super.onAnchorEnter();
    }

    @Override
    protected void onAnchorLeave() {
        super.onAnchorLeave();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnchorLeaveStatus(AnchorLeaveData data) {
        isAnchorLeave = data.isLeave;
        toggleAnchorLeave();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnchorPauseStatus(VideoPauseData data) {
        // The event reports whether video is on, so the paused flag is its inverse.
        isAnchorPause = !data.isOn;
        toggleAnchorPause();
    }


    @Override
    public void onAudioMixingStatus(MusicBgStatus status) {
        int st = status.status;
        switch (st) {
            // Status 2 and status 3 both move on to the next background track.
            case 2:
                //播放结束
                changeMusicBG();
                break;
            case 3:
                changeMusicBG();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the room only if no open panel handled the press and the views are not
        // lifted. Each panel's onBackPress returns false when it consumed the press.
        boolean isClose = true;
        if (adminUserRL != null) {
            if (!adminUserRL.onBackPress()) {
                isClose = false;
            }
        }

        if (blackUserRL != null) {
            if (!blackUserRL.onBackPress()) {
                isClose = false;
            }
        }

        if (userCardRL != null) {
            if (!userCardRL.onBackPress()) {
                isClose = false;
            }
        }

        if (roomUserListRL != null) {
            if (!roomUserListRL.onBackPress()) {
                isClose = false;
            }
        }

        if (roomMsgFullRL != null) {
            if (!roomMsgFullRL.onBackPress()) {
                isClose = false;
            }
        }
        if (faHongBaoRL != null) {
            if (!faHongBaoRL.onBackPress()) {
                isClose = false;
            }
        }
        if (!hasTransViewDown) {
            isClose = false;
            // The lifted views are lowered and this press does not close the room.
            doneTransViewDown();
        }
        if (isClose) {
            // Goes through the close button. In this class that shows the float view instead of
            // finishing.
            iv_close.callOnClick();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_dtbq:
                showEmojiSvgaList();
                break;
            case R.id.iv_choujiang:
                openChouJiangGame();
                break;
            case R.id.iv_shaizi:
                randomShaiZi();
                break;
            case R.id.iv_close:
                showFloatView();
                break;
            case R.id.iv_close_force:
                finish();
                break;
            case R.id.pointLL:
                showRankList();
                break;
            case R.id.viewnumLL:
                showRoomUserList();
                break;
            case R.id.iv_share:
                showRoomShare();
                break;
            case R.id.iv_setting:
                // Repeated taps are dropped so the settings screen is not opened twice.
                if (ClickThrottle.isThrottled(v.getId())) {
                    return;
                }
                // Anchors and admins edit the room. Other users only see the admin list.
                if (isAdmin()||isAnchor()) {
                    Intent intent = new Intent();
                    intent.putExtra("SHOWTITLE", mRoomInfo.getRoomTitle());
                    intent.putExtra("ROOMPROFILE", mRoomInfo.room_intro);
                    intent.putExtra("ROOMTYPE", mRoomInfo.voice_type);
                    intent.putExtra("CATEID", mRoomInfo.showercateid);
                    intent.putExtra("ROOMNUMBER", mRoomNumber);
                    intent.putExtra("ROOM_HAS_PWD", !StringUtil.isEmptyOrNull(mRoomInfo.pwd));
                    ActivityRouter.getActivity("ROOMSETTINGACTIVITY").start(this, intent);
                } else {
                    openAdminList();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(AnchorLeaveBitmapData data) {
        toggleAnchorLeave();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that the base class setup already treats this as an audio
        // room.
        isAudioRoom = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDelAdmin(DelAdmin data) {
        super.onDelAdmin(data);
        if (data.getUserid().equals(mUserInfo.userid)) {
            roomMsgRL.onSelfAdminRemoved();
        }
        checkIvSettingShow();
    }

    @Override
    protected void onDestroy() {
        if (keyboardHeightObserver != null) {
            keyboardHeightObserver.release();
        }
        releaseSettingChangeObserver();
        // The beauty config is saved before the helper is destroyed.
        if (beautyHelper != null) {
            beautyHelper.saveRoomBeautyConfig(this);
        }
        if (beautyHelper != null) {
            beautyHelper.onDestory();
        }
        // A held (floating) room keeps RTC, push and OWT alive. Only a full leave releases them.
        if (!isHoldRoom) {
            stopRTC();
        }
        if (vv_live != null) {
            vv_live.release();
        }
        if (mExecutorService != null) {
            // shutdownNow follows shutdown so that queued tasks are dropped and running ones are
            // interrupted. The field is set to null to mark it released.
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }
        if (mOwtThread != null) {
            mOwtThread.shutdown();
            mOwtThread.shutdownNow();
            mOwtThread = null;
        }
        clearBitmap();
        releaseRoomViews();
        if (!isHoldRoom) {
            releasePush();
        }
        if (!isHoldRoom && useOwtRtc()) {
            OwtRtcManager.getInstance().release();
        }
        // An anchor leaving a secret room also cancels the pending invite and leaves the room
        // through both the service and the helper.
        if (!isHoldRoom && isSecretRoom() && isAnchor()) {
            cancelInvite();
            if (RoomService.hasInstance()) {
                RoomService.getInstance().leaveRoom();
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.leaveRoom();
            }
        }
        if (voiceUserViewControl != null) {
            voiceUserViewControl.release();
        }
        super.onDestroy();
    }

    @Override
    public void onError(final int what, int msg1, int msg2) {
        // Every streamer error is first reported to roomConnectHelper. Capture and encoder errors
        // then go to onDeviceError. Network, publish and unknown errors go to onPushDisConnected.
        roomConnectHelper.onPushError();
        switch (what) {
            case -1004:
                Log.d("RTMP_TAG", "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNSUPPORTED");
                onDeviceError();
                break;
            case -1003:
                Log.d("RTMP_TAG", "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNKNOWN");
                onDeviceError();
                break;
            case -2007:
                Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_ERROR_EVICTED");
                onDeviceError();
                break;
            case -2006:
                Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_ERROR_SERVER_DIED");
                onDeviceError();
                break;
            case -2005:
                Log.d("RTMP_TAG", "KSY_STREAMER_AUDIO_RECORDER_ERROR_UNKNOWN");
                onDeviceError();
                break;
            case -2004:
                // For this error, msg1 is logged as a millisecond value.
                Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_AV_ASYNC " + msg1 + "ms");
                onPushDisConnected();
                break;
            case -2003:
                Log.d("RTMP_TAG", "KSY_STREAMER_AUDIO_RECORDER_ERROR_START_FAILED");
                onDeviceError();
                break;
            case -2002:
                Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_ERROR_START_FAILED");
                onDeviceError();
                break;
            case -2001:
                Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_ERROR_UNKNOWN");
                onDeviceError();
                break;
            case -1011:
                Log.d("RTMP_TAG", "KSY_STREAMER_AUDIO_ENCODER_ERROR_UNKNOWN");
                onDeviceError();
                break;
            case -1010:
                Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_PUBLISH_FAILED");
                onPushDisConnected();
                break;
            case -1009:
                Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_DNS_PARSE_FAILED");
                onPushDisConnected();
                break;
            case -1008:
                Log.d("RTMP_TAG", "KSY_STREAMER_AUDIO_ENCODER_ERROR_UNSUPPORTED");
                onDeviceError();
                break;
            case -1007:
                Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_CONNECT_BREAKED");
                onPushDisConnected();
                break;
            case -1006:
                Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_CONNECT_FAILED");
                onPushDisConnected();
                break;
            default:
                Log.d("RTMP_TAG", "what=" + what + " msg1=" + msg1 + " msg2=" + msg2);
                onPushDisConnected();
                break;
        }
    }
}
