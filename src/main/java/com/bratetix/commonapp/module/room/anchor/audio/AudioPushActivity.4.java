package com.bratetix.commonapp.module.room.anchor.audio;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.agora.AgoraStreamerManager;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.popup.GuanLiDialog;
import com.bratetix.commonapp.module.room.manage.mic.ClearValueConfirmTip;
import com.bratetix.commonapp.module.room.manage.mic.MaiWeiManageDialog;
import com.bratetix.commonapp.module.room.tip.confirm.XiaMaiConfirmTip;
import com.bratetix.commonapp.module.room.dialog.hongbao.HongBaoQiangTipDialog;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.game.GameDialog;
import com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog;
import com.bratetix.commonapp.module.room.extra.RoomUIInfoChangeData;
import com.bratetix.commonapp.module.room.extra.audio.dialog.MicManageDialog;
import com.bratetix.commonapp.module.room.extra.audio.dialog.PaidanSuccessDialog;
import com.bratetix.commonapp.module.room.extra.audio.dialog.VoiceChangerDialog;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.VoiceUserViewControl;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.MusicPlayItem;
import com.bratetix.commonapp.module.room.profile.ProfilePopup;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.ui.dialog.SysTipDialog;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiListDialog;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roommsg.RoomHIndexView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.AudioRoomUserListRL;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.VerboseInfo;
import com.bratetix.rtcowt.OwtRtcManager;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.DisplayUtil;
import lib.util.StringUtil;

