package com.bratetix.commonapp.module.room.anchor.normal;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bratetix.agora.AgoraStreamerManager;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog;
import com.bratetix.commonapp.module.room.dialog.pk.all.PkAllListDialog;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LianMaiPkManageDialog;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.TeamPkFinishTipDialog;
import com.bratetix.commonapp.module.room.extra.pk.PkToDialog;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.manage.lianmai.UserLianMaiApplyListDialog;
import com.bratetix.commonapp.module.room.manage.pk.PkFriendListDialog;
import com.bratetix.commonapp.module.room.manage.pk.PkModeChooseDialog;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.ui.dialog.SysTipDialog;
import com.bratetix.commonapp.widget.dialog.web.HelpTipDialog;
import com.bratetix.commonapp.widget.dialog.web.WebTipDialog;
import com.bratetix.commonapp.widget.view.lianmai.LianMaiIconView;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomflymsg.FirstMarqueeFlyView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgift.GiftReceUser;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuIconView;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuListView;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.bratetix.live.entity.UserLianMaiApplyInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.StringUtil;

public class FullScreenPushActivity extends AnchorActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    private RelativeLayout anchorRL;
    BeautyHelper beautyHelper;
    RoomBottomIconView bottomIconView;
    private DayTaskFloatView dayTaskView; // 签到流动框
    private FirstMarqueeFlyView firstPaoDao;//首次进入直播间跑道
    private FloatAdvFL floatAdvFL;
    private GuiZuIconView guizuIconView;
    private int halfVideoHeight;
    private int halfVideoY;
    private boolean isPkEndTime;
    boolean isPkStartTime;
    private ImageView iv_choujiang;
    private ImageView iv_close;
    private ImageView iv_fansgroup;
    ImageView iv_pu_above_bottom_extra;
    private ImageView iv_push_above_bottom;//pk时盖住视频上下两段的图片
    private ImageView iv_push_above_top;
    private ImageView iv_screenbg;
    private LianMaiIconView lianmaiIconView;
    private LianMaiPkManageDialog lmpkGuanLiDialog;
    LuxGiftView luxGiftView;
    private AlertInfo mAlertInfo;
    private ArrayList<UserLianMaiApplyInfo> mApplyLianMaiUsers;
    private ExecutorService mExecutorService;
    protected GLSurfaceView mGLView;
    private ArrayList<MicStatusInfo.User> mMicWaitUsers;
    Bitmap mPkBGBitmap;
    Bitmap mPkExtraBitmap;
    AgoraStreamerManager mPublisher;
    MoreFunctionDialog mRoomFunctionDialog;
    Bitmap mScreenBGBM;
    private SysTipDialog mSysTip;
    TeamPkStartInfo mTeamPkStartInfo;
    UserCache mUserInfo;
    private MicWaitUserRL micWaitUserRL;
    private PathImageTouchView pathImageTouchView;
    private PkAllListDialog pkAllListDialog;
    private WebTipDialog pkChengFaTip;
    private PkFriendListDialog pkFriendListDialog;
    private HelpTipDialog pkHelpTip;
    private PkModeChooseDialog pkModeChooseDialog;
    PkToDialog pkToZhuBoDialog;
    private PKValueView pkValueView;
    private int pkvvh;
    private int pkvvstatush;//设置pkvalueview状态栏高度
    private int pkvvy;//PKValueView的y值
    private LinearLayout pointLL;//显示积分的地方
    private LinearLayout renqiLL;//显示人气值的地方
    private AlwaysMarqueeTextView roomMarqueeMsgView;
    RoomMsgRL roomMsgRL;
    private RoomProductListView roomProductListView;
    private RoomUserListRL roomUserListRL;
    RoomWebRL roomWebRL;
    private LinearLayout roomnumberLL;//显示room号
    private LinearLayout roompwdLL;
    private ShouHuIconView shouhuIconView;
    private LinearLayout shouhuLL;//守护者显示的地方
    private ShouHuListView shouhuListView;//守护列表
    private TeamPkFinishTipDialog teamPkFinishTip;
    private UserCardRL userCardRL;
    private UserLianMaiApplyListDialog userLianMaiApplyListDialog;
    private WanListView wanListView;
    private boolean isStartPush = false;
    private boolean isStopPush = false;
    boolean isRtcOn = false;
    long showPkDKCount = 0L;
    private long startAutoFinishLMCount = 0L;
    private float lianmaiFullMidY = 0.0F;
    private boolean isLightOn = false;
    boolean hasHideRoomViewForStartView = false;
    private boolean isLianMaiTime = false;

    final void showMessageActivity() {
        ActivityRouter.getActivity("ROOMPRIVATEACTIVITY").startActivity(this, null);
    }

    final void showMicUser(String number, boolean isAdmin, boolean isAnchor, int position) {
        // In a team PK seats 0,1,4,5 belong to the left team and 2,3,6,7 to the right; the anchor
        // may only manage seats on its own side, so taps on the other side are ignored.
        if (isLuanDouPk()) {
            if (mTeamPkStartInfo.isLeft(mRoomNumber)) {
                //如果自己是左边，操作右边不弹出，即position是右边的就是2，3，6，7的情况不弹
                if (position == 2 || position == 3 || position == 6 || position == 7) {
                    return;
                }
            } else {
                if (position == 0 || position == 1 || position == 4 || position == 5) {
                    return;
                }
            }
        }
        // The dialog is created once and reused; only the per-user fields below change on each
        // call.
        if (lmpkGuanLiDialog == null) {
            lmpkGuanLiDialog = new LianMaiPkManageDialog(this);
            lmpkGuanLiDialog.setListener(new MicUserListener(this));
        }
        lmpkGuanLiDialog.setNumber(number);
        lmpkGuanLiDialog.setIsAdmin(isAdmin);
        lmpkGuanLiDialog.setIsAnchor(isAnchor);
        lmpkGuanLiDialog.setPosition(String.valueOf(position));
        lmpkGuanLiDialog.show();
    }

    final void showMicWaitUser(String position) {
        if (micWaitUserRL != null) {
            micWaitUserRL.setAdmin(true);
            micWaitUserRL.setAnchor(true);
            micWaitUserRL.showUsers(mMicWaitUsers);
        }
    }

    final void showMoreFunction() {//底部的更多图标
        if (mRoomFunctionDialog == null) {
            mRoomFunctionDialog = new MoreFunctionDialog(this);
            mRoomFunctionDialog.setIsAnchor(true);
            mRoomFunctionDialog.setMode(0);
            mRoomFunctionDialog.setListener(new RoomFunctionListener(this));
        }
        // Toggle states are refreshed on every open because they can change while the dialog is
        // hidden.
        mRoomFunctionDialog.setBeautyOn(isBeautyOn());
        mRoomFunctionDialog.setLightOn(isLightOn(), isFaceCamera());
        mRoomFunctionDialog.setShowLux(luxGiftView.isShowLux());
        mRoomFunctionDialog.setShowLuxTip(luxGiftView.isShowLuxTip());
        mRoomFunctionDialog.setMirrorOn(isMirror());
        mRoomFunctionDialog.setPayModeOn(mIsPayMode);
        mRoomFunctionDialog.setSysMsgOn(isSysMsgOn);
        mRoomFunctionDialog.setLxgbOn(isLxgbOn);
        mRoomFunctionDialog.show();
    }

    /**
     * 显示所有可以PK的人
     */
    final void showPkAllList() {
        if (pkAllListDialog == null) {
            pkAllListDialog = new PkAllListDialog(this);
            pkAllListDialog.setActivity(this);
            pkAllListDialog.setListener(new PkAllListListener(this));
        }
        pkAllListDialog.show();
    }

    private void showPkChengFaTip() {
        if (pkChengFaTip == null) {
            pkChengFaTip = new WebTipDialog(this);
        }
        pkChengFaTip.show();
    }

    final void showPkEdit(String pkName, String otherRoomNumber) {
        if (pkToZhuBoDialog == null) {
            pkToZhuBoDialog = new PkToDialog(this);
            pkToZhuBoDialog.setListener(new PkEditListener(this));
        }
        pkToZhuBoDialog.setOtherRoomNumber(otherRoomNumber);
        pkToZhuBoDialog.show();
    }

    private void showPkExtraBm() {
        // A recycled bitmap cannot be drawn, so a missing or recycled PK background triggers a
        // reload instead of showing. The extra image is shown whenever the background is valid,
        // even if mPkExtraBitmap itself is null.
        if (mPkBGBitmap != null && !mPkBGBitmap.isRecycled()) {
            if (iv_push_above_bottom != null) {
                iv_push_above_bottom.setImageBitmap(mPkBGBitmap);
                iv_push_above_bottom.setVisibility(View.VISIBLE);
            }
            if (iv_push_above_top != null) {
                iv_push_above_top.setImageBitmap(mPkBGBitmap);
                iv_push_above_top.setVisibility(View.VISIBLE);
            }
            if (iv_pu_above_bottom_extra != null) {
                iv_pu_above_bottom_extra.setImageBitmap(mPkExtraBitmap);
                iv_pu_above_bottom_extra.setVisibility(View.VISIBLE);
            }
        } else {
            loadPkExtraBitmap();
        }
    }

    /**
     * 显示PK好友列表
     */
    final void showPkFriendList() {
        if (pkFriendListDialog == null) {
            pkFriendListDialog = new PkFriendListDialog(this);
            pkFriendListDialog.setListener(new PkUserListener(this));
        }
        pkFriendListDialog.show();
    }

    final void showPkHelpTip() {
        if (pkHelpTip == null) {
            pkHelpTip = new HelpTipDialog(this);
        }
        pkHelpTip.show();
    }

    /**
     * 显示pk模式设置
     */
    private void showPkModeChoose() {
        if (pkModeChooseDialog == null) {
            pkModeChooseDialog = new PkModeChooseDialog(this);
            pkModeChooseDialog.setListener(new PkMenuListener(this));
        }
        pkModeChooseDialog.show();
    }

    private void showPkView() {
        pkValueView.setPosition(pkvvy, pkvvh);
        pkValueView.setStatusHeight(pkvvstatush);
        // The message area is resized after a 500 ms delay, once the PK value view has taken its
        // new position.
        runAbsHandler(new MsgHeightResizeRunnable(this), 500L);
    }

    private void showPkYuYanJiaGame() {
        // If a game is already showing, the icon click handler is reused to toggle it; otherwise
        // the game URL is cleared so only the bottom PK page loads.
        if (roomWebRL.isGameShowing()) {
            iconGameClick();
        } else {
            roomWebRL.setPkValueView(pkValueView);
            mRoomInfo.game_url = "";
            mRoomInfo.bottom_url = RoomWebRL.getPkYuYanJiaUrl(mRoomNumber, mUserInfo.token);
            mRoomInfo.bottom_url_height = RoomWebRL.getPKYuYanJiaHeight();
            roomWebRL.setRoomInfo(mRoomInfo);
        }
    }

    private void showRankList() {
        Intent intent = new Intent();
        intent.putExtra("USERID", mRoomInfo.userid);
        intent.putExtra("ROOMNUMBER", mRoomNumber);
        ActivityRouter.getActivity("ROOMRANKACTIVITY").startActivity(this, intent);
    }

    final void showRoomView() {
        // Once the room views are hidden for the start view, this stays a no-op until that flag is
        // cleared.
        if (hasHideRoomViewForStartView) {
            return;
        }
        anchorRL.setVisibility(View.VISIBLE);
        roompwdLL.setVisibility(View.VISIBLE);
        shouhuIconView.setVisibility(View.VISIBLE);
        if (lianmaiIconView != null) {
            lianmaiIconView.setVisibility(View.VISIBLE);
        }
        guizuIconView.setVisibility(View.VISIBLE);
        roomUserListRL.setVisibility(View.VISIBLE);
        bottomIconView.showIcons();
        roomMsgRL.setVisibility(View.VISIBLE);
        iv_close.setVisibility(View.VISIBLE);
        roomnumberLL.setVisibility(View.VISIBLE);
        if (renqiLL != null) {
            renqiLL.setVisibility(View.VISIBLE);
        }
        floatAdvFL.setVisibility(View.VISIBLE);
        pointLL.setVisibility(View.VISIBLE);
        if (iv_choujiang != null) {
            iv_choujiang.setVisibility(View.VISIBLE);
        }
        checkShowYuShangMall();
        if (iv_fansgroup != null) {
            iv_fansgroup.setVisibility(View.VISIBLE);
        }
        if (dayTaskView != null) {
            dayTaskView.setVisibility(View.VISIBLE);
        }
        if (shouhuLL != null) {
            shouhuLL.setVisibility(View.VISIBLE);
        }
        if (firstPaoDao != null) {
            firstPaoDao.setVisibility(View.VISIBLE);
        }
        if (roomMarqueeMsgView != null) {
            roomMarqueeMsgView.setVisibility(View.VISIBLE);
        }
    }

    private void showScreenBg() {
        if (mScreenBGBM != null) {
            iv_screenbg.setImageBitmap(mScreenBGBM);
        } else {
            loadScreenBgBitmap();
        }
    }

    /**
     * 显示守护
     */
    final void showShouHuList() {
        if (shouhuListView != null) {
            shouhuListView.show(mRoomNumber);
        }
    }

    private void showSysTip(String tip) {
        if (mSysTip == null) {
            mSysTip = new SysTipDialog(this);
        }
        mSysTip.setTip(tip);
        mSysTip.show();
    }

    private void showTeamPkEndTip() {
        if (teamPkFinishTip == null) {
            teamPkFinishTip = new TeamPkFinishTipDialog(this);
            teamPkFinishTip.setListener(new TeamPkFinishListener(this));
        }
        teamPkFinishTip.show();
    }

    final void showTuYaView(Gift gift, String giftNumber, String tuyaData, ArrayList<GiftReceUser> receivers) {
        if (pathImageTouchView == null) {
            return;
        }
        // The transition view is put down and room views hidden before the doodle view shows, so
        // it is not drawn beneath them.
        doneTransViewDown();
        hideRoomView();
        pathImageTouchView.showTuYa(gift, giftNumber, tuyaData, receivers);
    }

    final void showUserInfo(String userid, String usernumber) {
        userCardRL.setUserId(userid);
        userCardRL.setUserNumber(usernumber);
        userCardRL.setIsMicUser(false);
        userCardRL.setRoomNumber(mRoomNumber);
        userCardRL.setAdmins(mAdminList);
        userCardRL.setActivity(this);
        userCardRL.setIsAudioRoom(false);
        // userid takes priority; the usernumber comparison is used only when userid is empty, and
        // if both are empty the anchor flag is left unchanged from the previous card.
        if (!StringUtil.isEmptyOrNull(userid)) {
            userCardRL.setIsAnchor(userid.equals(mRoomInfo.userid));
        } else if (!StringUtil.isEmptyOrNull(usernumber)) {
            userCardRL.setIsAnchor(usernumber.equals(mRoomInfo.usernumber));
        }
        userCardRL.show();
    }

    /**
     * 显示邀请同意连麦列表
     */
    private void showUserLianMaiList() {
        if (userLianMaiApplyListDialog == null) {
            userLianMaiApplyListDialog = new UserLianMaiApplyListDialog(this);
            userLianMaiApplyListDialog.setActivity(this);
            userLianMaiApplyListDialog.setListener(new LianMaiUserListener(this));
        }
        userLianMaiApplyListDialog.setApplyUsers(mApplyLianMaiUsers);
        userLianMaiApplyListDialog.show();
    }

    final void showWanList() {
        if (wanListView != null) {
            wanListView.show(true, mRoomNumber);
        }
    }

    private void showYuShangMall() {
        if (roomProductListView != null) {
            roomProductListView.show(mRoomInfo.userid);
        }
    }

    /**
     * A caller's intent keeps its extras; only its target class is replaced.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, FullScreenPushActivity.class);
        } else {
            intent.setClass(context, FullScreenPushActivity.class);
        }
        context.startActivity(intent);
    }

    private void startPush() {
        // Does nothing until the publisher exists; the flag records that a start was requested so
        // stream callbacks can tell start from stop.
        if (mPublisher != null) {
            isStartPush = true;
            mPublisher.getStreamer().startStream();
        }
    }

    private void startRTC(String channel) {
        // Guard against joining a channel twice; isRtcOn is only set true at the end of this
        // method and false in stopRTC, so the two must stay paired.
        if (isRtcOn) {
            return;
        }
        boolean lianMaiPkRtc = isLianMaiPkRtc();
        // Must run before the translation below, which reads halfVideoY and halfVideoHeight set
        // here.
        mesureHalfVideoPosition();
        boolean luanDouPk = isLuanDouPk();
        // 把推流画面移到半屏视频区域的中点
        if (lianMaiPkRtc) {
            if (luanDouPk) {
                mPublisher.setRemoteRoom(mTeamPkStartInfo.anotherRoomnumber(mRoomNumber));
                // The offset puts the vertical centre of the half-screen video area, (2*halfVideoY
                // + halfVideoHeight)/2, over lianmaiFullMidY; with halfVideoY 300 and
                // halfVideoHeight 600 the target centre is 600, so a lianmaiFullMidY of 960 gives
                // -360. The division is integer division before the float is subtracted, so an odd
                // sum loses half a pixel.
                mGLView.setTranslationY((halfVideoY + halfVideoY + halfVideoHeight) / 2 - lianmaiFullMidY);
            }
        } else {
            mGLView.setTranslationY((halfVideoY + halfVideoY + halfVideoHeight) / 2 - lianmaiFullMidY);
        }
        if (lianMaiPkRtc) {
            if (luanDouPk) {
                if (mTeamPkStartInfo.isLeft(mRoomNumber)) {
                    // Rects are fractions of the output frame: x, y, width, height. Each side gets
                    // half the width and the middle half of the height (y from 0.25 to 0.75),
                    // local on the side matching isLeft.
                    mPublisher.setLocalRect(0.0F, 0.25F, 0.5F, 0.5F, 0);
                    mPublisher.setRemoteRect(0.5F, 0.25F, 0.5F, 0.5F, 0);
                } else {
                    mPublisher.setLocalRect(0.5F, 0.25F, 0.5F, 0.5F, 0);
                    mPublisher.setRemoteRect(0.0F, 0.25F, 0.5F, 0.5F, 0);
                }
            } else {
                // For a link-up PK that is not a team PK, local fills the frame and the remote is
                // shrunk to 1% of each side.
                mPublisher.setLocalRect(0.0F, 0.0F, 1.0F, 1.0F, 0);
                mPublisher.setRemoteRect(0.0F, 0.0F, 0.01F, 0.01F, 0);
            }
        } else {
            // Ordinary link-up always puts local on the left half and remote on the right,
            // regardless of team side.
            mPublisher.setLocalRect(0.0F, 0.25F, 0.5F, 0.5F, 0);
            mPublisher.setRemoteRect(0.5F, 0.25F, 0.5F, 0.5F, 0);
        }
        mPublisher.setRtcMode(1);
        mPublisher.setUseRtcBg(true);
        // The plain background is used only when the channel name lacks "pk" and this is not a
        // link-up PK; every other case gets the PK background.
        if (!channel.contains("pk") && !lianMaiPkRtc) {
            mPublisher.setRtcBgPicture("assets://rtcbg/rtcbg.png");
        } else {
            mPublisher.setRtcBgPicture("assets://rtcbg/pkbg.png");
        }
        mPublisher.joinChannel(this, channel, mUserInfo.getAgoraUid());
        if (beautyHelper != null) {
            beautyHelper.updateFaceunitParams();
        }
        // Each counter bump marks a new session so a delayed hide or finish callback queued for an
        // earlier session can tell it is stale.
        if (channel.contains("pk")) {
            if (!lianMaiPkRtc) {
                showPkDKCount += 1L;
                showDuanKai();
                hideDuanKaiDelay();
            }
        } else if (!lianMaiPkRtc) {
            startAutoFinishLMCount += 1L;
            showDuanKai();
            finishLianMaiDelay();
        }
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Playback volume for the stream follows the device media volume as a ratio in 0..1; a
        // stream whose max is 0 would divide by zero.
        float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        mPublisher.setVolume(volume / maxVolume);
        isRtcOn = true;
        // The observer is registered only while RTC is on and released in stopRTC.
        registSettingChangeObserver();
    }

    private void stopPush() {
        if (mPublisher != null) {
            isStopPush = true;
            mPublisher.getStreamer().stopStream();
        }
    }

    private void stopRTC() {
        if (isRtcOn) {
            // Restores the full-frame local layout and collapses the remote before leaving, then
            // remeasures the push view so the translated GLView returns to single-anchor size.
            mPublisher.setLocalRect(0.0F, 0.0F, 1.0F, 1.0F, 0);
            mPublisher.setRemoteRect(0.5F, 0.0F, 0.01F, 0.01F, 0);
            mPublisher.setRtcMode(1);
            mPublisher.leaveChannel();
            mesurePushViewSize();
            if (beautyHelper != null) {
                beautyHelper.updateFaceunitParams();
            }
            hideDuanKai();
            isRtcOn = false;
            // All PK and link-up phase flags are cleared together so a later startRTC starts from
            // a clean state.
            isLianMaiTime = false;
            isPkStartTime = false;
            isPkEndTime = false;
            releaseSettingChangeObserver();
        }
    }

    private AlertInfo thisAlertInfo() {
        if (mAlertInfo == null) {
            mAlertInfo = new AlertInfo();
        }
        return mAlertInfo;
    }

    private ExecutorService thisExeService() {
        // Created lazily and cached; a cached pool grows threads on demand and reuses idle ones.
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        return mExecutorService;
    }
}
