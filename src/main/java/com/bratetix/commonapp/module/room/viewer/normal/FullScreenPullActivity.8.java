package com.bratetix.commonapp.module.room.viewer.normal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.bratetix.agora.AgoraStreamerManager;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.ui.dialog.SysTipDialog;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.tip.mic.MaiWeiManageDialog;
import com.bratetix.commonapp.module.room.tip.mic.ShangMaiConfirmTip;
import com.bratetix.commonapp.module.room.tip.mic.XiaMaiConfirmTip;
import com.bratetix.commonapp.module.room.confirm.ConfirmDialog;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LianMaiPkManageDialog;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.TeamPkFinishTip;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.pk.PkToDialog;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.dialog.web.WebTipDialog;
import com.bratetix.commonapp.widget.view.lianmai.LianMaiIconView;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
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
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;
import lib.util.StringUtil;

/**
 * Viewer screen for a full-screen pulled stream. It also holds an Agora/KSY publisher so the
 * viewer can push its own stream when joining the mic, and it shows PK, wedding and audio-seat
 * overlays.
 */
public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener, KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    RoomBottomIconView bottomIconView;

    MarryLoveView marryLoveView;
    private RoomProductListView roomProductListView;
    RoomMsgRL roomMsgRL;

    private RoomUserListRL roomUserListRL;
    private RelativeLayout anchorRL;

    ImageView iv_pu_above_bottom_extra;
    private ImageView iv_choujiang;
    private PathImageTouchView pathImageTouchView;
    private GuiZuIconView guizuIconView;

    AudioAUserView audioUserView;
    LuxGiftView luxGiftView;
    private LianMaiIconView lianmaiIconView;
    private FloatAdvFL floatAdvFL;
    private LinearLayout renqiLL;
    MoreFunctionDialog mRoomFunctionDialog;

    private ConfirmDialog skipRoomTip;
    private DayTaskFloatView dayTaskView;
    private ShouHuIconView shouhuIconView;
    private ArrayList<MicStatusInfo.User> mWaitMicUsers;
    private MicWaitUserRL micWaitUserRL;

    RoomWebRL roomWebRL;
    private WanListView wanListView;
    private PKValueView pkValueView;
    UserCache mUserInfo;
    PkToDialog pkToZhuBoDialog;
    private boolean isStartPush = false;
    boolean isVideoOn = true;
    Bitmap mCloseBitmap;
    Bitmap mPkBGBitmap;
    Bitmap mPkExtraBitmap;
    Bitmap mMarryBitmap;
    private ImageView iv_push_above_bottom;
    private ImageView iv_push_above_top;
    private ShouHuListView shouhuListView;
    private ImageView iv_fansgroup;
    private ImageView iv_screenbg;
    private ImageView iv_close;
    private SysTipDialog mSysTip;
    private int pkvvh;
    private int pkvvy;
    private int pkvvstatush;
    ImageView iv_cover;
    AgoraStreamerManager mPublisher;
    private LinearLayout roomnumberLL;
    private LinearLayout pointLL;
    private WebTipDialog pkChengFaTip;
    private LianMaiPkManageDialog lmpkGuanLiDialog;

    private MaiWeiManageDialog maiWeiManageDialog;
    private ShangMaiConfirmTip shangMaiConfirmTip;
    private LinearLayout shouhuLL;

    TeamPkStartInfo mTeamPkStartInfo;

    private XiaMaiConfirmTip xiaMaiConfirmTip;
    boolean mIsZhuChi = false;
    boolean isMarryReadyTime=false;

    private TeamPkFinishTip teamPkFinishTip;
    boolean isCoverShouFei=false;


    final void showMaiWeiManage(String index) {
        // Only admins and the anchor may manage seats. Other users can at most ask to go on mic.
        if (isAdmin(mUserInfo.userid) || isAnchor(mUserInfo.userid)) {
            //管理员
            if (AudioAUserView.zhuChiIndexText.equals(index)) {
                if (!audioUserView.isSelfOnMic()) {
                    //请求上麦
                    if (RoomService.isServiceRunning()) {
                        RoomService.getInstance().sendEmceeApply();
                    }
                    if (roomConnectHelper != null) {
                        roomConnectHelper.sendEmceeApply();
                    }
                }
            } else {
                // The dialog is built once and reused. Its per-seat state is reset on every call,
                // before show().
                if (maiWeiManageDialog == null) {
                    maiWeiManageDialog = new MaiWeiManageDialog(this);
                    maiWeiManageDialog.setCallback(new ShangMaiListener(this));
                }
                maiWeiManageDialog.setLocked(audioUserView.isIndexLocked(index));
                maiWeiManageDialog.setUserId(index);
                maiWeiManageDialog.setSelfOnMic(audioUserView.isSelfOnMic());
                maiWeiManageDialog.show();
            }
        } else {
            // A regular user is offered the go-on-mic prompt only for a non-host seat that is not
            // locked, and only when not already seated.
            if (!AudioAUserView.zhuChiIndexText.equals(index) && !audioUserView.isSelfOnMic() && !audioUserView.isIndexLocked(index)) {
                showShangMaiApplyTip();
            }
        }
    }

    private void showMarryExtraBm() {
        // A missing or recycled bitmap must not be drawn. Loading is started instead, and the
        // images are not set on this call.
        if (mMarryBitmap == null || mMarryBitmap.isRecycled()) {
            loadMarryExtraBitmap();
        } else {
            if (iv_push_above_bottom != null) {
                iv_push_above_bottom.setImageBitmap(mMarryBitmap);
                iv_push_above_bottom.setVisibility(View.VISIBLE);
            }
            if (iv_push_above_top != null) {
                iv_push_above_top.setImageBitmap(mMarryBitmap);
                iv_push_above_top.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showMarryLoveView() {
        if (marryLoveView != null) {
            if (marryLoveView.getVisibility() != View.VISIBLE) {
                // Positions are measured before they are handed to the love view, so pkvvy/pkvvh
                // hold current values and not stale ones.
                mesureHalfVideoPosition();
                mesurePkViewPosition();
                marryLoveView.setLayoutOffset(pkvvy,pkvvh);
                marryLoveView.setZhuChi(mIsZhuChi);
                // The message area is resized after a 500 ms delay, giving the newly shown overlay
                // time to lay out.
                runAbsHandler(new ResizeMsgHeightLaterTask(this), 500);
            } else  {
               // When the love view is already visible, it is only told to refresh its ready
               // state, and only during the ready phase.
               if(isMarryReadyTime){
                   marryLoveView.notifyReady(mIsZhuChi);
               }
            }
        }
        showMarryExtraBm();
        if (audioUserView != null) {
            audioUserView.hideSeats();
        }
        notifyAudioRoomBg(false);
        // Only the host switches the RTC channel to this room and enables voice. Other viewers
        // keep their current audio state.
        if (mIsZhuChi) {
            changeRTC(mRoomNumber);
            bottomIconView.setVoiceEnabled(true);
        }
    }

    final void showMessageActivity() {
        ActivityRouter.getActivity("ROOMPRIVATEACTIVITY").start(this, null);
    }

    final void showMicUser(String userid, boolean isMicOn, boolean isVoiceOn, int index) {
        // In a team (luan dou) PK, seats 0-3 belong to the left side and seats above 3 to the
        // right. A viewer on one side gets no action for seats on the other side, and the call
        // returns silently.
        if (isLuanDouPk()) {
            boolean isleft = mTeamPkStartInfo.isLeft(mRoomNumber);
            if (isleft) {
                // The left team owns only indexes up to 3. For example, index 4 is ignored here.
                if (index > 3) {
                    return;
                }
            } else {
                if (index <= 3) {
                    return;
                }
            }
        }
        // Admins and the anchor get the mic-management dialog. Everyone else only sees the user's
        // profile.
        if (isAdmin(mUserInfo.userid) || isAnchor(mUserInfo.userid)) {
            if (lmpkGuanLiDialog == null) {
                lmpkGuanLiDialog = new LianMaiPkManageDialog(this);
                lmpkGuanLiDialog.setCallback(new LikeYyListener(this));
            }
            lmpkGuanLiDialog.setUserId(userid);
            lmpkGuanLiDialog.setMicOpened(isMicOn);
            lmpkGuanLiDialog.setVoiceOpened(isVoiceOn);
            lmpkGuanLiDialog.setSeatIndex(String.valueOf(index));
            lmpkGuanLiDialog.show();
        } else {
            showUserInfo(userid, null);
        }
    }

    final void showMicWaitUser() {
        if (micWaitUserRL != null) {
            micWaitUserRL.setAnchor(mIsZhuChi);
            micWaitUserRL.setAdmin(isAdmin() || isAnchor());
            micWaitUserRL.setUsers(mWaitMicUsers);
        }
    }


    /**
     * The dialog is created once for video mode. Its toggles are refreshed on every show, and room
     * mode is 1 for the host and 0 otherwise.
     */
    final void showMoreFunction() {
        if (mRoomFunctionDialog == null) {
            mRoomFunctionDialog = new MoreFunctionDialog(this);
            mRoomFunctionDialog.setAudioRoom(false);
            mRoomFunctionDialog.setTabIndex(0);
            mRoomFunctionDialog.setCallback(new MoreFunctionListener(this));
        }
        mRoomFunctionDialog.setVideoOn(isVideoOn);
        // luxGiftView must already be initialised here, because it is not null-checked.
        mRoomFunctionDialog.setGiftEnabled(luxGiftView.isGiftEnabled());
        mRoomFunctionDialog.setLuxVisible(luxGiftView.isLuxVisible());
        mRoomFunctionDialog.setRoomMode(mIsZhuChi ? 1 : 0);
        mRoomFunctionDialog.show();
    }

    private void showPkChengFaTip() {
        if (pkChengFaTip == null) {
            pkChengFaTip = new WebTipDialog(this);
        }
        pkChengFaTip.show();

    }

    private void showPkEdit(String pkType, String pklever) {
        if (pkToZhuBoDialog == null) {
            pkToZhuBoDialog = new PkToDialog(this);
            pkToZhuBoDialog.setCallback(new PkSelectionListener(this));
        }
        // Only pklever is passed to the dialog. pkType is accepted but not used here.
        pkToZhuBoDialog.setNumber(pklever);
        pkToZhuBoDialog.show();
    }

    private void showPkExtraBm() {
        // Only the background bitmap is checked. mPkExtraBitmap is drawn into the extra view
        // whenever the background bitmap is usable, so the two are expected to be loaded together.
        if (mPkBGBitmap == null || mPkBGBitmap.isRecycled()) {
            loadPkExtraBitmap();
        } else {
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
        }
    }

    private void showPkView() {
        // The offsets come from the last mesure calls. If those have not run, the zero defaults
        // are used.
        pkValueView.setLayoutOffset(pkvvy, pkvvh);
        pkValueView.setStatusHeight(pkvvstatush);
        changeVideoSize();
        runAbsHandler(new ResizeMsgHeightTask(this), 500);
    }

    private void showPkYuYanJiaGame() {
        // A second tap while the web panel is open goes through the game icon handler. Otherwise
        // the panel is rebuilt in PK mode with no game URL and a bottom page sized for the PK
        // prediction game.
        if (roomWebRL.isShowing()) {
            iconGameClick();
        } else {
            roomWebRL.setPkValueView(pkValueView);
            // The game URL is cleared so that only the bottom PK page loads.
            mRoomInfo.game_url = "";
            mRoomInfo.bottom_url = RoomWebRL.buildBottomUrl(mRoomNumber, mUserInfo.token);
            mRoomInfo.bottom_url_height = RoomWebRL.getPKYuYanJiaHeight();
            roomWebRL.setRoomInfo(mRoomInfo);
        }
    }

    private void showRankList() {
        Intent intent = new Intent();
        intent.putExtra("USERID", mRoomInfo.userid);
        intent.putExtra("ROOMNUMBER", mRoomNumber);
        intent.putExtra("HIDETOTALRANK", mRoomInfo.isHideTotalRank());
        ActivityRouter.getActivity("ROOMRANKACTIVITY").start(this, intent);
    }

    private void showRemoteVideo() {
        // Shrinks the main RTC picture to a 1% corner and stretches the sub picture over the whole
        // frame. The remote party then fills the screen while the local feed stays attached but is
        // effectively invisible.
        mPublisher.setRtcMainScreenRect(0f, 0f, 0.01f, 0.01f, 0);
        mPublisher.setRtcSubScreenRect(0f, 0f, 1f, 1f, 0);
        // Switches which RTC source is treated as main. The call comes after both rectangles are
        // set, so the swap lands on the layout just configured.
        mPublisher.setRtcMainScreen(1);
    }

    /**
     * The views checked for null here are optional in some layouts. The rest are assumed to be
     * present.
     */
    final void showRoomView() {
        anchorRL.setVisibility(View.VISIBLE);
        if (lianmaiIconView != null) {
            lianmaiIconView.setVisibility(View.VISIBLE);
        }
        shouhuIconView.setVisibility(View.VISIBLE);
        guizuIconView.setVisibility(View.VISIBLE);
        roomUserListRL.setVisibility(View.VISIBLE);
        bottomIconView.refresh();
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



    }

    /**
     * The cached close-screen bitmap is reused when present. Otherwise it is loaded, and this call
     * shows nothing yet.
     */
    final void showScreenBg() {
        if (mCloseBitmap != null) {
            iv_screenbg.setImageBitmap(mCloseBitmap);
        } else {
            loadScreenBgBitmap();
        }
    }

    final void showShangMaiApplyTip() {
        if (shangMaiConfirmTip == null) {
            shangMaiConfirmTip = new ShangMaiConfirmTip(this);
            shangMaiConfirmTip.setCallback(new UserMicListener(this));
        }
        shangMaiConfirmTip.show();
    }
    final void showShouFeiCover(){
        // The flag records that the cover currently stands for the paid-room state, which sets it
        // apart from an ordinary loading cover.
        isCoverShouFei=true;
        // The previous image request is cleared first so that a pending load cannot overwrite the
        // paid cover.
        ImageLoader.clear(iv_cover);
        ImageLoader.display(this, iv_cover, R.drawable.shoufei_cover);
        // Any fade-out in progress is stopped and alpha is reset, so the cover stays fully opaque.
        iv_cover.clearAnimation();
        iv_cover.setAlpha(1.0f);
        iv_cover.setVisibility(View.VISIBLE);
    }
    final void showShouHuList() {
        if (shouhuListView != null) {
            shouhuListView.show(mRoomNumber);
        }
    }

    private void showSkipTip() {
        if (skipRoomTip == null) {
            skipRoomTip = new ConfirmDialog(this);
            skipRoomTip.setCallback(new PkAnotherRoomListener(this));
        }
        skipRoomTip.show();
    }

    private void showSysTip(String sysMessage) {
        if (mSysTip == null) {
            mSysTip = new SysTipDialog(this);
        }
        mSysTip.setMessage(sysMessage);
        mSysTip.show();
    }

    private void showTeamPkEndTip() {
        if (teamPkFinishTip == null) {
            teamPkFinishTip = new TeamPkFinishTip(this);
            teamPkFinishTip.setCallback(new LikeYyCallback(this));
        }
        teamPkFinishTip.show();
    }

    final void showTuYaView(Gift gift, String sourceUserId, String sourceLogo, ArrayList<GiftReceUser> users) {
        if (pathImageTouchView == null) {
            return;
        }
        // Paging is disabled and the room UI is hidden while the doodle gift plays. This keeps
        // swipes from switching rooms in the middle of the drawing.
        enablePager(false);
        doneTransViewDown();
        hideRoomView();
        pathImageTouchView.showGift(gift, sourceUserId, sourceLogo, users);
    }

    final void showUserInfo(String userId, String numberCache) {
        showUserInfo(userId, numberCache, false);
    }

    final void showWanList() {
        if (wanListView != null) {
            wanListView.load(false, mRoomNumber);
        }
    }

    final void showXiaMaiApplyTip() {
        if (xiaMaiConfirmTip == null) {
            xiaMaiConfirmTip = new XiaMaiConfirmTip(this);
            xiaMaiConfirmTip.setCallback(new ViewerSelfXiaMaiListener(this));
        }
        xiaMaiConfirmTip.show();
    }

    private void showYuShangMall() {
        if (roomProductListView != null) {
            roomProductListView.show(mRoomInfo.userid);
        }
    }

    final void skipToRoom(String number, String source) {
        // The current room is torn down before the new room activity is launched.
        quickSkipPre();
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", number);
        intent.putExtra("ROOMQUICKSKIP", true);
        // An empty or null source falls back to the fly-message source string.
        if (StringUtil.isEmptyOrNull(source)) {
            intent.putExtra("VIEWERSOURCE", getResources().getString(R.string.viewer_source_flymsg));
        } else {
            intent.putExtra("VIEWERSOURCE", source);
        }
        WatchLiveActivity.startFrom(this, intent);
        // This must run right after the start call so the cross-fade applies to this transition.
        overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
    }


    /**
     * Reuses the caller's intent when one is given and only retargets its class, so existing
     * extras are kept. A null intent gets a fresh one.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, FullScreenPullActivity.class);
        } else {
            intent.setClass(context, FullScreenPullActivity.class);
        }
        context.startActivity(intent);
    }


    private void startPush(String pushUrl) {
        // The call does nothing when no publisher exists, and isStartPush then stays false.
        if (mPublisher != null) {
            isStartPush = true;
            // 设置推流地址
            mPublisher.getStreamer().setUrl(pushUrl);
            // 开始推流
            mPublisher.getStreamer().startStream();
        }
    }

}