public class AudioPushActivity extends AnchorActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    AgoraStreamerManager mPublisher;

    private MicManageDialog newMaiManageDialog;

    private MaiWeiManageDialog maiWeiManageDialog;
    private GuanLiDialog guanLiDialog;

    private XiaMaiConfirmTip xiaMaiConfirmTip;
    private ClearValueConfirmTip clearValueConfirmTip;
    private VoiceChangerDialog voiceChangerDialog;

    private MicWaitUserRL micWaitUserRL;

    private UserCardRL userCardRL;


    private FaHongBaoRL faHongBaoRL;

    /**
     * 个人信息数据
     */
    UserCache mUserInfo;


    long viewAniTime = 150L;
    boolean hasTransViewDown = true;

    private SysTipDialog mSysTip;//系统提示dialog
    private NotifyUserData notifyUserData;// 用于通知请求，使用一个小内存缓存

    private AlertInfo mAlertInfo;

    private HongBaoQiangTipDialog hongBaoQiangTip;
    private HBQInfo mHoldHBQInfo;


    private EmojiListDialog emojiSvgaListDialog;

    MoreFunctionDialog mRoomFunctionDialog;

    private ProfilePopup mRoomProfilePop;
    private ArrayList<MicStatusInfo.User> mWaitMicUsers;//等待连麦列表


    private MusicPlayItem mPlayIngMusicBG;


    AudioAUserView audioAUserView;

    private VerboseInfo mVerboseInfo;

    private ExecutorService mExecutorService;

    private BeautyHelper beautyHelper;
    RoomBottomIconView bottomIconView;
    private FloatAdvFL floatAdvFL;
    private GameDialog mGameDialog;
    private ImageView iv_bg;
    private ImageView iv_close;
    private ImageView iv_setting;
    private ImageView iv_share;
    LuxGiftView luxGiftView;
    PaidanSuccessDialog orderPaiSuccessTip;
    private LinearLayout pointLL;
    private RoomHIndexView roomIndexView;
    RoomMsgRL roomMsgRL;
    AudioRoomUserListRL roomUserListRL;
    RoomWebRL roomWebRL;
    private LinearLayout room_baseinfo_ll;
    private RelativeLayout room_profileRL;
    private AlwaysMarqueeTextView room_profileView;
    RoomGiftRL roomgiftRL;
    private LinearLayout roompwdLL;
    private TextView tv_roomname;
    private View v_roomprofile_base;
    VoiceUserViewControl voiceUserViewControl;
    boolean isRtcOn = false;
    boolean isVideoing = false;

    /**
     * A single cached object is reused for every notification, with its user cache re-pointed on
     * each call, so holders see later updates.
     */
    private NotifyUserData thisNotifyUserData() {
        if (notifyUserData == null) {
            notifyUserData = new NotifyUserData();
        }
        notifyUserData.userCache = mUserInfo;
        return notifyUserData;
    }

    private AlertInfo thisAlertInfo() {
        if (mAlertInfo == null) {
            mAlertInfo = new AlertInfo();
        }
        return mAlertInfo;
    }


    private VerboseInfo thisVerboseInfo() {
        if (mVerboseInfo == null) {
            mVerboseInfo = new VerboseInfo();
        }
        return mVerboseInfo;
    }

    /**
     * A cached pool created lazily on first use and kept for later calls.
     */
    private ExecutorService thisExeService() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        return mExecutorService;
    }


    final void setRoomHIndex(int pos) {
        if (roomIndexView != null) {
            roomIndexView.setIndex(pos);
        }
    }

    /**
     * Unlike showMicWaitUser, this lists the users currently on mic, not the wait list.
     */
    final void showBossWaitUser() {
        micWaitUserRL.setAnchor(false);
        micWaitUserRL.setAdmin(true);
        micWaitUserRL.setListMode(1);
        micWaitUserRL.showUserList(voiceUserViewControl.getOnMicUsers());
    }

    final void showClearConfirm(int pos) {
        // Only admins or the anchor may clear the value; the dialog and its listener are built
        // once and reused.
        if (isAdmin() || isAnchor()) {
            if (clearValueConfirmTip == null) {
                clearValueConfirmTip = new ClearValueConfirmTip(this);
                clearValueConfirmTip.setListener(new ClearValueConfirmListener(this));
            }
            clearValueConfirmTip.setPosition(pos);
            clearValueConfirmTip.show();
        }
    }

    final void showEmojiSvgaList() {
        if (emojiSvgaListDialog == null) {
            emojiSvgaListDialog = new EmojiListDialog(this);
            emojiSvgaListDialog.setItemSelectListener(new EmojiSvgaSelectListener(this));
        }
        emojiSvgaListDialog.show();
    }

    final void showFaHongBao() {
        faHongBaoRL.show(this,mUserInfo);
    }

    // Without overlay permission ask for it, otherwise keep the room running in the background
    private void showFloatView() {
        // When the floating window is not supported, the room simply closes.
        if (isBuildVersionFloat()) {
            if (!Settings.canDrawOverlays(this)) {
                requestFloatPer();
            } else {
                moveToBack();
            }
        } else {
            finish();
        }
    }

    final void showGameList() {
        if (mGameDialog == null) {
            mGameDialog = new GameDialog(this);
            mGameDialog.setListener(new GameDialogListener(this));
        }
        mGameDialog.setRoomNumber(mRoomNumber);
        mGameDialog.show();
    }

    final void showGuanLiDilaog(String adminId, boolean canMute, boolean canTicket) {
        if (guanLiDialog == null) {
            guanLiDialog = new GuanLiDialog(this);
            guanLiDialog.setListener(new GuanLiDialogListener(this));
        }
        guanLiDialog.setAdminId(adminId);
        guanLiDialog.setCanMute(canMute);
        guanLiDialog.setCanTicket(canTicket);
        guanLiDialog.setAdminList(mAdminList);
        guanLiDialog.show();
    }

    final void showHBQDialog() {
        if (hongBaoQiangTip == null) {
            hongBaoQiangTip = new HongBaoQiangTipDialog(this);
            hongBaoQiangTip.setListener(new HongBaoQiangListener(this));
        }

        hongBaoQiangTip.setHBQInfo(mHoldHBQInfo);
        hongBaoQiangTip.show();
    }

    /**
     * Only the current user's own red-packet grab changes the locally shown balance; everyone
     * else's grab is just posted as a message line.
     */
    private void showHBQInfo(HBQInfo info) {
        if (info.getUserid().equals(mUserInfo.userid)) {
            // A balance or grab amount that fails to parse counts as 0, so a bad value never
            // throws. For example, a balance of "120" and a grab of "30" refresh the shown balance
            // to "150", while a balance of "abc" and a grab of "30" give "30".
            long dstValue = 0;
            try {
                dstValue = Long.parseLong(mUserInfo.balance);
            } catch (Exception e) {
            }
            long getValue = 0;
            try {
                getValue = Long.parseLong(info.getGet());
            } catch (Exception e) {
            }
            dstValue = dstValue + getValue;
            checkRefreshInfo(info.getUserid(), String.valueOf(dstValue), null, "", "", "");
        }
        thisVerboseInfo().setMsg(String.format(getResources().getString(R.string.qianghongbao_tip_format), info.getUsername(), info.getGet(), TxtCache.getCache(getApplication()).balance_name));
        roomMsgRL.postVerbose(thisVerboseInfo());
    }

    final void showMaiWeiManage(String index) {


        // Tapping the host seat puts the anchor straight on that seat, through both the service
        // and the connect helper whichever is present. Any other seat opens the seat manage
        // dialog.
        if (isZhuChiPosition(index)) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().upMicPosition(mUserInfo.usernumber, mUserInfo.nickname, index);
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.upMicPosition(mUserInfo.usernumber, mUserInfo.nickname, index);
            }
        } else {
            if (maiWeiManageDialog == null) {
                maiWeiManageDialog = new MaiWeiManageDialog(this);
                maiWeiManageDialog.setListener(new MaiWeiManageListener(this));
            }
            maiWeiManageDialog.setIsLock(isLockPosition(index));
            maiWeiManageDialog.setPosition(index);
            maiWeiManageDialog.setCanManage(true);
            maiWeiManageDialog.show();
        }
    }

    final void showMessageActivity() {
        ActivityRouter.getRouter("ROOMPRIVATEACTIVITY").startActivity(this, null);
    }

    private void showMicUser(String userid, boolean isLock, boolean isMute, int position) {
        if (isAdmin() || isAnchor()) {
            if (newMaiManageDialog == null) {
                newMaiManageDialog = new MicManageDialog(this);
                newMaiManageDialog.setListener(new MicManageListener(this));
            }
            newMaiManageDialog.setUserId(userid);
            newMaiManageDialog.setIsLock(isLock);
            newMaiManageDialog.setIsMute(isMute);
            newMaiManageDialog.setPosition(String.valueOf(position));
            newMaiManageDialog.setVoiceType(mRoomInfo.voice_type);
            newMaiManageDialog.setIsOnMic(isOnMic());

            // Forbidding is turned off only when the seat view has its seat enabled and the
            // current user's number equals the room number, which means the anchor is on their own
            // seat. In every other case it is allowed.
            if (audioAUserView != null) {
                if (audioAUserView.isSeatEnabled()) {
                    if (mUserInfo.usernumber.equals(mRoomNumber)) {
                        newMaiManageDialog.setCanForbid(false);
                    } else {
                        newMaiManageDialog.setCanForbid(true);
                    }

                } else {
                    newMaiManageDialog.setCanForbid(true);
                }
            } else {
                newMaiManageDialog.setCanForbid(true);
            }
            newMaiManageDialog.show();
        } else {//普通用户，显示用户信息
            if (StringUtil.isEmptyOrNull(userid)) {
                showMaiWeiManage(String.valueOf(position));
            } else {
                showUserInfo(userid, null, false);
            }

        }
    }

    final void showMicWaitUser() {
        micWaitUserRL.setAdmin(true);
        micWaitUserRL.setAnchor(true);
        micWaitUserRL.setListMode(0);
        micWaitUserRL.showUserList(mWaitMicUsers);

    }

    final void showMoreFunction() {
        if (mRoomFunctionDialog == null) {
            mRoomFunctionDialog = new MoreFunctionDialog(this);
            mRoomFunctionDialog.setIsAnchor(true);
            mRoomFunctionDialog.setRoomMode(1);
            mRoomFunctionDialog.setListener(new MoreFunctionListener(this));
        }
        // The flags that can change between showings are refreshed on every show, while the fixed
        // ones are set only when the dialog is built.
        mRoomFunctionDialog.setLuxEffectOn(luxGiftView.isEffectOn());
        mRoomFunctionDialog.setLuxSoundOn(luxGiftView.isSoundOn());
        // Beauty is offered only on the non-OWT path.
        mRoomFunctionDialog.setBeautyEnabled(!useOwtRtc());
        mRoomFunctionDialog.show();
    }

    final void showMusicShare() {
        Intent intent = new Intent();
        // The music currently playing in the service wins. If the service is not running, the last
        // known value is sent, which may be null.
        if (RoomService.isRunning()) {
            mPlayIngMusicBG = RoomService.getInstance().playingMusic;
        }
        intent.putExtra("MUSICPLAYING", mPlayIngMusicBG);
        float volume;
        if (useOwtRtc()) {
            volume = OwtRtcManager.getInstance().getAudioMixVolume();
        } else {
            volume = mPublisher.getAudioMixVolume();
        }
        intent.putExtra("AUDIOMIXVOLUMN", volume);
        ActivityRouter.getRouter("MUSICSHAREACTIVITY").startActivity(this, intent);
    }

    private void showPaiDanSuccess() {
        if (orderPaiSuccessTip == null) {
            orderPaiSuccessTip = new PaidanSuccessDialog(this);
        }
        orderPaiSuccessTip.show();
        // The paidan success tip is followed by a runnable posted after 1500 ms.
        runAbsHandler(new AudioPushOrderTipRunnable(this), 1500);

    }


    private void showRankList() {
        Intent intent = new Intent();
        intent.putExtra("USERID", mRoomInfo.userid);
        intent.putExtra("ROOMNUMBER", mRoomNumber);
        ActivityRouter.getRouter("ROOMRANKACTIVITY").startActivity(this, intent);
    }

    final void showRoomProfile() {
        // An empty intro shows no popup at all.
        if (StringUtil.isEmptyOrNull(mRoomInfo.room_intro)) {
            return;
        }
        int width;
        View anchor = null;
        // The popup width comes from the first view that exists, with the screen width as the last
        // fallback. room_profileRL then overrides the anchor but keeps that width.
        if (room_profileView != null) {
            width = room_profileView.getWidth();
            anchor = room_profileView;
        } else if (v_roomprofile_base != null) {
            anchor = v_roomprofile_base;
            width = anchor.getWidth();
        } else {
            DisplayMetrics dm = DisplayUtil.getDisplayMetrics(this);
            width = dm.widthPixels;
        }
        if(room_profileRL!=null){
            anchor=room_profileRL;
        }

        // With no anchor view the popup cannot be placed, so nothing is shown.
        if (anchor == null) {
            return;
        }
        if (mRoomProfilePop == null) {
            mRoomProfilePop = new ProfilePopup(this, width);
        }
        mRoomProfilePop.setProfileText(mRoomInfo.room_intro);
        mRoomProfilePop.show(anchor, 0, 0, 1);
    }


    private void showRoomUserList() {
        int width = 0;
        if (roomUserListRL != null) {
            width = roomUserListRL.getWidth();
            roomUserListRL.showWithAnim(width, viewAniTime);
        }
    }

    final void showRoomView() {
        bottomIconView.showIcons();
        // When the translatable views are down, messages are always visible. Otherwise they show
        // only if the open gift or game panel is itself showing.
        if(hasTransViewDown){
            roomMsgRL.setVisibility(View.VISIBLE);
        }else {
            if (bottomIconView.isGameShowing()) {
                if (roomWebRL.isShowing()) {
                    roomMsgRL.setVisibility(View.VISIBLE);
                } else {
                    roomMsgRL.setVisibility(View.INVISIBLE);
                }
            } else if (bottomIconView.isGiftShowing()) {
                if (roomgiftRL.isShowing()) {
                    roomMsgRL.setVisibility(View.VISIBLE);
                } else {
                    roomMsgRL.setVisibility(View.INVISIBLE);
                }
            } else {
                if (roomgiftRL.isShowing()) {
                    roomMsgRL.setVisibility(View.VISIBLE);
                }else {
                    roomMsgRL.setVisibility(View.INVISIBLE);
                }
            }
        }

        tv_roomname.setVisibility(View.VISIBLE);
        iv_close.setVisibility(View.VISIBLE);
        iv_share.setVisibility(View.VISIBLE);
        iv_setting.setVisibility(View.VISIBLE);
        room_baseinfo_ll.setVisibility(View.VISIBLE);
        floatAdvFL.setVisibility(View.VISIBLE);
        pointLL.setVisibility(View.VISIBLE);
        roompwdLL.setVisibility(View.VISIBLE);



    }

    final void showSelfVideo() {
        isVideoing = true;
        // The main screen fills the whole view and the sub screen shrinks to 1% of it, so
        // effectively only the main stream is visible.
        mPublisher.setRtcMainScreenRect(0, 0, 1, 1, 0);
        mPublisher.setRtcSubScreenRect(0, 0, 0.01f, 0.01f, 0);
        mPublisher.setRtcMainScreen(1);
        mPublisher.enableRtcVideo(true);
        if (iv_bg != null) {
            iv_bg.setVisibility(View.INVISIBLE);
        }
        bottomIconView.setVideoOn(isVideoing);
    }

    private void showSysTip(String tip) {
        if (mSysTip == null) {
            mSysTip = new SysTipDialog(this);
        }
        mSysTip.setTip(tip);
        mSysTip.show();
    }

    final void showUserInfo(String userid, String usernumber, boolean isAdmin) {
        userCardRL.setUserId(userid);
        userCardRL.setUserNumber(usernumber);
        userCardRL.setIsMicUser(isAdmin);
        userCardRL.setRoomNumber(mRoomNumber);
        userCardRL.setAdmins(mAdminList);
        userCardRL.setActivity(this);
        userCardRL.setIsAudioRoom(true);
        // The anchor check prefers the userid. The user number is used only when there is no
        // userid, and with neither set the anchor flag is left unchanged.
        if (!StringUtil.isEmptyOrNull(userid)) {
            userCardRL.setIsAnchor(userid.equals(mRoomInfo.userid));
        } else {
            if (!StringUtil.isEmptyOrNull(usernumber)) {
                userCardRL.setIsAnchor(usernumber.equals(mRoomInfo.usernumber));
            }
        }
        userCardRL.show();
    }

    /**
     * Voice changing needs an active RTC session, so the dialog is not shown before startRTC.
     */
    final void showVoiceChanger() {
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
            xiaMaiConfirmTip.setListener(new XiaMaiConfirmListener(this));
        }
        xiaMaiConfirmTip.show();
    }

    /**
     * A caller-supplied intent keeps its extras and only gets its target class set; a null intent
     * gets a new one.
     */
    public static void startFrom(Context cxt, Intent intent) {
        if (intent == null) {
            intent = new Intent(cxt, AudioPushActivity.class);
        } else {
            intent.setClass(cxt, AudioPushActivity.class);
        }
        cxt.startActivity(intent);
    }

    private void startPush() {
        if (useOwtRtc()) {
        }
    }

    final void startRTC(String localhost) {
        // Guard against a second start; isRtcOn is set only once a start has gone through.
        if (isRtcOn) {
            return;
        }
        if (useOwtRtc()) {
            // When the activity is resumed from the floating window, the engine is already
            // running, so only the mute state and UI are restored.
            if (!isResumeFromFloat) {
                if (RoomService.isRunning()) {
                    RoomService.getInstance().startOwtRtc();
                }
                if (roomConnectHelper != null) {
                    owtThreadInstance().execute(new RtcStartTask(this));
                }
            }
            // The mic state follows the seat control when it is in use; otherwise the anchor joins
            // muted.
            if (useViewControl()) {
                if (voiceUserViewControl.isSelfMicOpen()) {
                    unMuteSelf();
                } else {
                    muteSelf(true);
                }
            } else {
                muteSelf(true);
            }
            isRtcOn = true;
            return;
        }
        // Self video is hidden before joining, so the anchor starts audio-only until showSelfVideo
        // is called.
        hideSelfVideo();
        if (!isResumeFromFloat) {
            mPublisher.startRtcWithFlag(localhost, mUserInfo.getAgoraUid(), true);
        }

        if (beautyHelper != null) {
            beautyHelper.updateFaceunitParams();
        }


        if (useViewControl()) {
            if (voiceUserViewControl.isSelfMicOpen()) {
                unMuteSelf();
            } else {
                muteSelf(true);
            }
        } else {
            muteSelf(true);
        }

        // The speakerphone volume is set only on the publisher path. The other RTC path returns
        // before this point.
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float curVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The current music-stream volume as a fraction of its maximum, for example 9 of 15 gives
        // 0.6. That fraction becomes the speakerphone volume, so the call follows the device
        // volume at start.
        float scale = curVolume / maxVolume;
        mPublisher.setSpeakerphoneVolume(scale);

        isRtcOn = true;
        // The observer is registered only on the publisher path, and stopRTC releases it only on
        // that same path, so the two stay paired.
        registSettingChangeObserver();
    }

    private void stopPush() {
        if (useOwtRtc()) {
        }
    }

    private void stopRTC() {
        if (isRtcOn) {
            // The OWT path returns before releaseSettingChangeObserver because it never registered
            // one.
            if (useOwtRtc()) {
                OwtRtcManager.getInstance().stop();
                isRtcOn = false;
                return;
            }
            if (mPublisher != null) {
                mPublisher.stopRtc();
            }
            isRtcOn = false;
            releaseSettingChangeObserver();
        }
    }

    private RoomUIInfoChangeData roomUIInfoChangeData;

    private RoomUIInfoChangeData thisRoomUIData() {
        if (roomUIInfoChangeData == null) {
            roomUIInfoChangeData = new RoomUIInfoChangeData();
        }
        return roomUIInfoChangeData;
    }


    final void toChatActivity(String userId, String userName) {
        Intent intent = new Intent();
        intent.putExtra("USERID", userId);
        intent.putExtra("NICKNAME", userName);
        ActivityRouter.getRouter("ROOMCHATACTIVITY").startActivity(this, intent);
    }


    /**
     * 去开守护
     */
    final void toKaiShouHu() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", mRoomNumber);
        ActivityRouter.getRouter("KAISHOUHUACTIVITY").startActivity(this, intent);
    }

    /**
     * 去喇叭列表
     */
    final void toLabaHall() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", mRoomNumber);
        intent.putExtra("ISONMAI", isOnMic());
        ActivityRouter.getRouter("LABALISTACTIVITY").startActivity(this, intent);
    }

    /**
     * The list moves only while it is showing; per is passed through unchanged.
     */
    private void transRoomViewX(float per) {
        if (roomUserListRL != null) {
            if (roomUserListRL.isShowing()) {
                roomUserListRL.transX(per);
            }


        }
    }


}
