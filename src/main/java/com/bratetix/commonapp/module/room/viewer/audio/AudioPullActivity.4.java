package com.bratetix.commonapp.module.room.viewer.audio;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import com.bratetix.agora.AgoraStreamerManager;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.screen.ScreenCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.module.message.chat.event.SendInviteData;
import com.bratetix.commonapp.module.rank.room.view.RoomRankMiniView;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.game.GameDialog;
import com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog;
import com.bratetix.commonapp.module.room.extra.audio.dialog.MicManageDialog;
import com.bratetix.commonapp.module.room.extra.audio.dialog.PaidanSuccessDialog;
import com.bratetix.commonapp.module.room.extra.audio.userview.OrderUserView;
import com.bratetix.commonapp.module.room.extra.audio.userview.SecretUserView;
import com.bratetix.commonapp.module.room.extra.audio.userview.ShouHuModeView;
import com.bratetix.commonapp.module.room.extra.audio.userview.VoiceMarryView;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.VoiceUserViewControl;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.MusicPlayItem;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
import com.bratetix.commonapp.module.room.manage.GuanLiDialog;
import com.bratetix.commonapp.module.room.manage.hongbao.HongBaoQiangTipDialog;
import com.bratetix.commonapp.module.room.manage.mic.ClearValueConfirmTip;
import com.bratetix.commonapp.module.room.manage.mic.MaiWeiManageDialog;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiListDialog;
import com.bratetix.commonapp.widget.view.audioroom.AudioUserView;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomflymsg.FirstMarqueeFlyView;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roommsg.RoomHIndexView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.AudioRoomUserListRL;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.rtcowt.OwtRtcManager;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

