package com.bratetix.commonapp.module.room.viewer.normal;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bratetix.agora.AgoraStreamerManager;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.screen.ScreenCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.game.GameDialog;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.RoomCloseView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.tip.GuanLiDialog;
import com.bratetix.commonapp.module.room.tip.hongbao.HongBaoQiangTipDialog;
import com.bratetix.commonapp.module.room.tip.lianmai.LianMaiApplyConfirmDialog;
import com.bratetix.commonapp.module.room.tip.lianmai.LianMaiUserStatusDialog;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.view.edit.KeyboardHeightObserver;
import com.bratetix.commonapp.widget.view.followtip.RoomFollowTipView;
import com.bratetix.commonapp.widget.view.lianmai.LianMaiIconView;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roomlqadv.RoomLQAdvListView;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuIconView;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuListView;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.TeamPKEndInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.player.KSYTextureView;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.DisplayUtil;

public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener, KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    private FrameLayout parentFL;
    private RelativeLayout anchorRL;
    private RoomUserListRL roomUserListRL;
    private UserCardRL userCardRL;
    private RedPackFramLayout redpackFL;
    private ServiceRedPackFramLayout serviceredpackFL;
    RoomEditView roomEditView;
    RoomGiftRL roomgiftRL;
    RoomMsgRL roomMsgRL;
    private AlwaysMarqueeTextView roomMarqueeMsgView;
    RoomBottomIconView bottomIconView;
    private ImageView iv_close;
    private FaHongBaoRL faHongBaoRL;
    private BlackUserRL blackUserRL;
    private AdminUserRL adminUserRL;
    private MicWaitUserRL micWaitUserRL;
    ImageView iv_cover; //房间封面
    private TextView tv_duankai; //房间断开连接的提示
    private GuiZuIconView guizuIconView;
    private ShouHuIconView shouhuIconView;
    private ShouHuListView shouhuListView;
    GuiZuListView guizuListView;
    private NormalFlyMsgView roomFlyMsgFL;
    private LianMaiIconView lianmaiIconView;
    private PathImageTouchView pathImageTouchView;
    LianMaiPkView lianmaiPkView;
    private LinearLayout renqiLL;
    private LinearLayout pointLL;
    private LinearLayout shouhuLL;
    MixUserListView mixuserListView;

    UserCache mUserInfo;
    private RoomProductListView roomProductListView;
    private WanListView wanListView;

    private RoomLQAdvListView roomLQAdvListView;
    private ImageView iv_choujiang;

    private ImageView iv_ys_mall;

    private ImageView iv_pk_cf_help;
    private ImageView iv_pk_yuyanjia;
    private PKZhuanPanWebRL pkzhuanpanView;

    private FloatAdvFL floatAdvFL;

    RoomWebRL roomWebRL;

    private ImageView iv_push_above_bottom;
    private ImageView iv_push_above_top;

    AudioAUserView audioUserView;
    private PKValueView pkValueView;
    private int pkvvh;
    private int pkvvy;
    private int pkvvstatush;

    private TextView tv_anchor_follow_status;
    private TextView tv_anchor_shouhu;
    Bitmap mCloseBitmap;

    private RoomFollowTipView roomFollowTipView;

    private RoomCloseView roomCloseView;
    private ImageView iv_fansgroup;
    private GuanLiDialog guanLiDialog;

    private KeyboardHeightObserver keyboardHeightObserver;

    MarryLoveView marryLoveView;

    private View touchView;

    LianMaiUserStatusDialog lianMaiUserStatusDialog;

    private LianMaiApplyConfirmDialog lianMaiApplyConfirmTip;

    TeamPkStartInfo mTeamPkStartInfo;
    private HongBaoQiangTipDialog hongBaoQiangTip;
    AgoraStreamerManager mPublisher;

    private TeamPKEndInfo teamPKEndInfo;

    KSYTextureView vv_live;

    boolean isRtcOn = false;

    private GameDialog mGameDialog;
    boolean mIsZhuChi = false;

    private boolean isAnchorLeave = false;

    boolean isTeamPkStartTime = false;
    boolean isTeamPkPrepareTime = false;
    boolean isTeamPkEndTime = false;

    private HBQInfo mHoldHBQInfo;


    /**
     * 指定剩余的可显示的区域，根据实际情况来调整消息的最大高度
     */
    final void resizeMsgMaxHeight() {
        // Rough bottom Y of the topmost overlay that is in use, and the screen height left below
        // it. Zero in both means no overlay limits the message list.
        int usefulY = 0;
        int remain = 0;
        // The overlays are tried in priority order. Each later check runs only while remain is
        // still 0, so the first visible one wins: PK view, then marry view, then audio seats, then
        // PK value bar.
        if (lianmaiPkView != null && lianmaiPkView.getVisibility() == View.VISIBLE) {
            usefulY = (int) DisplayUtil.getViewBottomY(lianmaiPkView);
            remain = ScreenCache.getCache(getApplication()).screenHeight - usefulY;
        }
        if (marryLoveView != null && remain == 0 && marryLoveView.getVisibility() == View.VISIBLE) {
            usefulY = (int) DisplayUtil.getViewBottomY(marryLoveView.getBottomView());
            remain = ScreenCache.getCache(getApplication()).screenHeight - usefulY;
        }
        if (audioUserView != null && remain == 0 && audioUserView.getVisibility() == View.VISIBLE) { //语音房情况
            usefulY = (int) DisplayUtil.getViewBottomY(audioUserView);
            remain = ScreenCache.getCache(getApplication()).screenHeight - usefulY;
        }
        // The PK value bar counts only in its non-B style and once its height (pkvvh) has been
        // measured. Otherwise both values go back to 0 so the default limit below applies.
        if (pkValueView != null && remain == 0 && pkValueView.getVisibility() == View.VISIBLE) {
            if (!pkValueView.isStyleB() && pkvvh > 0) {
                usefulY = (int) DisplayUtil.getViewBottomY(pkValueView.getBottomView());
                remain = ScreenCache.getCache(getApplication()).screenHeight - usefulY;
            } else {
                usefulY = 0;
                remain = 0;
            }
        }

        // The red packet layers get the same usefulY, so they are placed relative to the overlay
        // that limits the message list.
        if (redpackFL != null) {
            redpackFL.setUsefulY(usefulY);
        }

        if (serviceredpackFL != null) {
            serviceredpackFL.setUsefulY(usefulY);
        }


        // The default limit is one third of the screen. For example, a 1920 px screen gives 639
        // px. With a PK view ending at y = 1400, remain is 520, so 520 is used. If that view ended
        // at y = 1000, remain would be 920, which is more than 639, so 639 stays.
        int maxHeight = (int) (ScreenCache.getCache(getApplication()).screenHeight * 0.333f);
        if (remain != 0 && remain <= maxHeight) {
            maxHeight = remain;
        }
        if (roomMsgRL != null) {
            // The fly message bottom is read from the message list's top after the new max height
            // is applied. That way the fly messages sit right above the resized list.
            roomMsgRL.applyMaxHeight(maxHeight, true);
            if (roomFlyMsgFL != null) {
                roomFlyMsgFL.setBottomY(roomMsgRL.getMsgTop());
            }
        }
    }

    /**
     * Camera preview and the streamer are resumed only while an RTC link is on. Repeat-last-frame
     * is turned off again so live frames are sent instead of a frozen one.
     */
    private void resumePush() {
        if (mPublisher != null && isRtcOn) {
            mPublisher.getStreamer().startCameraPreview();
            mPublisher.getStreamer().onResume();
            mPublisher.getStreamer().setEnableRepeatLastFrame(false);
        }
        // As host, the video-start signal goes both to the running room service and to the connect
        // helper, whichever of them exist.
        if (mIsZhuChi) {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendVideoStart();
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendVideoStart();
            }
        }
    }

    /**
     * 设置页面的监听器
     */
    private void setMainViewListener() {
        // Views used without a null check must be present in every layout this activity loads, or
        // setup throws. The null-checked views are optional per layout.
        iv_close.setOnClickListener(this);
        pointLL.setOnClickListener(this);
        if (shouhuLL != null) {
            shouhuLL.setOnClickListener(this);
        }
        if (lianmaiIconView != null) {
            lianmaiIconView.setOnClickListener(this);
        }
        anchorRL.setOnClickListener(this);
        tv_duankai.setOnClickListener(this);
        if (iv_choujiang != null) {
            iv_choujiang.setOnClickListener(this);
        }
        if (iv_ys_mall != null) {
            iv_ys_mall.setOnClickListener(this);
        }

        if (wanListView != null) {
            wanListView.setListener(new WanListCallback(this));
        }
        if (iv_pk_cf_help != null) {
            iv_pk_cf_help.setOnClickListener(this);
        }
        if (iv_pk_yuyanjia != null) {
            iv_pk_yuyanjia.setOnClickListener(this);
        }
        shouhuIconView.setOnClickListener(this);
        tv_anchor_follow_status.setOnClickListener(this);
        if (tv_anchor_shouhu != null) {
            tv_anchor_shouhu.setOnClickListener(this);
        }
        if (iv_fansgroup != null) {
            iv_fansgroup.setOnClickListener(this);
        }
        touchView.setOnTouchListener(this);
        if (pathImageTouchView != null) {
            pathImageTouchView.setListener(new PathImageListener(this));
        }

        if (renqiLL != null) {
            renqiLL.setOnClickListener(this);
        }
        if (roomLQAdvListView != null) {
            roomLQAdvListView.setListener(new UserClickListener(this));
        }
        roomCloseView.setListener(new RoomCloseListener(this));
        floatAdvFL.setListener(new FloatAdvCallback(this));
        if (shouhuListView != null) {
            shouhuListView.setListener(new ShouHuListListener(this));
        }
        if (roomProductListView != null) {
            roomProductListView.setListener(new ProductListListener(this));
        }
        if (mixuserListView != null) {
            mixuserListView.setListener(new OnlineUserListener(this));
        }
        if (guizuListView != null) {
            guizuListView.setListener(new GuiZuListListener(this));
        }
        guizuIconView.setListener(new GuiZuListener(this));
        roomUserListRL.setListener(new UserListCallback(this));
        faHongBaoRL.setListener(new RedPackSendCallback(this));
        redpackFL.setListener(new RedPackUidCallback(this));
        serviceredpackFL.setListener(new ServiceRedPackCallback(this));
        blackUserRL.setListener(new BlackUserCallback(this));
        adminUserRL.setListener(new AdminUserCallback(this));
        userCardRL.setListener(new UserCardCallback(this));
        roomFlyMsgFL.setListener(new FlyMsgCallback(this));
        vv_live.setOnVideoSizeChangedListener(new VideoSizeChangedListener(this));
        vv_live.setOnPreparedListener(new PlayerPreparedListener(this));

        roomWebRL.setListener(new RoomWebCallback(this));
        bottomIconView.setListener(new RoomBottomIconListener(this));
        roomMsgRL.setListener(new RoomMsgListener(this));
        roomgiftRL.setListener(new RoomGiftListener(this));
        // The keyboard observer is created here. It exists only after this method has run.
        keyboardHeightObserver = new KeyboardHeightObserver(this);
        keyboardHeightObserver.setHeightListener(new RoomEditKeyboardListener(this));
        roomEditView.setListener(new RoomEditListener(this));
        if (lianmaiPkView != null) {
            lianmaiPkView.setListener(new LianMaiPkListener(this));
        }

        if (marryLoveView != null) {
            marryLoveView.setListener(new MarryLoveListener(this));
        }

        if (pkzhuanpanView != null) {
            pkzhuanpanView.setListener(new PkZhuanPanListener(this));
        }

        if (audioUserView != null) {
            audioUserView.setListener(new AudioUserViewListener(this));
        }

        if (micWaitUserRL != null) {
            micWaitUserRL.setListener(new MicWaitUserListener(this));
        }

        if (roomMarqueeMsgView != null) {
            roomMarqueeMsgView.setOnClickListener(new MarqueeClickListener(this));
        }
    }


    /**
     * 跳转至主播的个人主页
     */
    private void showAnchorInfoActivity() {
        Intent intent = new Intent();
        // The anchor's user id is passed under the key "USERID" to the user info page.
        intent.putExtra("USERID", mRoomInfo.userid);
        ActivityRouter.getActivity("USERINFOACTIVITY").startActivity(this, intent);
        overridePendingTransition(R.anim.activity_in_rtl, R.anim.activity_out_stay);
    }

    final void showChengFaResult(String chengfa_name) {
        // With no PK view in this layout the penalty result is dropped. Otherwise it is posted
        // through the handler instead of being shown inline.
        if (lianmaiPkView == null) {
            return;
        }
        //显示惩罚结果
        runAbsHandler(new ChenFaResultRunnable(this, chengfa_name));
    }

    private void showCover() {
        ImageLoader.loadImage(this, iv_cover, UrlConfig.imageUrl(getRoomCover()));
        iv_cover.setVisibility(View.VISIBLE);
    }

    private void showDuanKai() {
        tv_duankai.setVisibility(View.VISIBLE);
    }

    final void showFaHongBao() {
        faHongBaoRL.show(this, mUserInfo);
    }

    final void showFollowTip() {
        // No tip for a room the user already follows, or after the anchor has left.
        if (mRoomInfo.isFav()) {
            return;
        }
        if (isAnchorLeave) {
            // 主播已离开，不显示关注提示
            return;
        }
        // The tip is created only once per activity, so it is never shown twice. It hides itself
        // 10000 ms after being added.
        if (roomFollowTipView == null) {
            roomFollowTipView = new RoomFollowTipView(this);
            roomFollowTipView.setInfo(mRoomInfo);
            parentFL.addView(roomFollowTipView);
            runAbsHandler(new HideFollowTipTask(this), 10000);
            roomFollowTipView.setListener(new FollowTipListener(this));
        }
    }

    final void showGameList() {
        if (mGameDialog == null) {
            mGameDialog = new GameDialog(this);
            mGameDialog.setListener(new GameSelectListener(this));
        }
        // The room number is set on every show, because the dialog object outlives any single
        // call.
        mGameDialog.setRoomNumber(mRoomNumber);
        mGameDialog.show();
    }

    final void showGuanLiDilaog(String userId, boolean isGuanzhu, boolean isZhibo) {
        // Dialogs are created lazily and reused. The user, follow, live and admin state is set
        // again before every show, so a reused dialog never keeps stale values.
        if (guanLiDialog == null) {
            guanLiDialog = new GuanLiDialog(this);
            guanLiDialog.setListener(new RoomAdminListener(this));
        }
        guanLiDialog.setUserId(userId);
        guanLiDialog.setGuanzhu(isGuanzhu);
        guanLiDialog.setZhibo(isZhibo);
        guanLiDialog.setAdminList(mAdminList);
        guanLiDialog.show();
    }

    final void showGuiZuList() {
        if (guizuListView != null) {
            guizuListView.showGuiZuList(mRoomNumber);
        }
    }


    final void showHBQDialog() {
        if (hongBaoQiangTip == null) {
            hongBaoQiangTip = new HongBaoQiangTipDialog(this);
            hongBaoQiangTip.setListener(new ShareChooseListener(this));
        }
        // The held grab info is passed on each show, so the dialog shows the most recent grab.
        hongBaoQiangTip.setInfo(mHoldHBQInfo);
        hongBaoQiangTip.show();
    }

    private void showHBQInfo(HBQInfo hbqInfo) {
        // The balance is refreshed only when the current user grabbed the packet. The chat notice
        // below is posted for every grab.
        if (hbqInfo.getUserid().equals(mUserInfo.userid)) { //是自己抢到了红包
            // A balance or amount that does not parse as a long adds nothing. For example, balance
            // "100" plus get "20" gives "120". If the balance does not parse, only the grabbed
            // amount is sent.
            long myMoney = 0;
            try {
                myMoney = Long.parseLong(mUserInfo.balance);
            } catch (Exception e) {
            }
            try {
                myMoney += Long.parseLong(hbqInfo.getGet());
            } catch (Exception e) {
            }
            checkRefreshInfo(hbqInfo.getUserid(), String.valueOf(myMoney), null, "", "", "");
        }
        String balance_name = TxtCache.getCache(getApplication()).balance_name;
        thisVerboseInfo().setMsg(String.format(getResources().getString(R.string.qianghongbao_tip_format), hbqInfo.getUsername(), hbqInfo.getGet(), balance_name));
        roomMsgRL.postVerbose(thisVerboseInfo());
    }


    final void showLQAdvList() {
        if (roomLQAdvListView != null) {
            roomLQAdvListView.show(mRoomInfo.userid);
        }
    }

    /**
     * 连麦申请提示
     */
    private void showLianMaiApplyConfirm() {
        if (lianMaiApplyConfirmTip == null) {
            lianMaiApplyConfirmTip = new LianMaiApplyConfirmDialog(this);
            lianMaiApplyConfirmTip.setListener(new RoomUserInfoCallback(this));
        }
        lianMaiApplyConfirmTip.show();
    }

    private void showLianMaiExtraBm() {
        // A cached bitmap is reused only while it is not recycled. Otherwise it is loaded again.
        if (mCloseBitmap != null && !mCloseBitmap.isRecycled()) {
            if (iv_push_above_bottom != null) {
                iv_push_above_bottom.setImageBitmap(mCloseBitmap);
                iv_push_above_bottom.setVisibility(View.VISIBLE);
            }
            if (iv_push_above_top != null) {
                iv_push_above_top.setImageBitmap(mCloseBitmap);
                iv_push_above_top.setVisibility(View.VISIBLE);
            }
        } else {
            loadLianMaiExtraBitmap();
        }
    }

    /**
     * PK模式显示对应的视图
     */
    private void showLianMaiPKView() {
        // Position and mode are set only when the PK view first becomes visible. The two measure
        // calls must run before setPosition, because they fill pkvvy, pkvvh and pkvvstatush.
        if (lianmaiPkView != null) {
            if (lianmaiPkView.getVisibility() != View.VISIBLE) {
                mesureHalfVideoPosition();
                mesurePkViewPosition();
                lianmaiPkView.setPosition(pkvvy, pkvvh);
                lianmaiPkView.setStatusHeight(pkvvstatush);
                lianmaiPkView.setPKMode(this.isLuanDouPk());
                lianmaiPkView.setZhuChi(this.mIsZhuChi);
                // In a team (luandou) PK the view is given the start info or the end info,
                // depending on which phase flag is set. In the prepare phase neither is passed
                // here.
                if (this.isLuanDouPk()) {
                    if (this.isTeamPkStartTime) {
                        lianmaiPkView.setRoomInfo(this.mTeamPkStartInfo);
                    } else if (this.isTeamPkEndTime) {
                        lianmaiPkView.setRoomInfo(this.teamPKEndInfo);
                    }
                }
                // The message height is resized after 500 ms instead of right away, so that the PK
                // view's bottom Y comes from a finished layout.
                runAbsHandler(new ResizeMsgHeightPostTask(this), 500);
            } else {
                // When the view is already visible, only the prepare phase refreshes the sides.
                // The host flag may have changed since the first setup.
                if (this.isTeamPkPrepareTime) {
                    lianmaiPkView.refreshSide(mIsZhuChi);
                }
            }
        }
        changeVideoSize();
        showPkExtraBm();
        if (audioUserView != null) {
            audioUserView.hideSeats();
        }
        notifyAudioRoomBg(false);
        // Only the host switches the RTC channel. In a team PK the channel name joins both room
        // numbers, for example rooms 1001 and 1002 give "1001pk1002". This needs mTeamPkStartInfo
        // to be non-null here.
        if (mIsZhuChi) {
            if (isLuanDouPk()) {
                changeRTC(mTeamPkStartInfo.left_roomnumber + "pk" + mTeamPkStartInfo.right_roomnumber);
            } else {
                changeRTC(mRoomNumber);
            }
            bottomIconView.setLianMaiStatus(true);
        }
    }

    private void showLianMaiStatus() {
        if (lianMaiUserStatusDialog == null) {
            lianMaiUserStatusDialog = new LianMaiUserStatusDialog(this);
            lianMaiUserStatusDialog.setListener(new LianMaiConnectedCallback(this));
        }
        lianMaiUserStatusDialog.show();
    }

    /**
     * The measuring order matches showLianMaiPKView: video position first, then the PK bar, then
     * the video is resized with the new values.
     */
    private void showLianMaiView() {
        //调整视频的高度
        mesureHalfVideoPosition();
        //调整PK榜的高度
        mesurePkViewPosition();
        changeVideoSize();
    }

}
