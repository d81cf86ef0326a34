package com.bratetix.commonapp.module.room.anchor.normal;

import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.agora.AgoraStreamerManager;
import com.bratetix.beauty.BeautyHelper;
import com.bratetix.beauty.controler.BeautyOptionDialog;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.screen.ScreenCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.popup.GuanLiDialog;
import com.bratetix.commonapp.module.room.dialog.hongbao.HongBaoQiangTipDialog;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.anchor.start.StartShowView;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.game.GameDialog;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL;
import com.bratetix.commonapp.module.room.extra.pk.PkGoonDialog;
import com.bratetix.commonapp.module.room.extra.shouhu.ShouHuLuxView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.extra.webgame.ChouJiangGameWebRL;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomflymsg.FirstMarqueeFlyView;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roomlqadv.RoomLQAdvListView;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuListView;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.TeamPKEndInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.bratetix.live.entity.UserLianMaiApplyInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import java.util.ArrayList;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.DisplayUtil;

/**
 * Full-screen anchor push screen. It runs the streamer and Agora callbacks and the room overlays
 * for link-mic PK, team PK and marry modes.
 */
public class FullScreenPushActivity extends AnchorActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener , AgoraListener, View.OnTouchListener {

    private GuanLiDialog guanLiDialog;

    private BlackUserRL blackUserRL;
    RoomBottomIconView bottomIconView;
    private FaHongBaoRL faHongBaoRL;
    private FirstMarqueeFlyView firstPaoDao;
    GuiZuListView guizuListView;
    LuxGiftView luxGiftView;
    AgoraStreamerManager mPublisher;
    private ContentObserver mSettingObserver;
    TeamPkStartInfo mTeamPkStartInfo;
    UserCache mUserInfo;
    private MicWaitUserRL micWaitUserRL;
    MixUserListView mixuserListView;
    private PKValueView pkValueView;
    private RedPackFramLayout redpackFL;
    private NormalFlyMsgView roomFlyMsgFL;
    private RoomLQAdvListView roomLQAdvListView;
    RoomMsgRL roomMsgRL;
    private RoomUserListRL roomUserListRL;
    RoomWebRL roomWebRL;
    RoomGiftRL roomgiftRL;
    private ShouHuListView shouhuListView;
    private ShowingGiftRL showingGiftRL;
    private TeamPKEndInfo teamPKEndInfo;
    private TextView tv_duankai;

    /**
     * Every view is null-checked, because the views created depend on the room setup. Views that
     * are only registered for events get unregistered instead of released.
     */
    private void releaseRoomViews() {
        if (roomgiftRL != null) {
            roomgiftRL.release();
        }
        if (roomWebRL != null) {
            roomWebRL.release();
        }
        if (roomMsgRL != null) {
            roomMsgRL.release();
        }
        if (roomFlyMsgFL != null) {
            roomFlyMsgFL.release();
        }
        if (showingGiftRL != null) {
            showingGiftRL.detach();
        }
        if (luxGiftView != null) {
            luxGiftView.release();
        }
        if (blackUserRL != null) {
            blackUserRL.release();
        }

        if (adminUserRL != null) {
            adminUserRL.release();
        }
        if (userCardRL != null) {
            userCardRL.release();
        }
        if (serviceredpackFL != null) {
            serviceredpackFL.release();
        }
        if (redpackFL != null) {
            redpackFL.release();
        }
        if (roomUserListRL != null) {
            roomUserListRL.release();
        }
        if (guizuListView != null) {
            guizuListView.unregisterEventBus();
        }
        if (shouhuListView != null) {
            shouhuListView.unregister();
        }
        if (mixuserListView != null) {
            mixuserListView.unregisterEventBus();
        }
        if (roomProductListView != null) {
            roomProductListView.release();
        }
        if (roomLQAdvListView != null) {
            roomLQAdvListView.unregisterEvents();
        }
        if (wanListView != null) {
            wanListView.release();
        }
        if (roomMarqueeMsgView != null) {
            roomMarqueeMsgView.release();
        }
        if (tv_send_gift_msg != null) {
            tv_send_gift_msg.release();
        }
        if (pkValueView != null) {
            pkValueView.release();
        }
        if (startShowView != null) {
            startShowView.release();
        }
        if (firstPaoDao != null) {
            firstPaoDao.release();
        }
        if (lianmaiPkView != null) {
            lianmaiPkView.release();
        }
        if (micWaitUserRL != null) {
            micWaitUserRL.release();
        }
        if (pkzhuanpanView != null){
            pkzhuanpanView.release();
        }
        if (marryLoveView != null){
            marryLoveView.release();
        }
        if (shouhuLuxView != null){
            shouhuLuxView.release();
        }
        if (dayTaskView != null){
            dayTaskView.release();
        }
        if (choujiangView != null){
            choujiangView.release();
        }
    }


