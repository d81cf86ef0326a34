package com.bratetix.commonapp.module.room.anchor.audio;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.agora.AgoraStreamerManager;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.common.RoomActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.NotifyMicUserData;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.VoiceUserViewControl;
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
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioPushActivity extends AnchorActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {
    AgoraStreamerManager mPublisher;
    AudioUserView audioUserView;
    RoomBottomIconView bottomIconView;
    UserCache mUserInfo;
    AudioRoomUserListRL roomUserListRL;
    RoomGiftRL roomgiftRL;
    RoomWebRL roomWebRL;
    RoomMsgRL roomMsgRL;
    VoiceUserViewControl voiceUserViewControl;
    boolean hasTransGameRight = false;
    boolean hasTransViewDown = true;
    private int realAOCreateCheck = 0;
    private BeautyHelper beautyHelper;
    private AdminUserRL adminUserRL;
    private BlackUserRL blackUserRL;
    private FaHongBaoRL faHongBaoRL;
    private ImageView iv_close;
    private KeyboardHeightObserver keyboardHeightObserver;
    private ExecutorService mExecutorService;
    private ArrayList<String> mMicStatus;
    private ArrayList<MicStatusInfo.User> mOnMicUsers;
    private ArrayList<MicStatusInfo.User> mWaitMicUsers;
    private MicWaitUserRL micWaitUserRL;
    private RelativeLayout parentRL;
    private RoomMsgFullRL roomMsgFullRL;
    private View touchView;
    private TextView tv_ready;
    private UserCardRL userCardRL;
    private boolean isHoldRoom = false;
    private boolean hasTransViewRight = false;
    private boolean hasTransViewLeft = false;
    private boolean isVoicing = true;

    /**
     * Slides the open bottom panel (game or gift) down by y. The icon bar and message list move up
     * by the panel height so they stay above it. For example, y = 0 with a panel height of 300
     * puts them at -300 and the panel at 0. This does nothing once hasTransViewDown is set.
     */
    final void transViewDown(float y) {
        if (roomWebRL.isGameBottomMode()) {
            if (!hasTransViewDown) {
                if (bottomIconView.isGameOpen()) {
                    if (roomWebRL.isGameShowing()) {
                        bottomIconView.transY(y - roomWebRL.getGameHeight());
                        roomMsgRL.transY(y - roomWebRL.getGameHeight());
                    }
                    roomWebRL.transY(y);
                } else if (bottomIconView.isGiftOpen()) {
                    if (roomgiftRL.isShowing()) {
                        bottomIconView.transY(y - roomgiftRL.getViewHeight());
                        roomMsgRL.transY(y - roomgiftRL.getViewHeight());
                    }
                    roomgiftRL.transY(y);
                }
            }
        } else if (roomWebRL.isGameSideMode()) {
            if (!hasTransViewDown) {
                if (roomgiftRL.isShowing()) {
                    bottomIconView.transY(y - roomgiftRL.getViewHeight());
                    roomMsgRL.transY(y - roomgiftRL.getViewHeight());
                }
                roomgiftRL.transY(y);
            }
        } else if (roomWebRL.isNoGameMode() && !hasTransViewDown) {
            if (roomgiftRL.isShowing()) {
                bottomIconView.transY(y - roomgiftRL.getViewHeight());
                roomMsgRL.transY(y - roomgiftRL.getViewHeight());
            }
            roomgiftRL.transY(y);
        }
    }

    /**
     * A left swipe by x, usually negative, shifted by the touch view's width. If the room views
     * were moved right, they come back. Otherwise the full message panel slides in from the right
     * edge. In bottom-game mode the game view moves with them.
     */
    final void transViewLeft(float x) {
        if (roomWebRL.isGameBottomMode()) {
            if (hasTransViewRight) {
                transRoomViewX(touchView.getWidth() + x);
                roomWebRL.transX(x + touchView.getWidth());
            } else if (!hasTransViewLeft) {
                if (roomMsgFullRL != null) {
                    roomMsgFullRL.transX(touchView.getWidth() + x);
                    roomWebRL.transX(x);
                }
            }
        } else if (roomWebRL.isGameSideMode()) {
            if (hasTransViewRight) {
                transRoomViewX(x + touchView.getWidth());
            } else if (hasTransGameRight) {
                roomWebRL.transX(x + touchView.getWidth());
            }
        } else if (roomWebRL.isNoGameMode()) {
            if (hasTransViewRight) {
                transRoomViewX(x + touchView.getWidth());
            } else if (!hasTransViewLeft) {
                if (roomMsgFullRL != null) {
                    roomMsgFullRL.transX(x + touchView.getWidth());
                }
            }
        }
    }

    /**
     * A right swipe by x. This is the mirror of transViewLeft. In side-game mode the game view
     * moves first, and the room views follow only after hasTransGameRight is set.
     */
    final void transViewRight(float x) {
        if (roomWebRL.isGameBottomMode()) {
            if (hasTransViewLeft) {
                if (roomMsgFullRL != null) {
                    roomMsgFullRL.transX(x);
                    roomWebRL.transX(x - touchView.getWidth());
                }
            } else if (!hasTransViewRight) {
                transRoomViewX(x);
                roomWebRL.transX(x);
            }
        } else if (roomWebRL.isGameSideMode()) {
            if (!hasTransGameRight) {
                roomWebRL.transX(x);
            } else if (!hasTransViewRight) {
                transRoomViewX(x);
            }
        } else if (roomWebRL.isNoGameMode()) {
            if (hasTransViewLeft) {
                if (roomMsgFullRL != null) {
                    roomMsgFullRL.transX(x);
                }
            } else if (!hasTransViewRight) {
                transRoomViewX(x);
            }
        }
    }

    /**
     * The reverse of transViewDown. The icons and messages go back to y, and the panel moves a
     * further panel height down. For example, y = 0 with a height of 300 puts the panel at 300.
     * This acts only while hasTransViewDown is set.
     */
    final void transViewUp(float y) {
        if (roomWebRL.isGameBottomMode()) {
            if (hasTransViewDown) {
                if (bottomIconView.isGameOpen()) {
                    if (roomWebRL.isGameShowing()) {
                        bottomIconView.transY(y);
                        roomMsgRL.transY(y);
                    }
                    roomWebRL.transY(y + roomWebRL.getGameHeight());
                } else if (bottomIconView.isGiftOpen()) {
                    if (roomgiftRL.isShowing()) {
                        bottomIconView.transY(y);
                        roomMsgRL.transY(y);
                    }
                    roomgiftRL.transY(y + roomgiftRL.getViewHeight());
                }
            }
        } else if (roomWebRL.isGameSideMode()) {
            if (hasTransViewDown) {
                if (roomgiftRL.isShowing()) {
                    bottomIconView.transY(y);
                    roomMsgRL.transY(y);
                }
                roomgiftRL.transY(y + roomgiftRL.getViewHeight());
            }
        } else if (roomWebRL.isNoGameMode() && hasTransViewDown) {
            if (roomgiftRL.isShowing()) {
                bottomIconView.transY(y);
                roomMsgRL.transY(y);
            }
            roomgiftRL.transY(y + roomgiftRL.getViewHeight());
        }
    }

    /**
     * This has an effect only when isCanMic allows it. The UI state is set before the audio engine
     * is unmuted.
     */
    final void unMuteSelf() {
        if (isCanMic()) {
            if (useViewControl()) {
                voiceUserViewControl.setSelfMicOn(true);
            } else {
                isVoicing = true;
            }
            bottomIconView.setMicOn(true);
            // With OWT in use, only OWT is unmuted and the publisher is left alone.
            if (useOwtRtc()) {
                OwtRtcManager.getInstance().muteLocalAudio(false);
                return;
            }
            if (mPublisher != null) {
                mPublisher.muteLocalAudio(false);
                // The publisher's RTC track and its streamer audio are both unmuted. Leaving
                // either one muted keeps the push silent.
                mPublisher.getStreamer().setMuteAudio(false);
            }
        }
    }

    final boolean useOwtRtc() {
        return OwtRtcManager.enabled && mRoomInfo.useOwt();
    }

    /**
     * The seat-control path is used only when no AudioUserView was found. Every seat update
     * branches on this.
     */
    final boolean useViewControl() {
        return audioUserView == null;
    }

    /**
     * isHoldRoom is cleared first, so onDestroy after an explicit finish always stops and releases
     * the push and RTC.
     */
    @Override
    public void finish() {
        isHoldRoom = false;
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().setAudioRoomMode(false);
            RoomService.getInstance().setActivity((RoomActivity) null);
            Intent intent = new Intent(this, RoomService.class);
            stopService(intent);
        }
        if (roomConnectHelper != null) {
            // 连接层也关闭语音房模式，和服务保持一致
            roomConnectHelper.setAudioRoomMode(false);//连接层也需要
        }
        super.finish();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        loadBg();

        // While the room service is alive, the real setup runs only on the second call to this
        // method, so the first call only loads the background. Without a live service it runs on
        // the first call.
        if (RoomService.serviceAlive) {
            // This counter only ever increases, so every call after the second runs the setup
            // again.
            realAOCreateCheck++;
            if (realAOCreateCheck > 1) {
                realAfterOnCreate();
            }
        } else {
            realAfterOnCreate();
        }
    }

    /**
     * The position comes from whichever seat view is active, matching useViewControl.
     */
    public String getUserPositionWiNumber(String userNumber) {
        if (useViewControl()) {
            return voiceUserViewControl.getPositionByNumber(userNumber);
        } else {
            return audioUserView.getPositionByNumber(userNumber);
        }

    }

    /**
     * Rebuilds the seat views from mOnMicUsers, mMicStatus and mWaitMicUsers. Those lists are read
     * here and not changed, so whatever fills them must post this event afterwards.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyMicUserView(NotifyMicUserData data) {//通知麦序声波切换
        boolean voiceUserInMic = false;
        if (useViewControl()) {
            voiceUserInMic = voiceUserViewControl.isUserOnMic();
        }
        // A null or empty wait list shows a count of 0 rather than failing.
        if (ListUtil.isEmptyOrNull(mWaitMicUsers)) {
            bottomIconView.updateMicWait(0, voiceUserInMic);
        } else {
            bottomIconView.updateMicWait(mWaitMicUsers.size(), voiceUserInMic);
        }
        micWaitUserRL.setWaitUsers(mWaitMicUsers);
        roomgiftRL.setOnMicUsers(mRoomInfo, mOnMicUsers);

        if (useViewControl()) {
            micWaitUserRL.setOnMicUsers(voiceUserViewControl.getMicUsers());
            voiceUserViewControl.updateUsers();
            voiceUserViewControl.updateStatus();
        } else {
            audioUserView.reset();
            if (mOnMicUsers != null && mOnMicUsers.size() != 0) {

                int index = 0;

                // Seats are matched to mMicStatus by position: the user at index i takes status i.
                for (MicStatusInfo.User info : mOnMicUsers) {
                    //第九个麦位单独处理
                    if (index == 8) {
                        // An empty ninth seat shows "-" as its id and number, and hides the voice
                        // marker keyed by "-".
                        if (info == null) {
                            audioUserView.setSpecialSeatUser("-", "-");
                            audioUserView.setSpecialSeatInfo("", "");
                            audioUserView.hideVoice("-");
                        } else {
                            String status = null;
                            // If mMicStatus is null or shorter than the seat list, status stays
                            // null and the seat falls back to the null-status branches.
                            try {
                                status = mMicStatus.get(index);
                            } catch (Exception e) {
                            }
                            audioUserView.setSpecialSeatUser(info.userid, info.usernumber);
                            audioUserView.setSpecialSeatInfo(info.getAvatar(), info.nickname);
                            if (MicStatusInfo.isVoice(status)) {
                                audioUserView.showVoice(info.userid);
                            } else {
                                audioUserView.hideVoice(info.userid);
                            }
                        }
                        // The index is advanced here too, so later entries keep lining up with
                        // their statuses.
                        index++;
                        continue;
                    }

                    String status = null;
                    try {
                        status = mMicStatus.get(index);
                    } catch (Exception e) {
                    }

                    // A seat with no user or an empty userid becomes an empty seat, and the status
                    // only decides whether it is drawn locked.
                    if (info != null && !StringUtil.isEmptyOrNull(info.userid)) {
                        audioUserView.addUser(info.userid, info.usernumber, info.getAvatar(), info.nickname);
                        if (MicStatusInfo.isMute(status)) {
                            audioUserView.showMute(info.userid);
                        } else {
                            audioUserView.hideMute(info.userid);
                        }
                        if (MicStatusInfo.isVoice(status)) {
                            audioUserView.showVoice(info.userid);
                        } else {
                            audioUserView.hideVoice(info.userid);
                        }
                    } else {
                        audioUserView.addEmptySeat(MicStatusInfo.isLock(status));
                    }

                    index++;
                }
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAddAdmin(AddAdmin admin) {
        super.onAddAdmin(admin);
        // Compares by userid, so only an event for the local user changes the message panel's
        // admin state.
        if (admin.getUserid().equals(mUserInfo.userid)) {//给我设置管理员
            roomMsgRL.onBecomeAdmin();
        }
    }

    /**
     * Statuses 2 and 3 both refresh the music background, and other statuses are ignored.
     */
    @Override
    public void onAudioMixingStatus(MusicBgStatus status) {
        switch (status.status) {
            case 2:
                changeMusicBG();
                break;
            case 3:
                changeMusicBG();
                break;
        }
    }

    /**
     * Back first closes whatever is open: any visible panel, or a lowered bottom panel, which is
     * restored by doneTransViewDown. Only when nothing is open does it act like the close button.
     */
    @Override
    public void onBackPressed() {
        boolean canClose = true;
        if (adminUserRL != null && !adminUserRL.isHidden()) {
            canClose = false;
        }
        if (blackUserRL != null && !blackUserRL.isHidden()) {
            canClose = false;
        }
        if (userCardRL != null && !userCardRL.isHidden()) {
            canClose = false;
        }
        if (roomUserListRL != null && !roomUserListRL.isHidden()) {
            canClose = false;
        }
        if (roomMsgFullRL != null && !roomMsgFullRL.isHidden()) {
            canClose = false;
        }
        if (faHongBaoRL != null && !faHongBaoRL.isHidden()) {
            canClose = false;
        }
        // A panel that has been slid down counts as open, so back restores it instead of leaving
        // the room.
        if (!hasTransViewDown) {
            doneTransViewDown();
            canClose = false;
        }
        if (canClose) {
            iv_close.callOnClick();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_setting://设置，管理
                // Repeated fast taps on settings are dropped so the settings screen does not open
                // twice.
                if (ClickThrottle.isFastClick(Integer.valueOf(v.getId()))) {
                    return;
                }
                // Admins and the anchor get room settings, and everyone else gets the admin list.
                if (isAdmin() || isAnchor()) {//管理员或主播，打开房间设置
                    Intent intentsetting = new Intent();
                    intentsetting.putExtra("SHOWTITLE", mRoomInfo.getRoomTitle());
                    intentsetting.putExtra("ROOMPROFILE", mRoomInfo.room_intro);
                    intentsetting.putExtra("ROOMTYPE", mRoomInfo.voice_type);
                    intentsetting.putExtra("CATEID", mRoomInfo.showercateid);
                    intentsetting.putExtra("ROOMNUMBER", mRoomNumber);
                    // Only a flag for whether a password is set is passed, not the password
                    // itself.
                    intentsetting.putExtra("ROOM_HAS_PWD", !StringUtil.isEmptyOrNull(mRoomInfo.pwd));
                    ActivityRouter.getActivity("ROOMSETTINGACTIVITY").startActivity(this, intentsetting);
                } else {//观众，打开管理员名单
                    openAdminList();
                }
                break;
            case R.id.iv_share://分享
                showRoomShare();
                break;
            case R.id.iv_dtbq://点击表情
                showEmojiSvgaList();
                break;
            case R.id.iv_close://关闭
                showFloatView();
                break;
            case R.id.tv_ready:
                // The ready button is used once: it is removed, both connection layers connect,
                // and then the push starts.
                parentRL.removeView(tv_ready);
                if (RoomService.isServiceRunning()) {
                    RoomService.getInstance().connect();
                }
                if (roomConnectHelper != null) {
                    roomConnectHelper.connect();
                }
                startPush();
                break;
            case R.id.iv_choujiang:
                openChouJiangGame();
                break;
            case R.id.viewnumLL:
                showRoomUserList();
                break;
            case R.id.pointLL:
                showRankList();
                break;
            case R.id.iv_shaizi:
                randomShaiZi();
                break;
        }
    }

    /**
     * isAudioRoom must be set before super.onCreate, because the base class setup runs inside that
     * call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isAudioRoom = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDelAdmin(DelAdmin admin) {
        super.onDelAdmin(admin);
        // 我被取消管理员时，消息区同步失去管理权限
        if (admin.getUserid().equals(mUserInfo.userid)) {//给我I卸载管理员
            roomMsgRL.onLoseAdmin();
        }
    }

    @Override
    protected void onDestroy() {
        if (keyboardHeightObserver != null) {
            keyboardHeightObserver.release();
        }
        releaseSettingChangeObserver();
        if (beautyHelper != null) {
            beautyHelper.saveRoomBeautyConfig(this);
        }
        if (beautyHelper != null) {
            beautyHelper.onDestory();
        }
        // While the room is held, the push, the RTC and the OWT session are kept running past this
        // activity. The views and bitmaps are always released.
        if (!isHoldRoom) {
            stopRTC();
            stopPush();
        }
        if (mExecutorService != null) {
            // shutdown followed by shutdownNow also interrupts tasks that are still running, and
            // clearing the field prevents reuse.
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }
        //释放前台View
        releaseRoomViews();
        //释放图片
        releaseBitmaps();
        if (!isHoldRoom) {
            releasePush();
        }
        if (!isHoldRoom && useOwtRtc()) {
            OwtRtcManager.getInstance().release();
        }
        super.onDestroy();
    }

    /**
     * Every streamer error stops the push and tells the server the video stopped before the error
     * is sorted. Network and publish errors go to onPushDisConnected, and device or encoder errors
     * go to onDeviceError. Unlisted codes are treated as disconnects.
     */
    @Override
    public void onError(int what, int msg1, int msg2) {
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendVideoStop();
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.sendVideoStop();
        }
        stopPush();
        switch (what) {
            case -2004:
                Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_AV_ASYNC " + msg1 + "ms");
                onPushDisConnected();
                break;
            case -1007:
                Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_CONNECT_BREAKED");
                onPushDisConnected();
                break;
            case -2001:
                Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_ERROR_UNKNOWN");
                onDeviceError();
                break;
            case -2006:
                Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_ERROR_SERVER_DIED");
                onDeviceError();
                break;
            case -2002:
                Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_ERROR_START_FAILED");
                onDeviceError();
                break;
            case -1006:
                Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_CONNECT_FAILED");
                onPushDisConnected();
                break;
            case -1003:
                Log.d("RTMP_TAG", "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNKNOWN");
                onDeviceError();
                break;
            case -1004:
                Log.d("RTMP_TAG", "KSY_STREAMER_VIDEO_ENCODER_ERROR_UNSUPPORTED");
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
            case -2007:
                Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_ERROR_EVICTED");
                onDeviceError();
                break;
            case -1010:
                Log.d("RTMP_TAG", "KSY_STREAMER_ERROR_PUBLISH_FAILED");
                onPushDisConnected();
                break;
            default:
                Log.d("RTMP_TAG", "what=" + what + " msg1=" + msg1 + " msg2=" + msg2);
                onPushDisConnected();
                break;
        }
    }
}