public class AudioPullActivity extends ViewerActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    private boolean isHoldRoom = false;
    private boolean isOnMic = false;
    private boolean hasInvited = false;

    private ShowingGiftRL showingGiftRL;
    VoiceMarryView voiceMarryView;
    LuxGiftView luxGiftView;
    RoomGiftRL roomgiftRL;
    RoomMsgRL roomMsgRL;
    AudioUserView audioUserView;
    RoomWebRL roomWebRL;
    AudioRoomUserListRL roomUserListRL;

    private String mRoomTicketId;
    private MusicPlayItem mPlayIngMusicBG;
    private ImageView iv_bg;
    UserCache mUserInfo;

    AudioAUserView audioAUserView;
    private AlwaysMarqueeTextView room_profileView;

    private OrderUserView orderUserView;
    PaidanSuccessDialog orderPaiSuccessTip;
    private ShouHuModeView shouhuModeView;
    private SecretUserView secretUserView;
    MixUserListView mixuserListView;

    //administrator
    private AdminUserRL adminUserRL;
    private BlackUserRL blackUserRL;
    private MicWaitUserRL micWaitUserRL;
    private RedPackFramLayout redpackFL;
    private ServiceRedPackFramLayout serviceredpackFL;
    private NormalFlyMsgView roomFlyMsgFL;

    RoomBottomIconView bottomIconView;

    private EmojiListDialog emojiSvgaListDialog;
    private FaHongBaoRL faHongBaoRL;
    private GameDialog mGameDialog;
    private HongBaoQiangTipDialog hongBaoQiangTip;
    private FirstMarqueeFlyView firstPaoDao;
    private UserCardRL userCardRL;
    private RoomHIndexView roomIndexView;
    private ChouJiangGameWebRL choujiangView;

    MoreFunctionDialog mRoomFunctionDialog;
    private ClearValueConfirmTip clearValueConfirmTip;

    AgoraStreamerManager mPublisher;
    private ContentObserver mSettingObserver;
    VoiceUserViewControl voiceUserViewControl;//麦上用户的控制类，刷新麦上的信息

    String micPos;
    private GuanLiDialog guanLiDialog;
    private MaiWeiManageDialog maiWeiManageDialog;
    private MicManageDialog newMaiManageDialog;
    private ArrayList<MicStatusInfo.User> mWaitMicUsers;
    private ArrayList<MicStatusInfo.User> mOnMicUsers;
    private HBQInfo mHoldHBQInfo;
    private RoomRankMiniView roomMiniRankView;

    /**
     * Views that only exist for some room layouts are null-checked before release; the rest are
     * expected to be created in every layout.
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
        if (roomUserListRL != null) {
            roomUserListRL.release();
        }
        if (choujiangView != null) {
            choujiangView.release();
        }

        if (room_profileView != null) {
            room_profileView.release();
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
            // The marriage view is told whether this user is holding the room when it is released.
            voiceMarryView.release(isHoldRoom);
        }

        if (secretUserView != null) {
            secretUserView.release();
        }

        if (mixuserListView != null) {
            mixuserListView.release();
        }

        if (roomMiniRankView != null) {
            roomMiniRankView.release();
        }
    }

    /**
     * Unregisters the settings observer at most once; nulling it makes repeated calls do nothing.
     */
    private void releaseSettingChangeObserver() {
        if (mSettingObserver != null) {
            final ContentResolver resolver = getApplicationContext().getContentResolver();
            resolver.unregisterContentObserver(mSettingObserver);
            mSettingObserver = null;
        }
    }

    private void requestFloatPer() {
        // The result arrives in onActivityResult with request code 24, which must match the
        // handler.
        Intent paramContext = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + this.getPackageName()));
        startActivityForResult(paramContext, 24);
    }

    /**
     * Recomputes how tall the room message list may grow, so that it never overlaps the mic-seat
     * area.
     */
    final void resizeMsgMaxHeight() {
        int deditance = 0;
        if (useViewControl()) {
            if (voiceUserViewControl.getUserView() != null) {
                int bottom = (int) DisplayUtil.getViewBottomY(voiceUserViewControl.getUserView());
                int height = ScreenCache.getCache(getApplication()).screenHeight;
                deditance = height - bottom;
            }
        } else {
            if (audioUserView != null && audioUserView.getVisibility() == View.VISIBLE) {
                int bottom = (int) DisplayUtil.getViewBottomY(audioUserView);
                int height = ScreenCache.getCache(getApplication()).screenHeight;
                deditance = height - bottom;
            }
        }

        // The message area is capped at one third of the screen height, and it shrinks further to
        // the gap below the mic-seat view when that gap is smaller. For example, with a 1920 px
        // screen the cap is 639; if the seats end at y=1500 the gap is 420 and 420 is used.
        int maxHeight = (int) (ScreenCache.getCache(getApplication()).screenHeight * 0.333f);
        // A distance of 0 means no seat view was measured (absent or not visible), so the
        // one-third cap stays as it is.
        if (deditance != 0) {
            if (deditance < maxHeight) {
                maxHeight = deditance;
            }
        }
        if (roomMsgRL != null) {
            roomMsgRL.applyMaxHeight(maxHeight, true);
            if (roomFlyMsgFL != null) {
                // The fly-message layer is anchored to the top of the message list, so it has to
                // be set after applyMaxHeight has changed that top.
                roomFlyMsgFL.setBottomY(roomMsgRL.getMsgTop());
            }
        }

    }

    /**
     * Copies mic and message state held by the background service, or by the room manager when the
     * service is not running, into this activity's views, so a reopened room shows the current
     * seats and chat.
     */
    private void restoreUserControl() {
        VoiceUserViewControl ctl = null;
        if (RoomService.isServiceRunning()) {
            ctl = RoomService.getInstance().getAudioControl();
        } else {
            ctl = AudioRoomManager.getInstance().getUserViewControl();
        }
        if (ctl != null) {
            ctl.copyStateTo(voiceUserViewControl);
            // Refresh first so that the wait and on-mic lists read below come from the restored
            // state.
            voiceUserViewControl.refreshUsers();//恢复后，更新麦上和麦下用户信息
            mWaitMicUsers = voiceUserViewControl.getWaitMicUsers();
            mOnMicUsers = voiceUserViewControl.getOnMicUsers();

        }

        if (bottomIconView != null) {
            boolean show = false;
            if (useViewControl()) {
                show = voiceUserViewControl.isShowWaitMic();
            }
            // A null or empty wait list shows a count of 0; the badge visibility only follows the
            // control when view control is in use.
            if (ListUtil.isEmptyOrNull(mWaitMicUsers)) {
                bottomIconView.setWaitMicCount(0, show);
            } else {
                bottomIconView.setWaitMicCount(mWaitMicUsers.size(), show);
            }
        }

        RoomMsgRL server = null;
        if (RoomService.isServiceRunning()) {
            server = RoomService.getInstance().getMsgView();
        } else {
            server = AudioRoomManager.getInstance().getRoomMsgView();
        }
        if (server != null) {
            server.copyStateTo(roomMsgRL);
            roomMsgRL.refresh();
        }

        if (roomgiftRL != null) {
            // Runs even when nothing was restored, in which case the on-mic list may still be
            // null.
            roomgiftRL.setMicUsers(mRoomInfo, mOnMicUsers);
        }

    }


    private void resumePush() {
        if (mPublisher != null) {
            mPublisher.getStreamer().onResume();
            // Stops the streamer repeating the last frame, which holds while it is paused.
            mPublisher.getStreamer().setEnableRepeatLastFrame(false);
        }
    }

    /**
     * Connects to the room socket through the service when it is alive, otherwise through the
     * local connect helper. Secret rooms use their own socket host.
     */
    private void roomInit() {
        if (RoomService.serviceAlive) {
            // If the service is flagged alive but has no running instance, no connection is made
            // here.
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().setNickname(mUserInfo.nickname);
                if (isSecretRoom()) {
                    RoomService.getInstance().setRoomUrl(UrlConfig.websocketSecretHost);
                } else {
                    RoomService.getInstance().setRoomUrl(UrlConfig.websocketYuyinHost);
                }
                RoomService.getInstance().setRoomNumber(mRoomNumber);
                RoomService.getInstance().setToken(mUserInfo.token);
                RoomService.getInstance().setUserId(mUserInfo.userid);
                RoomService.getInstance().setUserNumber(mUserInfo.usernumber);
                RoomService.getInstance().connect();
            }
        } else {
            roomConnectHelper.setNickname(mUserInfo.nickname);
            if (isSecretRoom()) {
                roomConnectHelper.setRoomUrl(UrlConfig.websocketSecretHost);
            } else {
                roomConnectHelper.setRoomUrl(UrlConfig.websocketYuyinHost);
            }
            roomConnectHelper.setRoomNumber(mRoomNumber);
            roomConnectHelper.setToken(mUserInfo.token);
            roomConnectHelper.setUserId(mUserInfo.userid);
            roomConnectHelper.setUserNumber(mUserInfo.usernumber);
            roomConnectHelper.connect();
        }
        // The RTC starter is delayed by one second, after the socket connect has been requested.
        runAbsHandler(new AudioPullRtcStarter(this), 1000);
    }

    /**
     * Sends the room invite at most once per activity instance. The flag is set before the ticket
     * check, so an empty ticket id also uses up the single attempt.
     */
    private void sendInvite() {
        if (hasInvited) {
            return;
        }
        hasInvited = true;
        if (StringUtil.isEmptyOrNull(mRoomTicketId)) {
            return;
        }
        SendInviteData sendInviteData = new SendInviteData();
        sendInviteData.ticketid = mRoomTicketId;
        sendInviteData.roomnumber = mRoomNumber;
        sendInviteData.valied = "1";
        // Secret rooms tag the invite with type "0"; other rooms leave invite_type unset.
        if (isSecretRoom()) {
            sendInviteData.invite_type = "0";
        }
        EventBus.getDefault().post(sendInviteData);

    }

    final void setRoomHIndex(int index) {
        if (roomIndexView != null) {
            roomIndexView.setIndex(index);
        }
    }

    private void showAnchorVideo() {
        iv_bg.setVisibility(View.INVISIBLE);
    }

    final void showBossWaitUser() {
        micWaitUserRL.setAnchor(false);
        micWaitUserRL.setAdmin(isAdmin() || isAnchor());
        micWaitUserRL.setListMode(1);
        micWaitUserRL.showUserList(voiceUserViewControl.getBossUsers());
    }

    /**
     * Only admins or the anchor can open the clear confirmation; the dialog is created once and
     * reused with the new mode.
     */
    final void showClearConfirm(int mode) {
        if (isAdmin() || isAnchor()) {
            if (clearValueConfirmTip == null) {
                clearValueConfirmTip = new ClearValueConfirmTip(this);
                clearValueConfirmTip.setListener(new ClearValueConfirmListener(this));
            }
            clearValueConfirmTip.setMode(mode);
            clearValueConfirmTip.show();
        }
    }

    final void showEmojiSvgaList() {
        if (emojiSvgaListDialog == null) {
            emojiSvgaListDialog = new EmojiListDialog(this);
            emojiSvgaListDialog.setItemSelectListener(new EmojiSelectListener(this));
        }
        emojiSvgaListDialog.show();
    }

    final void showFaHongBao() {
        faHongBaoRL.showPanel(this, mUserInfo);
    }

    /**
     * Builds without float support close the room outright. Otherwise the room is moved to the
     * background only once overlay permission is held, and if it is not held the user is sent to
     * grant it first.
     */
    private void showFloatView() {
        if (!isBuildVersionFloat()) {//不支持悬浮窗时直接关闭
            finish();
            return;
        }

        if (!Settings.canDrawOverlays(this)) {
            //启动Activity让用户授权
            requestFloatPer();
        } else {
            moveToBack();
        }
    }

    final void showGameList() {
        if (mGameDialog == null) {
            mGameDialog = new GameDialog(this);
            mGameDialog.setListener(new GameSelectListener(this));
        }
        mGameDialog.setRoomNumber(mRoomNumber);
        mGameDialog.show();
    }

    final void showGuanLiDilaog(String number, boolean locked, boolean muted) {
        if (guanLiDialog == null) {
            guanLiDialog = new GuanLiDialog(this);
            guanLiDialog.setListener(new RoomManageListener(this));
        }
        guanLiDialog.setUserNumber(number);
        guanLiDialog.setLocked(locked);
        guanLiDialog.setMuted(muted);
        guanLiDialog.setAdminList(mAdminList);
        guanLiDialog.show();
    }

    final void showHBQDialog() {
        if (hongBaoQiangTip == null) {
            hongBaoQiangTip = new HongBaoQiangTipDialog(this);
            hongBaoQiangTip.setListener(new ShareListener(this));
        }
        hongBaoQiangTip.setHBQInfo(mHoldHBQInfo);
        hongBaoQiangTip.show();
    }

    private void showHBQInfo(HBQInfo hbqInfo) {
        // Only the user who grabbed the red packet gets a balance refresh; every grab is still
        // written to the message list below.
        if (hbqInfo.getUserid().equals(mUserInfo.userid)) {
            long balance = 0;
            long get = 0;
            // A malformed or null balance string is swallowed and leaves the balance at 0 rather
            // than aborting the refresh.
            try {
                balance = Long.parseLong(mUserInfo.balance);
            } catch (Exception e) {
            }
            try {
                get = Long.parseLong(hbqInfo.getGet());
            } catch (Exception e) {
            }
            // The new balance is the parsed balance plus the parsed amount grabbed. A value that
            // fails to parse counts as 0, so a balance of "120" with an unreadable amount gives
            // "120", and "120" with "30" gives "150".
            checkRefreshInfo(hbqInfo.getUserid(), String.valueOf(balance + get), null, "", "", "");
        }

        thisVerboseInfo().setMsg(String.format(getResources().getString(R.string.qianghongbao_tip_format), hbqInfo.getUsername(), hbqInfo.getGet(), TxtCache.getCache(getApplication()).balance_name));
        roomMsgRL.addMsg(thisVerboseInfo());
    }

    /**
     * Admins and the anchor who tap the host seat take it directly when not already on a mic;
     * tapping any other seat opens lock and mute management. Ordinary users are ignored on the
     * host seat or when already seated, shown the wait list on a locked seat, and otherwise
     * offered a mic application.
     */
    final void showMaiWeiManage(String positon) {
        micPos = positon;
        if (isAdmin(mUserInfo.userid) || isAnchor(mUserInfo.userid)) {//管理员点击麦位
            if (isZhuChiPosition(micPos)) {//首位的，直接上麦
                if (!isOnMic()) {//自己不在麦上的状态才能上麦
                    // Both the service and the local helper may send the apply, each when it is
                    // present.
                    if (RoomService.isServiceRunning()) {
                        RoomService.getInstance().sendMicApplyFull(mUserInfo.usernumber, mUserInfo.nickname, micPos, mUserInfo.gender);
                    }

                    if (roomConnectHelper != null) {
                        roomConnectHelper.sendMicApplyFull(mUserInfo.usernumber, mUserInfo.nickname, micPos, mUserInfo.gender);
                    }
                }
            } else {//其他麦位，操作锁麦或开关麦
                if (maiWeiManageDialog == null) {
                    maiWeiManageDialog = new MaiWeiManageDialog(this);
                    maiWeiManageDialog.setListener(new MicPosListener(this));
                }
                maiWeiManageDialog.setLocked(isLockPosition(positon));
                maiWeiManageDialog.setMicPos(micPos);
                maiWeiManageDialog.setOnMic(isOnMic());
                maiWeiManageDialog.show();
            }
        } else if (isZhuChiPosition(positon)) {
            return;
        } else if (isOnMic()) {//已经在麦上的人，无法上麦
            return;
        } else if (isLockPosition(positon)) {//离麦用户点击，并且是锁麦位，提示邀请上麦
            showMicWaitUser();
        } else {
            showShangMaiApplyTip();
        }
    }

    final void showMessageActivity() {
        ActivityRouter.getActivity("ROOMPRIVATEACTIVITY").startActivity(this, null);
    }

    /**
     * Admins and the anchor get the seat management dialog; other users apply for an empty seat or
     * open the profile of the user seated there.
     */
    private void showMicUser(String userid, boolean locked, boolean muted, int realMicposition) {
        if (isAdmin() || isAnchor()) {
            //房管点击头像
            if (newMaiManageDialog == null) {
                newMaiManageDialog = new MicManageDialog(this);
                newMaiManageDialog.setListener(new UserActionListener(this));
            }
            newMaiManageDialog.setUserId(userid);
            newMaiManageDialog.setLocked(locked);
            newMaiManageDialog.setMuted(muted);
            newMaiManageDialog.setMicId(String.valueOf(realMicposition));
            newMaiManageDialog.setMode(mRoomInfo.voice_type);
            newMaiManageDialog.setShangmaiDisabled(isOnMic());
            if (audioAUserView != null) {
                // Precedence: && binds before ?:, so seating is refused only when the seat view
                // reports seats enabled and the current user's number equals the room number;
                // every other case allows it.
                boolean shangMaiAllowd = audioAUserView.isSeatEnabled() && mUserInfo.usernumber.equals(mRoomNumber) ? false : true;
                newMaiManageDialog.setShangmaiAllowed(shangMaiAllowd);
            } else {
                newMaiManageDialog.setShangmaiAllowed(true);
            }
            newMaiManageDialog.show();
        } else {
            // An empty user id means the seat is vacant.
            if (StringUtil.isEmptyOrNull(userid)) {//空的，去申请麦
                //用户点击头像
                showMaiWeiManage(String.valueOf(realMicposition));
            } else {//非空，去查看资料
                showUserInfo(userid, null, false);
            }
        }
    }

    /**
     * List mode 0 shows the normal wait queue; showBossWaitUser uses mode 1 with the control's
     * boss users.
     */
    final void showMicWaitUser() {
        micWaitUserRL.setAnchor(false);
        micWaitUserRL.setAdmin(isAdmin() || isAnchor());
        micWaitUserRL.setListMode(0);
        micWaitUserRL.showUserList(mWaitMicUsers);
    }

    final void showMoreFunction() {
        if (mRoomFunctionDialog == null) {
            mRoomFunctionDialog = new MoreFunctionDialog(this);
            mRoomFunctionDialog.setAnchorMode(false);
            mRoomFunctionDialog.setRoomType(1);
            mRoomFunctionDialog.setListener(new MoreFunctionListener(this));
        }
        mRoomFunctionDialog.setLuxShowEnabled(luxGiftView.isLuxShowEnabled());
        mRoomFunctionDialog.setLuxSoundEnabled(luxGiftView.isLuxSoundEnabled());
        mRoomFunctionDialog.setStreamerOptionsEnabled(!useOwtRtc());
        mRoomFunctionDialog.show();
    }


    final void showMusicShare() {
        Intent intent = new Intent();
        // When the service runs, its current track replaces the cached one; otherwise the last
        // cached item, possibly null, is passed on.
        if (RoomService.isServiceRunning()) {
            mPlayIngMusicBG = RoomService.getInstance().currentMusicItem;
        }
        intent.putExtra("MUSICPLAYING", mPlayIngMusicBG);
        // The mix volume comes from the OWT engine when it is in use, otherwise from the
        // publisher, which is assumed to be non-null on that path.
        intent.putExtra("AUDIOMIXVOLUMN", useOwtRtc() ? OwtRtcManager.getInstance().getAudioMixVolume() : mPublisher.getBgMusicVolume());
        ActivityRouter.getActivity("MUSICSHAREACTIVITY").startActivity(this, intent);
    }

    private void showPaiDanSuccess() {
        if (orderPaiSuccessTip == null) {
            orderPaiSuccessTip = new PaidanSuccessDialog(this);
        }
        orderPaiSuccessTip.show();
        // The dispatch-success tip is dismissed automatically after 1.5 seconds.
        runAbsHandler(new OrderPaiTipCancelRunnable(this), 1500);
    }

    private void showRankList() {
        Intent intent = new Intent();
        intent.putExtra("USERID", mRoomInfo.userid);
        intent.putExtra("ROOMNUMBER", mRoomNumber);
        ActivityRouter.getActivity("ROOMRANKACTIVITY").startActivity(this, intent);
    }
}