    private ChouJiangGameWebRL choujiangView;
    private DayTaskFloatView dayTaskView;
    ShouHuLuxView shouhuLuxView;

    private ArrayList<UserLianMaiApplyInfo> mApplyLianMaiUsers;

    /**
     * Unregisters with the application context. Clearing the field makes a repeated call do
     * nothing.
     */
    private void releaseSettingChangeObserver() {
        if (mSettingObserver != null) {
            getApplicationContext().getContentResolver().unregisterContentObserver(mSettingObserver);
            mSettingObserver = null;
        }
    }

    /**
     * Removes only the first request that matches userid. dynamic_roomid is not used for matching.
     * Nothing happens when the list is null or has no match.
     */
    final void removeLianMaiWaitUser(String userid, String dynamic_roomid){
        if (mApplyLianMaiUsers != null){
            UserLianMaiApplyInfo applyInfo = null;
            for (UserLianMaiApplyInfo user : mApplyLianMaiUsers){
                // This throws if any stored request has a null userid.
                if (user.userid.equals(userid)){
                    applyInfo = user;
                    break;
                }
            }
            if (applyInfo != null){
                mApplyLianMaiUsers.remove(applyInfo);
            }
        }
    }

    private boolean isPkEndTime;
    private void showDuanKai() {
        tv_duankai.setVisibility(View.VISIBLE);
    }

    final void showFaHongBao() {
        faHongBaoRL.show(this, mUserInfo);
    }

    /**
     * Picks the space left below whichever overlay is shown first, checked in order: the link-mic
     * PK view, then the marry view, then the PK value bar. maxHeight == 0 means "no limit found
     * yet", so a later view is only checked when the earlier ones gave nothing.
     */
    final void resizeMsgMaxHeight() {
        int maxHeight = 0;
        int bottomy = 0;
        if (lianmaiPkView!= null &&lianmaiPkView.getVisibility()  == View.VISIBLE){
            bottomy = (int) DisplayUtil.getViewBottomY(lianmaiPkView);
            maxHeight = ScreenCache.getCache(getApplication()).screenHeight - bottomy;
        }
        if (marryLoveView != null&& maxHeight  == 0){
            if (marryLoveView.getVisibility() == View.VISIBLE){
                bottomy = (int) DisplayUtil.getViewBottomY(marryLoveView.getBottomView());
                maxHeight = ScreenCache.getCache(getApplication()).screenHeight - bottomy;
            }
        }
        if (pkValueView != null && maxHeight == 0){
            if (pkValueView.getVisibility() == View.VISIBLE){
                // Style B of the PK value bar, or an unmeasured video height (pkvvh <= 0), leaves
                // no limit from this view, and the red-pack views get a top of 0.
                if (pkValueView.isStyleB() || pkvvh <= 0){
                    maxHeight = 0;
                    bottomy = 0;
                }else {
                    bottomy = (int) DisplayUtil.getViewBottomY(pkValueView.getBottomView());
                    maxHeight = ScreenCache.getCache(getApplication()).screenHeight - bottomy;
                }
            }
        }

        // Both red-pack layers start at the same bottomy that produced maxHeight, or at 0 when no
        // overlay view is visible.
        if (redpackFL != null) {
            redpackFL.setTopY(bottomy);
        }
        if (serviceredpackFL != null) {
            serviceredpackFL.setTopY(bottomy);
        }

        // messages take at most a third of the screen
        int max = (int)(ScreenCache.getCache(getApplication()).screenHeight * 0.333F);
        // The overlay limit only applies when it is tighter than a third of the screen. With a
        // 1920 px screen, max starts at 639; a PK view ending at y=1400 leaves 520, so 520 is
        // used. If it ended at y=1000, 920 is larger than 639, so 639 stays.
        if (maxHeight != 0 && maxHeight <= max){
            max = maxHeight;
        }

        if (roomMsgRL != null) {
            roomMsgRL.applyMaxHeight(max, true);
            // The fly-message layer is anchored to the top of the message list, so it has to be
            // set after applyMaxHeight has resized that list.
            if (roomFlyMsgFL != null) {
                roomFlyMsgFL.setBottomY(roomMsgRL.getMsgTop());
            }
        }
    }

    private MarryLoveView marryLoveView;
    private int pkvvy;
    private int pkvvh;
    private int pkvvstatush;
    private boolean isMarryReadyTime = false;
    StartShowView startShowView;
    /**
     * Restarts the camera preview and then resumes the streamer. Turning off last-frame repeat
     * makes live frames go out again.
     */
    private void resumePush() {
        if (mPublisher != null) {
            mPublisher.getStreamer().startCameraPreview();
            mPublisher.getStreamer().onResume();
            mPublisher.getStreamer().setEnableRepeatLastFrame(false);
        }
    }



    /**
     * The finish signal goes to both channels, but only when each one is available. No PK phase
     * flags change here.
     */
    private void sendFinishPK() {
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendPkFinish();
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.sendPkFinish();
        }
    }

    /**
     * When a PK is in its start phase, it moves to the end phase here before the over signal goes
     * out. Both the service and roomConnectHelper get the signal when each is available.
     */
    private void sendOverPK() {
        if (isPkStartTime){
            isPkStartTime = false;
            isPkEndTime = true;
        }
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendPkOver();
        }
        if (roomConnectHelper != null) {
            roomConnectHelper.sendPkOver();
        }
    }

    BeautyHelper beautyHelper;
    private BeautyOptionDialog mBeautyOptionDialog;

    /**
     * Does nothing without a beautyHelper. The dialog is built once, but its dismiss listener is
     * set again on every show.
     */
    final void showBeautyOp() {
        if (beautyHelper == null){
            return;
        }
        if (mBeautyOptionDialog == null) {
            mBeautyOptionDialog = new BeautyOptionDialog(this);
            mBeautyOptionDialog.setBeautyConfig(beautyHelper.getBeautyConfig());
            mBeautyOptionDialog.setBeautyHelper(beautyHelper);
            mBeautyOptionDialog.setListener(new BeautyParamListener(this));
        }
        mBeautyOptionDialog.setOnDismissListener(new BeautyDismissListener(this));
        mBeautyOptionDialog.show();
    }
    private PkGoonDialog pkGoOnDialog;
    private GameDialog mGameDialog;


    /**
     * Posts through the handler only when the link-mic PK view exists.
     */
    final void showChengFaResult(String userids){
        if (lianmaiPkView != null) {
            runAbsHandler(new ChenFaResultRunnable(this,userids));
        }
    }

    /**
     * The room number is set again on every show, because the dialog is reused.
     */
    final void showGameList() {
        if (mGameDialog == null) {
            mGameDialog = new GameDialog(this);
            mGameDialog.setListener(new GameChooseListener(this));
        }
        mGameDialog.setRoomNumber(mRoomNumber);
        mGameDialog.show();
    }

    private void showGoOnPkDialog() {
        if (pkGoOnDialog == null) {
            pkGoOnDialog = new PkGoonDialog(this);
            pkGoOnDialog.setListener(new PkStartListener(this));
        }
        pkGoOnDialog.show();
    }


    private HongBaoQiangTipDialog hongBaoQiangTip;
    private HBQInfo mHoldHBQInfo;

    /**
     * Reuses one dialog, updating its target user, flags and the admin list on every show.
     */
    final void showGuanLiDilaog(String userid , boolean isadmin,boolean isblack) {
        if (guanLiDialog == null) {
            guanLiDialog = new GuanLiDialog(this);
            guanLiDialog.setListener(new AdminListListener(this));
        }
        guanLiDialog.setUserId(userid);
        guanLiDialog.setAdmin(isadmin);
        guanLiDialog.setBlack(isblack);
        guanLiDialog.setAdminList(mAdminList);
        guanLiDialog.show();
    }

    final void showGuiZuList(){
        if (guizuListView != null){
            guizuListView.showGuiZuList(mRoomNumber);
        }
    }

    /**
     * Shows the held red-packet info. mHoldHBQInfo is passed as it is, even when it is null.
     */
    final void showHBQDialog() {
        if (hongBaoQiangTip == null) {
            hongBaoQiangTip = new HongBaoQiangTipDialog(this);
            hongBaoQiangTip.setListener(new ShareChooseListener(this));
        }
        hongBaoQiangTip.setHBQInfo(mHoldHBQInfo);
        hongBaoQiangTip.show();
    }

    /**
     * Only the user who grabbed the red packet gets a balance refresh. The new balance is the
     * cached balance plus the amount grabbed. Either value that fails to parse counts as 0. For
     * example, "100" plus "25" gives "125", and "abc" plus "25" gives "25".
     */
    private void showHBQInfo(HBQInfo hbqInfo) {
        if (hbqInfo.getUserid().equals(mUserInfo.userid)) {
            long originBalance = 0;
            try {
                originBalance = Long.parseLong(mUserInfo.balance);
            } catch (Exception e) {
            }
            long get = 0;
            try {
                get = Long.parseLong(hbqInfo.getGet());
            } catch (Exception e) {
            }
            checkRefreshInfo(hbqInfo.getUserid(), (originBalance + get) + "", null, "", "", "");
        }

        // Every viewer's grab gets posted to the message list, not only your own. This uses
        // roomMsgRL without a null check, so it must be called only after the room views exist.
        thisVerboseInfo().setMsg(String.format(getResources().getString(R.string.qianghongbao_tip_format), hbqInfo.getUsername(), hbqInfo.getGet(), TxtCache.getCache(getApplication()).balance_name));
        roomMsgRL.postVerbose(thisVerboseInfo());
    }

    final void showLQAdvList(){
        if (roomLQAdvListView != null){
            roomLQAdvListView.show(mRoomInfo.userid);
        }
    }


    Bitmap mMarryBitmap;


    AlwaysMarqueeTextView tv_send_gift_msg;
    private AdminUserRL adminUserRL;
    private UserCardRL userCardRL;
    private ServiceRedPackFramLayout serviceredpackFL;

    private WanListView wanListView;

    LianMaiPkView lianmaiPkView;

    private PKZhuanPanWebRL pkzhuanpanView;
    Bitmap mScreenBGBM;

    private RoomProductListView roomProductListView;

    private ImageView iv_push_above_top;

    private ImageView iv_push_above_bottom;
    boolean isPkStartTime;

    private AlwaysMarqueeTextView roomMarqueeMsgView;

    /**
     * Shows the cached background on both overlay images when it exists and has not been recycled.
     * Otherwise it loads the image and does not show anything yet.
     */
    private void showLianMaiExtraBm() {
        if (mScreenBGBM != null && !mScreenBGBM.isRecycled()) {
            if (iv_push_above_bottom != null) {
                iv_push_above_bottom.setImageBitmap(mScreenBGBM);
                iv_push_above_bottom.setVisibility(View.VISIBLE);
            }
            if (iv_push_above_top != null) {
                iv_push_above_top.setImageBitmap(mScreenBGBM);
                iv_push_above_top.setVisibility(View.VISIBLE);
            }
        } else {
            loadLianMaiExtraBitmap();
        }
    }

    /**
     * Same as showLianMaiExtraBm, but with the marry bitmap.
     */
    private void showMarryExtraBm() {
        if (mMarryBitmap != null && !mMarryBitmap.isRecycled()) {
            if (iv_push_above_bottom != null) {
                iv_push_above_bottom.setImageBitmap(mMarryBitmap);
                iv_push_above_bottom.setVisibility(View.VISIBLE);
            }
            if (iv_push_above_top != null) {
                iv_push_above_top.setImageBitmap(mMarryBitmap);
                iv_push_above_top.setVisibility(View.VISIBLE);
            }
        } else {
            loadMarryExtraBitmap();
        }
    }

    /**
     * Same flow as the PK view: measure and show once, then only refresh the ready state during
     * the marry ready phase. The RTC channel is always this room's number.
     */
    private void showMarryLoveView() {
        if (marryLoveView != null) {
            if (marryLoveView.getVisibility() != View.VISIBLE) {
                mesureHalfVideoPosition();
                mesurePkViewPosition();
                marryLoveView.setVideoPosition(pkvvy,pkvvh);
                marryLoveView.show(true);
                // Resizes the message height after a delay, once the marry view has been laid out.
                runAbsHandler(new MsgHeightResizeRunnable3(this),500);
            }else if(isMarryReadyTime){
                marryLoveView.showReady(true);
            }
        }
        showMarryExtraBm();
        startRTC(mRoomNumber);
        bottomIconView.setRtcMode(true);
    }

    /**
     * Video and PK-view positions are measured only when the view is first shown. If it is already
     * visible, only the prepare state gets refreshed during the team-PK prepare phase.
     */
    private void showLianMaiPKView() {
        if (lianmaiPkView != null) {
            if (lianmaiPkView.getVisibility() != View.VISIBLE) {
                mesureHalfVideoPosition();
                mesurePkViewPosition();
                lianmaiPkView.setVideoPosition(pkvvy,pkvvh);
                lianmaiPkView.setStatusHeight(pkvvstatush);
                lianmaiPkView.setPKMode(isLuanDouPk());
                lianmaiPkView.show(true);
                // A team ("luan dou") PK fills the view from the start info while the PK is
                // running, and from the end info once it has ended.
                if (isLuanDouPk()){
                    if (isTeamPkStartTime){
                        lianmaiPkView.setRoomInfo(mTeamPkStartInfo);
                    }else if (isTeamPkEndTime){
                        lianmaiPkView.setRoomInfo(teamPKEndInfo);
                    }
                }
                // The message height is resized 500 ms after the PK view is shown, which gives the
                // layout time to measure it.
                runAbsHandler(new MsgHeightResizeRunnable2(this),500);
            }else if(isTeamPkPrepareTime){
                lianmaiPkView.showPrepare(true);
            }
        }
        showPkExtraBm();
        // Anchors in a team PK share one channel named "<left>pk<right>" from the start info, so
        // mTeamPkStartInfo must be set whenever isLuanDouPk() is true. Any other PK joins the
        // channel of this room's number.
        if (isLuanDouPk()){
            startRTC(mTeamPkStartInfo.left_roomnumber+"pk"+mTeamPkStartInfo.right_roomnumber);
        }else {
            startRTC(mRoomNumber);
        }
        bottomIconView.setRtcMode(true);
    }

    private boolean isTeamPkStartTime = false;
    private boolean isTeamPkPrepareTime = false;
    private boolean isTeamPkEndTime = false;
}
