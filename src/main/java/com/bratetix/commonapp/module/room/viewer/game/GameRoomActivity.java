/*
 * Runs the viewer's screen for a live room that can show a game web panel, a gift panel and a
 * layer of room widgets over the stream. Room events arrive through overridden ViewerActivity
 * callbacks. They update the cached user's balance and the anchor's points, feed the message list,
 * the gift and red-packet layers, and queue fly-message tasks on a lazily created thread pool.
 * Results that must reach the UI go out as reused event objects on EventBus, picked up by the
 * @Subscribe methods on the main thread. Touch on touchView picks one swipe direction per gesture.
 * The done/trans methods then slide the bottom panel up or down and the widget layer left or
 * right, tracking state in the hasTrans flags.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.txt.TipCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.ui.dialog.SysTipDialog;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.popup.GuanLiDialog;
import com.bratetix.commonapp.module.room.dialog.hongbao.HongBaoQiangTipDialog;
import com.bratetix.commonapp.module.room.dialog.game.GameDialog;
import com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog;
import com.bratetix.commonapp.module.room.dialog.paymode.PayBeginTip;
import com.bratetix.commonapp.module.room.dialog.paymode.PayBeginTipShowData;
import com.bratetix.commonapp.module.room.dialog.paymode.PayEndTipShowData;
import com.bratetix.commonapp.module.room.extra.AnchorLeaveData;
import com.bratetix.commonapp.module.room.extra.DianZanData;
import com.bratetix.commonapp.module.room.extra.RoomUIInfoChangeData;
import com.bratetix.commonapp.module.room.extra.ScreenBgBitmapData;
import com.bratetix.commonapp.module.room.extra.SysInfoData;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonapp.widget.activity.share.RedPackShareResult;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;
import com.bratetix.commonapp.widget.view.roomflymsg.FlyMsgItem;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomgift.GiftReceUser;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roomlqadv.RoomLQAdvListView;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuIconView;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuListView;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.commonbase.config.UrlParams;
import com.bratetix.live.entity.AddAdmin;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.BeginPayInfo;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.CostumFlyMsgExtra;
import com.bratetix.live.entity.DelAdmin;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.SKKInfo;
import com.bratetix.live.entity.SYSInfo;
import com.bratetix.live.entity.VerboseInfo;
import com.bratetix.live.entity.WelcomInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnTouchListener only for touchView; clicks from the overlay views come through
 * onClick, which hands each click to ViewerActivity first.
 */
public class GameRoomActivity extends ViewerActivity implements View.OnTouchListener {
    /**
     * Fallback sid for a grabbed packet: onTakeRedPackResult copies it into mHoldHBQInfo.sid when
     * the result carries none.
     */
    String hbUid;

    private FrameLayout parentFL;
    RoomWebRL roomWebRL;


    RoomBottomIconView bottomIconView;
    private ImageView iv_close;
    private View touchView;
    RoomGiftRL roomgiftRL;
    RoomEditView roomEditView;
    private EditParentView editParentView;

    private PeriscopeLayout heartPL;
    private RelativeLayout roomviewRL;


    private LinearLayout roomnumberLL;
    private TextView tv_roomnumber;
    private TextView tv_viewnum;
    private TextView tv_haomapre;
    private LinearLayout renqiLL;
    RoomMsgRL roomMsgRL;
    private NormalFlyMsgView roomFlyMsgFL;
    ImageView iv_cover;//封面
    private SysTipDialog mSysTip;
    private VerboseInfo mVerboseInfo;


    private ShowingGiftRL showingGiftRL;
    LuxGiftView luxGiftView;
    MoreFunctionDialog mRoomFunctionDialog;

    private RelativeLayout parentRL;
    private AdminUserRL adminUserRL;
    private BlackUserRL blackUserRL;
    private UserCardRL userCardRL;

    private RedPackFramLayout redpackFL;
    private ServiceRedPackFramLayout serviceredpackFL;
    private FaHongBaoRL faHongBaoRL;
    private RelativeLayout anchorRL;
    private AvatarView avatarAnchor;
    private TextView tv_anchorname;
    private ShouHuIconView shouhuIconView;
    private ShouHuListView shouhuListView;
    private GuiZuIconView guizuIconView;
    GuiZuListView guizuListView;
    private RoomUserListRL roomUserListRL;
    private HongBaoQiangTipDialog hongBaoQiangTip;
    UserCache mUserInfo;
    private ImageView iv_screenbg;//关闭时的背景
    private SysInfoData sysInfoData;
    private RoomUIInfoChangeData roomUIInfoChangeData;
    private AlwaysMarqueeTextView roomMarqueeMsgView;

    private GameDialog mGameDialog;
    private String mViewerCount;
    private PayBeginTip payBeginTip;
    private SysTipDialog payEndTip;
    private PayBeginTipShowData payBeginTipShowData;
    private PayEndTipShowData payEndTipShowData;
    private TipCache mTipCache;
    private GuanLiDialog guanLiDialog;
    private AnchorLeaveData anchorLeaveData;
    private RoomLQAdvListView roomLQAdvListView;
    private PathImageTouchView pathImageTouchView;
    private FloatAdvFL floatAdvFL;


    private LinearLayout pointLL;
    private TextView tv_point;
    private TextView tv_pointname;
    private WanListView wanListView;
    private DianZanData dianZanData = new DianZanData();

    private ExecutorService mExecutorService;
    private AlertInfo mAlertInfo;
    private NotifyUserData notifyUserData;
    private HBQInfo mHoldHBQInfo;

    /**
     * Per-user avatar URLs, keyed by user id, built on first use so each user keeps one URL for
     * the life of the activity.
     */
    private HashMap<String, String> mAvatars;

    /**
     * Duration in milliseconds for every snap animation of the panels and the widget layer.
     */
    long viewAniTime = 150;

    /**
     * Points of the current gesture, from ACTION_DOWN to ACTION_UP or ACTION_CANCEL, each holding
     * x, y and the time it was recorded.
     */
    private ArrayList<Touch> mTouches;//触摸的点

    /**
     * Once true, the four move flags below stay fixed until clearTouch, so one gesture is read as
     * a single direction.
     */
    private boolean lockXY = false;//是否锁定轨迹方向
    private boolean moveDown = false;
    private boolean moveUp = false;
    private boolean moveLeft = false;
    private boolean moveRight = false;

    /**
     * True while the widget layer sits shifted right by the width of touchView.
     */
    private boolean hasTransViewRight = false;//是否已经把view移动到右边
    /**
     * Used only when the game fills the screen; true once the game view has slid right, which
     * shows the widget layer beneath it.
     */
    boolean hasTransGameRight = false;//是否已经把gameview移动到右边

    /**
     * True while the bottom panel (game or gift) is collapsed down and the bottom icons sit at
     * translation 0; false while the panel is open.
     */
    boolean hasTransViewDown = false;//是否把直播view移动到下边
    /**
     * Bitmap shown in iv_screenbg by onCloseBitmapData and recycled in releaseBitmaps when the
     * activity is destroyed.
     */
    Bitmap mCloseBitmap;


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Fetched before oncreate, because oncreate reads its nickname, token, user id and user
        // number to set up the connection.
        mUserInfo = UserCache.getInstance().getCache();
        oncreate();
    }

    /**
     * Views are bound and initialised before the connection opens, so room events that arrive
     * right after connect find the message list and gift layers ready.
     */
    private void oncreate() {
        editParentView.setEditView(roomEditView.getEt_content());
        showCover();
        initRoomViews();

        // The helper receives the viewer source, identity and room number before connect, which is
        // called last.
        roomConnectHelper.setViewerSource(mViewerSource);
        roomConnectHelper.setNickName(mUserInfo.nickname);
        roomConnectHelper.setApiHost(UrlConfig.API_HOST);
        roomConnectHelper.setRoomNumber(mRoomNumber);
        roomConnectHelper.setToken(mUserInfo.token);
        roomConnectHelper.setUserId(mUserInfo.userid);
        roomConnectHelper.setUserNumber(mUserInfo.usernumber);
        roomConnectHelper.connect();
    }

    /**
     * With a null intent a fresh one is built. Otherwise the caller's intent is retargeted at this
     * class, so any extras it carries go along.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, GameRoomActivity.class);
        } else {
            intent.setClass(context, GameRoomActivity.class);
        }
        context.startActivity(intent);
    }

    /**
     * Loads the guard list for this room into mAdminList, then shows the admin panel; false is
     * passed through to showList as given.
     */
    final void openAdminList() {
        roomHelper.loadGuardList(mAdminList, mRoomNumber);
        adminUserRL.showList(false);
    }

    final void openBlackList() {
        blackUserRL.setActivity(this);
        blackUserRL.setRoomNumber(mRoomNumber);
        blackUserRL.showList();
    }

    /**
     * The cover stays up until onSelfConnected calls hideCover after the room connection reports
     * this viewer as joined.
     */
    private void showCover() {
        ImageLoader.displayImage(this, iv_cover, UrlConfig.getCoverUrl(mRoomInfo.upload_cover));
        iv_cover.setVisibility(View.VISIBLE);
    }

    private void hideCover() {
        // The cover hide task runs 500 ms after the call rather than at once.
        runAbsHandler(new GameRoomCoverHideTask(this), 500);
    }

    private void loadScreenBgBitmap() {
        // The background bitmap is loaded on the shared pool, not on the main thread.
        thisExeService().submit(new GameRoomBgLoadTask(this));
    }

    /**
     * Order matters here: roomMsgRL gets its bottom margin from the icon bar before its top is
     * read, and that top then bounds both the fly-message band and the showing-gift area.
     */
    private void initRoomViews() {
        roomgiftRL.init(this);
        roomWebRL.init(this, roomviewRL);
        roomWebRL.setRoomInfo(mRoomInfo);
        roomMsgRL.setRoomUerId(mRoomInfo.userid);
        roomMsgRL.resume();
        roomMsgRL.setMarginBottom(bottomIconView.getViewHeight());

        roomFlyMsgFL.init();
        roomFlyMsgFL.setBottomY(roomMsgRL.getMsgTop());
        // The fly-message band spans from just below pointLL down to the top of the message list.
        roomFlyMsgFL.setTopY((int) DisplayUtil.getViewBottomY(pointLL));

        showingGiftRL.attach();
        showingGiftRL.setGiftHeight(roomMsgRL.getMsgTop());

        serviceredpackFL.init();
        redpackFL.init();

        tv_point.setText(mRoomInfo.totalpoint);

        roomUserListRL.init();
        roomUserListRL.setRoomNumber(mRoomNumber);
        roomUserListRL.loadUserList();

        guizuListView.setActivity(this);

        shouhuListView.setActivity(this);
        shouhuListView.setAnchor(false);
        if (roomLQAdvListView != null) {
            roomLQAdvListView.setActivity(this);
            roomLQAdvListView.setAnchor(false);
        }
        luxGiftView.init();
        // The marquee shows only when the tip cache has non-empty text, and only then is it
        // clickable; onClick opens its URL when one is set.
        if (roomMarqueeMsgView != null) {
            if (mTipCache == null) {
                mTipCache = TipCache.getCache(getApplication());
            }
            if (StringUtil.isEmptyOrNull(mTipCache.room_marquee_msg)) {
                roomMarqueeMsgView.setVisibility(View.GONE);
                roomMarqueeMsgView.setOnClickListener(null);
            } else {
                roomMarqueeMsgView.setVisibility(View.VISIBLE);
                roomMarqueeMsgView.setOnClickListener(this);
                roomMarqueeMsgView.setText(mTipCache.room_marquee_msg);
            }
        }

        // Called once the views are set up; quickSkipPre calls it too, before leaving the room.
        roomInitOK();
    }

    /**
     * Used when jumping to another room: it marks the room as initialised and drops the current
     * connection before the next activity starts.
     */
    private void quickSkipPre() {
        roomInitOK();
        roomConnectHelper.disconnect();
    }


    /**
     * The dialog and its listener are created once. Each call then refreshes the target user,
     * their online and black-list state and the current admin list before showing it.
     */
    final void showGuanLiDilaog(String userid, boolean isonline, boolean isblack) {
        if (guanLiDialog == null) {
            guanLiDialog = new GuanLiDialog(this);
            guanLiDialog.setListener(new GameRoomAdminListener(this));
        }
        guanLiDialog.setUserId(userid);
        guanLiDialog.setIsOnline(isonline);
        guanLiDialog.setIsBlack(isblack);
        guanLiDialog.setAdmins(mAdminList);
        guanLiDialog.show();
    }


    /**
     * Shows the grab result stored by onTakeRedPackResult; the dialog is built once and reused.
     */
    final void showHBQDialog() {
        if (hongBaoQiangTip == null) {
            hongBaoQiangTip = new HongBaoQiangTipDialog(this);
            hongBaoQiangTip.setListener(new GameRoomShareListener(this));
        }
        hongBaoQiangTip.setHBQInfo(mHoldHBQInfo);
        hongBaoQiangTip.show();
    }

    final void showFaHongBao() {
        faHongBaoRL.show(this, mUserInfo);
    }

    final void showGuiZuList() {
        guizuListView.showGuiZuList(mRoomNumber);
    }

    final void showShouHuList() {
        shouhuListView.show(mRoomNumber);
    }

    /**
     * Built once as a viewer (not anchor) dialog. The animation and sound toggles are copied from
     * luxGiftView on every open so they match its current state.
     */
    final void showMoreFunction() {
        if (mRoomFunctionDialog == null) {
            mRoomFunctionDialog = new MoreFunctionDialog(this);
            mRoomFunctionDialog.setAnchor(false);
            mRoomFunctionDialog.setListener(new GameRoomMoreFunctionListener(this));
        }
        mRoomFunctionDialog.setAniOpen(luxGiftView.isAniOpen());
        mRoomFunctionDialog.setSoundOpen(luxGiftView.isSoundOpen());
        mRoomFunctionDialog.show();
    }


    final void showWanList() {
        if (wanListView != null) {
            wanListView.show(false, mRoomNumber);
        }
    }


    /**
     * Shows the same set of widgets that transRoomViewX and animateRoomViewX move. renqiLL is
     * null-checked because findViewById returns null when the layout lacks it.
     */
    final void showRoomView() {
        anchorRL.setVisibility(View.VISIBLE);
        shouhuIconView.setVisibility(View.VISIBLE);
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
    }

    /**
     * Uses INVISIBLE, not GONE, so the widgets keep their layout space and positions for the next
     * showRoomView.
     */
    final void hideRoomView() {
        anchorRL.setVisibility(View.INVISIBLE);
        shouhuIconView.setVisibility(View.INVISIBLE);
        guizuIconView.setVisibility(View.INVISIBLE);
        roomUserListRL.setVisibility(View.INVISIBLE);
        bottomIconView.hideIcons();
        roomMsgRL.setVisibility(View.INVISIBLE);
        iv_close.setVisibility(View.INVISIBLE);
        roomnumberLL.setVisibility(View.INVISIBLE);
        if (renqiLL != null) {
            renqiLL.setVisibility(View.INVISIBLE);
        }
        floatAdvFL.setVisibility(View.INVISIBLE);
        pointLL.setVisibility(View.INVISIBLE);
    }


    final void showLQAdvList() {
        if (roomLQAdvListView != null) {
            roomLQAdvListView.show(mRoomInfo.userid);
        }
    }

    final void showMessageActivity() {
        ActivityRouter.getActivity("ROOMPRIVATEACTIVITY").start(this, null);
    }


    /**
     * Does nothing if the layout has no drawing view. Otherwise it collapses the bottom panel and
     * hides the widget layer before showing the drawing view for the gift.
     */
    final void showTuYaView(Gift gift, String toId, String toName, ArrayList<GiftReceUser> giftReceUsers) {
        if (pathImageTouchView == null) {
            return;
        }
        doneTransViewDown();
        hideRoomView();

        pathImageTouchView.show(gift, toId, toName, giftReceUsers);
    }


    /**
     * Simple clicks go to onClick and raw touches on touchView go to onTouch. Every other widget
     * gets its own listener object holding this activity. Optional views are null-checked, as the
     * layout may not contain them.
     */
    private void setMainViewListener() {
        iv_close.setOnClickListener(this);
        pointLL.setOnClickListener(this);
        anchorRL.setOnClickListener(this);
        if (wanListView != null) {
            wanListView.setListener(new GameRoomWanListListener(this));
        }
        shouhuIconView.setOnClickListener(this);
        touchView.setOnTouchListener(this);
        if (pathImageTouchView != null) {
            pathImageTouchView.setListener(new GameRoomPathTouchListener(this));
        }
        if (renqiLL != null) {
            renqiLL.setOnClickListener(this);
        }
        if (roomLQAdvListView != null) {
            roomLQAdvListView.setListener(new GameUserClickListener(this));
        }
        floatAdvFL.setListener(new GameRoomFloatAdvListener(this));
        shouhuListView.setListener(new GameRoomShouHuListener(this));
        guizuListView.setListener(new GameRoomOnlineUserListener(this));
        guizuIconView.setListener(new GameRoomGuiZuIconListener(this));
        roomUserListRL.setListener(new GameRoomUserListListener(this));
        faHongBaoRL.setListener(new GameRoomRedPackSendListener(this));
        redpackFL.setListener(new GameRoomRedPackListener(this));
        serviceredpackFL.setListener(new GameRoomServiceRedPackListener(this));
        blackUserRL.setListener(new GameRoomBlackUserListener(this));
        adminUserRL.setListener(new GameRoomAdminUserListener(this));
        userCardRL.setListener(new GameRoomUserCardListener(this));
        roomFlyMsgFL.setListener(new GameRoomFlyMsgListener(this));
        roomWebRL.setListener(new GameRoomWebListener(this));
        bottomIconView.setListener(new GameRoomBottomIconListener(this));
        roomMsgRL.setListener(new GameRoomMsgListener(this));
        roomgiftRL.setListener(new GameRoomGiftListener(this));
        editParentView.setEditListener(new GameRoomEditListener(this));
        roomEditView.setListener(new GameRoomEditViewListener(this));
    }

    /**
     * Leaves this room first, then opens the target room with a quick-skip flag and the
     * fly-message viewer source string.
     */
    final void skipToRoom(String number) {
        quickSkipPre();
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", number);
        intent.putExtra("ROOMQUICKSKIP", true);
        intent.putExtra("VIEWERSOURCE", getResources().getString(R.string.viewer_source_flymsg));
        WatchLiveActivity.startFrom(this, intent);
    }

    @Override
    public void onGetFlyMsg(SFMInfo info) {
        super.onGetFlyMsg(info);
        // The anchor id is filled only when the message belongs to this room, so the anchor's
        // points are updated only for messages about this room.
        String anchorid = "";
        if (mRoomNumber.equals(info.getRoomnumber())) {
            anchorid = mRoomInfo.userid;
        }
        checkRefreshInfo(info.getFromid(), info.getFromyue(), null, anchorid, info.getToyue(), info.getTopoint());
        operateSFMInfo(info);
        roomMsgRL.onSfmInfo(info);
    }

    @Override
    public void onGetServiceMsg(SANInfo info) {
        super.onGetServiceMsg(info);
        String anchorid = "";
        if (mRoomNumber.equals(info.getRoomnumber())) {
            anchorid = mRoomInfo.userid;
        }
        checkRefreshInfo(info.getFromid(), info.getFromyue(), null, anchorid, info.getToyue(), info.getTopoint());
        operateSANInfo(info);
        roomMsgRL.onSanInfo(info);
    }


    /**
     * The sender's balance and the fly item are handled whatever the room, but the packet is added
     * to the layer and the message list only when it belongs to this room.
     */
    @Override
    public void onGetServiceRedPack(HBFInfo info) {
        super.onGetServiceRedPack(info);
        checkRefreshInfo(info.getFromid(), info.getFromyue(), null, "", "", "");
        operateHBFInfo(info);
        if (mRoomNumber.equals(info.getRoomnumber())) {
            serviceredpackFL.addRedPack(info);
            roomMsgRL.onHbfInfo(info);
        }
    }


    @Override
    public void onGetSysMsg(SYSInfo info) {
        super.onGetSysMsg(info);
        // Tips that need attention go through EventBus to onSysInfoData, which shows them in a
        // dialog; the rest become lines in the message list. The SysInfoData instance is reused.
        if (info.isNeedTip()) {
            if (sysInfoData == null) {
                sysInfoData = new SysInfoData();
            }
            sysInfoData.tip = info.getMsg();
            EventBus.getDefault().post(sysInfoData);
        } else {
            roomMsgRL.postSysInfo(info);
        }
    }

    @Override
    public void onGetRedPack(HBFInfo info) {
        super.onGetRedPack(info);
        // Receiver fields are passed as empty strings, so only the sender's balance can change
        // here.
        checkRefreshInfo(info.getFromid(), info.getFromyue(), null, "", "", "");
        redpackFL.addRedPack(info);
        roomMsgRL.onHbfInfo(info);
    }

    /**
     * The three operate methods queue fly-item tasks on the shared cached thread pool.
     */
    private void operateHBFInfo(HBFInfo info) {
        thisExeService().submit(new GameRoomFlyItemTask(this, info));
    }

    private void operateSANInfo(SANInfo info) {
        thisExeService().submit(new SanFlyItemTask(this, info));
    }

    private void operateSFMInfo(SFMInfo info) {
        thisExeService().submit(new SfmFlyItemTask(this, info));
    }

    /**
     * The uid must parse as a positive long to get an avatar. For example "123" looks one up,
     * while "0" and "abc" (NumberFormatException, caught) both give a null avatar.
     */
    final void formatFlyItem(CostumFlyMsgExtra extra, int type, String msg, String uid, String state) {
        FlyMsgItem item = new FlyMsgItem();
        item.msg = msg;
        item.type = type;
        item.state = state;
        try {
            if (Long.valueOf(uid) <= 0) {
                item.avatar = null;
            } else {
                item.avatar = getUserAvatar(uid);
            }
        } catch (Exception e) {
            item.avatar = null;
        }
        roomFlyMsgFL.addFlyMsg(extra, item);
    }

    /**
     * The anchor's avatar URL is versioned with the room's update_avatar_time. Other users get a
     * URL versioned with the current time in ms, cached in mAvatars so later messages from them
     * reuse it.
     */
    private String getUserAvatar(String uid) {
        String avatar = "";
        if (mRoomInfo.userid.equals(uid)) {
            avatar = UrlConfig.getAvatarUrl(uid, mRoomInfo.update_avatar_time);
        } else {
            if (mAvatars == null) {
                mAvatars = new HashMap<>();
            }
            avatar = mAvatars.get(uid);
            if (StringUtil.isEmptyOrNull(avatar)) {
                avatar = UrlConfig.getAvatarUrl(uid, String.valueOf(DateUtil.getCurrentMS()));
            }
            mAvatars.put(uid, avatar);
        }
        return avatar;
    }


    /**
     * Follows a downward drag while the panel is open (hasTransViewDown false). The panel moves to
     * ty and the icons and message list to ty minus its height. For example, with a 400 px gift
     * panel and ty 100, icons sit at -300 and the panel at 100.
     */
    final void transViewDown(float ty) {
        // In half-game mode the panel being dragged is the game or the gift panel, whichever the
        // bottom bar has selected; in full-game and no-game modes it is always the gift panel.
        if (roomWebRL.isHalfGame()) {
            if (!hasTransViewDown) {
                if (bottomIconView.isGameSelected()) {
                    bottomIconView.transY(ty - roomWebRL.getGameHeight());
                    roomMsgRL.transY(ty - roomWebRL.getGameHeight());
                    roomWebRL.transY(ty);
                } else if (bottomIconView.isGiftSelected()) {
                    bottomIconView.transY(ty - roomgiftRL.getViewHeight());
                    roomMsgRL.setVerticalOffset(ty - roomgiftRL.getViewHeight());
                    roomgiftRL.transY(ty);
                }
            }
        } else if (roomWebRL.isFullGame()) {
            if (!hasTransViewDown) {
                bottomIconView.transY(ty - roomgiftRL.getViewHeight());
                roomMsgRL.setVerticalOffset(ty - roomgiftRL.getViewHeight());
                roomgiftRL.transY(ty);
            }
        } else if (roomWebRL.isNoGame()) {
            if (!hasTransViewDown) {
                bottomIconView.transY(ty - roomgiftRL.getViewHeight());
                roomMsgRL.setVerticalOffset(ty - roomgiftRL.getViewHeight());
                roomgiftRL.transY(ty);
            }
        }
    }

    /**
     * Ends a downward swipe by snapping the panel back open (isTouchDown true) or collapsing it
     * (false). With 0, 0, null, doTrans is false and the panel collapses. Callers passing a
     * non-zero angle or vx must also pass touches, since the loop reads them.
     */
    final void doneTransViewDown(float angle, float vx, ArrayList<Touch> touches) {
        // An angle of OFF_MOVE_Y (150) or more skips the checks below and collapses outright.
        boolean doTrans = (angle != 0 || vx != 0 || touches != null) && !(angle >= OFF_MOVE_Y);

        boolean isTouchDown = false;
        if (doTrans) {
            boolean up = false;
            // Any upward step between two recorded points cancels the collapse. Otherwise a ratio
            // of angle to vx above 3 collapses: angle 60 with vx 10 gives 6 and collapses, while
            // angle 60 with vx 30 gives 2 and snaps back.
            for (int i = 1; i < touches.size(); i++) {
                if (touches.get(i).y < touches.get(i - 1).y) {
                    up = true;
                }
            }
            if (up) {
                isTouchDown = true;
            } else {
                double ratio = (double) angle / vx;
                if (ratio > 3) {
                    isTouchDown = false;
                } else {
                    isTouchDown = true;
                }
            }
        }

        // The snap-back branch leaves hasTransViewDown unchanged; only the collapse branch sets it
        // to true.
        if (isTouchDown) {
            if (roomWebRL.isHalfGame()) {
                if (!hasTransViewDown) {
                    if (bottomIconView.isGameSelected()) {
                        bottomIconView.animateTransY(-roomWebRL.getGameHeight(), viewAniTime);
                        roomMsgRL.animateTransY(-roomWebRL.getGameHeight(), viewAniTime);
                        roomWebRL.animateTransY(0, viewAniTime);
                    } else if (bottomIconView.isGiftSelected()) {
                        bottomIconView.animateTransY(-roomgiftRL.getViewHeight(), viewAniTime);
                        roomMsgRL.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                        roomgiftRL.animateTransY(0, viewAniTime);
                    }
                }
            } else if (roomWebRL.isFullGame()) {
                if (!hasTransViewDown) {
                    bottomIconView.animateTransY(-roomgiftRL.getViewHeight(), viewAniTime);
                    roomMsgRL.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                    roomgiftRL.animateTransY(0, viewAniTime);
                }
            } else if (roomWebRL.isNoGame()) {
                if (!hasTransViewDown) {
                    bottomIconView.animateTransY(-roomgiftRL.getViewHeight(), viewAniTime);
                    roomMsgRL.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                    roomgiftRL.animateTransY(0, viewAniTime);
                }
            }

        } else {
            if (roomWebRL.isHalfGame()) {
                if (!hasTransViewDown) {
                    if (bottomIconView.isGameSelected()) {
                        bottomIconView.animateTransY(0, viewAniTime);
                        roomMsgRL.animateVerticalOffset(0, viewAniTime);
                        roomWebRL.animateTransY(roomWebRL.getGameHeight(), viewAniTime);
                        hasTransViewDown = true;
                    } else if (bottomIconView.isGiftSelected()) {
                        bottomIconView.animateTransY(0, viewAniTime);
                        roomMsgRL.animateVerticalOffset(0, viewAniTime);
                        roomgiftRL.animateTransY(roomgiftRL.getViewHeight(), viewAniTime);
                        hasTransViewDown = true;
                    }
                }
            } else if (roomWebRL.isFullGame()) {
                if (!hasTransViewDown) {
                    bottomIconView.animateTransY(0, viewAniTime);
                    roomMsgRL.animateVerticalOffset(0, viewAniTime);
                    roomgiftRL.animateTransY(roomgiftRL.getViewHeight(), viewAniTime);
                    hasTransViewDown = true;
                }
            } else if (roomWebRL.isNoGame()) {
                if (!hasTransViewDown) {
                    bottomIconView.animateTransY(0, viewAniTime);
                    roomMsgRL.animateVerticalOffset(0, viewAniTime);
                    roomgiftRL.animateTransY(roomgiftRL.getViewHeight(), viewAniTime);
                    hasTransViewDown = true;
                }
            }

        }

    }


    /**
     * Collapses the bottom panel without gesture data, since doTrans is false when all three
     * arguments are empty.
     */
    final void doneTransViewDown() {
        doneTransViewDown(0, 0, null);
    }

    /**
     * Opens the collapsed panel without gesture data: doTrans is false, so isTouchUp stays false
     * and the opening branch runs.
     */
    final void doneTransViewUp() {
        doneTransViewUp(0, 0, null);
    }

    /**
     * Mirror of the downward case for a collapsed panel. isTouchUp true returns it to collapsed,
     * false opens it and clears hasTransViewDown. An angle at or below -150 opens outright.
     * Otherwise any downward step, or a ratio of angle to vx of -3 or more, keeps it collapsed.
     */
    final void doneTransViewUp(float angle, float vx, ArrayList<Touch> touches) {
        boolean doTrans = (angle != 0 || vx != 0 || touches != null) && !(angle <= -OFF_MOVE_Y);

        boolean isTouchUp = false;
        if (doTrans) {
            boolean down = false;
            for (int i = 1; i < touches.size(); i++) {
                if (touches.get(i).y > touches.get(i - 1).y) {
                    down = true;
                }
            }
            if (down) {
                isTouchUp = true;
            } else {
                double ratio = (double) angle / vx;
                if (ratio < -3) {
                    isTouchUp = false;
                } else {
                    isTouchUp = true;
                }
            }
        }

        if (isTouchUp) {
            if (roomWebRL.isHalfGame()) {
                if (hasTransViewDown) {
                    if (bottomIconView.isGameSelected()) {
                        bottomIconView.animateTransY(0, viewAniTime);
                        roomMsgRL.animateVerticalOffset(0, viewAniTime);
                        roomWebRL.animateTransY(roomWebRL.getGameHeight(), viewAniTime);
                    } else if (bottomIconView.isGiftSelected()) {
                        bottomIconView.animateTransY(0, viewAniTime);
                        roomMsgRL.animateVerticalOffset(0, viewAniTime);
                        roomgiftRL.animateTransY(roomgiftRL.getViewHeight(), viewAniTime);
                    }
                }
            } else if (roomWebRL.isFullGame()) {
                if (hasTransViewDown) {
                    bottomIconView.animateTransY(0, viewAniTime);
                    roomMsgRL.animateVerticalOffset(0, viewAniTime);
                    roomgiftRL.animateTransY(roomgiftRL.getViewHeight(), viewAniTime);
                }
            } else if (roomWebRL.isNoGame()) {
                if (hasTransViewDown) {
                    bottomIconView.animateTransY(0, viewAniTime);
                    roomMsgRL.animateVerticalOffset(0, viewAniTime);
                    roomgiftRL.animateTransY(roomgiftRL.getViewHeight(), viewAniTime);
                }
            }
        } else {
            // When opening, a gift panel with no receiver set gets the anchor as the default
            // target.
            if (StringUtil.isEmptyOrNull(roomgiftRL.getToId())) {
                roomgiftRL.setToUser(mRoomInfo.userid, mRoomInfo.nickname);
            }
            if (roomWebRL.isHalfGame()) {
                if (hasTransViewDown) {
                    if (bottomIconView.isGameSelected()) {
                        bottomIconView.animateTransY(-roomWebRL.getGameHeight(), viewAniTime);
                        roomMsgRL.animateTransY(-roomWebRL.getGameHeight(), viewAniTime);
                        roomWebRL.animateTransY(0, viewAniTime);
                        hasTransViewDown = false;
                    } else if (bottomIconView.isGiftSelected()) {
                        bottomIconView.animateTransY(-roomgiftRL.getViewHeight(), viewAniTime);
                        roomMsgRL.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                        roomgiftRL.animateTransY(0, viewAniTime);
                        hasTransViewDown = false;
                    }
                }
            } else if (roomWebRL.isFullGame()) {
                if (hasTransViewDown) {
                    bottomIconView.animateTransY(-roomgiftRL.getViewHeight(), viewAniTime);
                    roomMsgRL.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                    roomgiftRL.animateTransY(0, viewAniTime);
                    hasTransViewDown = false;
                }
            } else if (roomWebRL.isNoGame()) {
                if (hasTransViewDown) {
                    bottomIconView.animateTransY(-roomgiftRL.getViewHeight(), viewAniTime);
                    roomMsgRL.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                    roomgiftRL.animateTransY(0, viewAniTime);
                    hasTransViewDown = false;
                }
            }
        }
    }


    /**
     * Follows an upward drag while the panel is collapsed. The icons move to ty and the panel to
     * ty plus its height. For example, with a 400 px panel and ty -100, icons sit at -100 and the
     * panel at 300.
     */
    final void transViewUp(float ty) {
        if (roomWebRL.isHalfGame()) {
            if (hasTransViewDown) {
                if (bottomIconView.isGameSelected()) {
                    bottomIconView.transY(ty);
                    roomMsgRL.setVerticalOffset(ty);
                    roomWebRL.transY(ty + roomWebRL.getGameHeight());
                } else if (bottomIconView.isGiftSelected()) {
                    bottomIconView.transY(ty);
                    roomMsgRL.setVerticalOffset(ty);
                    roomgiftRL.transY(ty + roomgiftRL.getViewHeight());
                }
            }
        } else if (roomWebRL.isFullGame()) {
            if (hasTransViewDown) {
                bottomIconView.transY(ty);
                roomMsgRL.setVerticalOffset(ty);
                roomgiftRL.transY(ty + roomgiftRL.getViewHeight());
            }
        } else if (roomWebRL.isNoGame()) {
            if (hasTransViewDown) {
                bottomIconView.transY(ty);
                roomMsgRL.setVerticalOffset(ty);
                roomgiftRL.transY(ty + roomgiftRL.getViewHeight());
            }
        }
    }

    /**
     * Always returns true, so touchView consumes every event. With no room info yet, all gestures
     * are ignored.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.touchView) {
            if (mRoomInfo == null) {//不允许滑动
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // A new gesture first hides the input box if it is showing.
                    checkKeyBoard();
                    addTouch(event);
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    addTouch(event);
                    lockXY();
                    if (mTouches.size() >= 2) {
                        Touch touch1 = mTouches.get(0);
                        Touch touch2 = mTouches.get(mTouches.size() - 1);
                    }
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                // The final point is recorded before clearTouch empties the list and unlocks the
                // direction for the next gesture.
                case MotionEvent.ACTION_UP: {
                    addTouch(event);
                    clearTouch();
                    break;
                }
            }
        }
        return true;
    }

    private void clearTouch() {
        lockXY = false;

        if (mTouches != null) {
            mTouches.clear();
        }
    }

    /**
     * Chooses one direction per gesture from the first and last recorded points. When both axes
     * moved under 10 px, it returns still unlocked and tries again on the next move. On a tie the
     * vertical axis wins: dx 20, dy -20 gives up, and dx -30, dy 12 gives left.
     */
    private void lockXY() {
        if (!lockXY) {
            moveLeft = false;
            moveRight = false;
            moveUp = false;
            moveDown = false;

            if (mTouches != null && mTouches.size() >= 2) {
                Touch t1 = mTouches.get(mTouches.size() - 1);
                Touch t2 = mTouches.get(0);

                float x = t1.x - t2.x;
                float y = t1.y - t2.y;

                if (Math.abs(x) < 10 && Math.abs(y) < 10) {//移动太少，直接忽略
                    return;
                }

                if (x == 0 && y != 0) {//只向上下移动
                    // Screen y grows downward, so a negative y difference means the finger moved
                    // up.
                    if (y < 0) {
                        moveUp = true;
                        moveDown = false;
                        moveLeft = false;
                        moveRight = false;
                    } else {

                        moveDown = true;
                        moveUp = false;
                        moveLeft = false;
                        moveRight = false;
                    }
                } else if (x != 0 && y == 0) {//只向左右移动
                    if (x < 0) {
                        moveLeft = true;
                        moveDown = false;
                        moveUp = false;
                        moveRight = false;
                    } else {
                        moveRight = true;
                        moveUp = false;
                        moveDown = false;
                        moveLeft = false;
                    }
                } else if (x != 0 && y != 0) {//两个方向都不0
                    //取绝对值谁大就按照哪个方向走
                    if (Math.abs(x) > Math.abs(y)) {

                        if (x < 0) {
                            moveLeft = true;
                            moveDown = false;
                            moveUp = false;
                            moveRight = false;
                        } else {
                            moveRight = true;
                            moveUp = false;
                            moveDown = false;
                            moveLeft = false;
                        }
                    } else {//y的绝对值不小于x的绝对值
                        if (y < 0) {
                            moveDown = false;
                            moveUp = true;
                            moveLeft = false;
                            moveRight = false;
                        } else {
                            moveDown = true;
                            moveUp = false;
                            moveLeft = false;
                            moveRight = false;
                        }
                    }
                }
                lockXY = true;
            }
        }
    }

    /**
     * Creates the list on first use and stamps each point with the current time in ms.
     */
    private void addTouch(MotionEvent event) {
        if (mTouches == null) {
            mTouches = new ArrayList<>();
        }
        mTouches.add(new Touch(event.getX(), event.getY(), DateUtil.getCurrentMS()));
    }

    /**
     * Ends a rightward swipe. With the game full-screen it works in two stages: the first swipe
     * slides the game view right and shows the widget layer, and a later one slides the widgets.
     * touches must not be null whenever angle is below OFF_MOVE_X.
     */
    final void doneTransViewRight(float angle, float vx, ArrayList<Touch> touches) {
        // An angle of 150 or more commits the slide at once. Otherwise any leftward step, or a
        // ratio of angle to vx of 4 or less, snaps back: angle 80 with vx 10 gives 8 and commits.
        boolean doTrans = !(angle >= OFF_MOVE_X);
        boolean isTouchRight = false;

        if (doTrans) {
            boolean left = false;
            for (int i = 1; i < touches.size(); i++) {
                if (touches.get(i).x < touches.get(i - 1).x) {
                    left = true;
                }
            }
            if (left) {
                isTouchRight = true;
            } else {
                double ratio = (double) angle / vx;
                if (ratio > 4) {
                    isTouchRight = false;
                } else {
                    isTouchRight = true;
                }
            }
        }
        if (isTouchRight) {
            if (roomWebRL.isHalfGame()) {
                if (!hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                    roomWebRL.animateTransX(0, viewAniTime);
                }
            } else if (roomWebRL.isFullGame()) {
                if (!hasTransGameRight) {
                    roomWebRL.animateTransX(0, viewAniTime);
                } else if (!hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                }
            } else if (roomWebRL.isNoGame()) {
                if (!hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                }
            }
        } else {
            if (roomWebRL.isHalfGame()) {
                if (!hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                    roomWebRL.animateTransX(touchView.getWidth(), viewAniTime);
                    hasTransViewRight = true;
                }
            } else if (roomWebRL.isFullGame()) {
                if (!hasTransGameRight) {
                    roomWebRL.animateTransX(touchView.getWidth(), viewAniTime);
                    hasTransGameRight = true;
                    showRoomView();
                } else if (!hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                    hasTransViewRight = true;
                }
            } else if (roomWebRL.isNoGame()) {
                if (!hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                    hasTransViewRight = true;
                }
            }
        }
    }

    /**
     * Undoes the right slide one stage at a time. In full-game mode the widgets return first; then
     * the game view returns and the widget layer is hidden again. An angle at or below -150
     * commits outright.
     */
    private void doneTransViewLeft(float angle, float vx, ArrayList<Touch> touches) {

        boolean doTrans = !(angle <= -OFF_MOVE_X);
        boolean isTouchLeft = false;
        if (doTrans) {
            boolean right = false;
            for (int i = 1; i < touches.size(); i++) {
                if (touches.get(i).x > touches.get(i - 1).x) {
                    right = true;
                }
            }
            if (right) {
                isTouchLeft = true;
            } else {
                double ratio = (double) angle / vx;
                if (ratio < -4) {
                    isTouchLeft = false;
                } else {
                    isTouchLeft = true;
                }
            }
        }
        if (isTouchLeft) {
            if (roomWebRL.isHalfGame()) {
                if (hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                    roomWebRL.animateTransX(touchView.getWidth(), viewAniTime);
                }
            } else if (roomWebRL.isFullGame()) {
                if (hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                } else if (hasTransGameRight) {
                    roomWebRL.animateTransX(touchView.getWidth(), viewAniTime);
                }
            } else if (roomWebRL.isNoGame()) {
                if (hasTransViewRight) {
                    animateRoomViewX(touchView.getWidth(), viewAniTime);
                }
            }

        } else {
            if (roomWebRL.isHalfGame()) {
                if (hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                    roomWebRL.animateTransX(0, viewAniTime);
                    hasTransViewRight = false;
                }
            } else if (roomWebRL.isFullGame()) {
                if (hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                    hasTransViewRight = false;
                } else if (hasTransGameRight) {
                    roomWebRL.animateTransX(0, viewAniTime);
                    hasTransGameRight = false;
                    hideRoomView();
                }
            } else if (roomWebRL.isNoGame()) {
                if (hasTransViewRight) {
                    animateRoomViewX(0, viewAniTime);
                    hasTransViewRight = false;
                }
            }

        }
    }

    // 滑动距离阈值，超过则直接确定方向
    private float OFF_MOVE_X = 150;
    /**
     * Both limits are compared with the angle argument of the done methods, with the sign flipped
     * for up and left swipes.
     */
    private float OFF_MOVE_Y = 150;

    /**
     * Follows a leftward drag (dx negative) from the shifted position, so dx 0 keeps the layer at
     * the full width of touchView.
     */
    private void transViewLeft(float dx) {
        if (roomWebRL.isHalfGame()) {
            if (hasTransViewRight) {
                transRoomViewX(dx + touchView.getWidth());
                roomWebRL.transX(dx + touchView.getWidth());
            }
        } else if (roomWebRL.isFullGame()) {
            if (hasTransViewRight) {
                transRoomViewX(dx + touchView.getWidth());
            } else if (hasTransGameRight) {
                roomWebRL.transX(dx + touchView.getWidth());
            }
        } else if (roomWebRL.isNoGame()) {
            if (hasTransViewRight) {
                transRoomViewX(dx + touchView.getWidth());
            }
        }
    }

    /**
     * Follows a rightward drag from rest. In full-game mode the game view moves until it has slid;
     * after that the widget layer moves.
     */
    private void transViewRight(float dx) {
        if (roomWebRL.isHalfGame()) {
            if (!hasTransViewRight) {
                transRoomViewX(dx);
                roomWebRL.transX(dx);
            }
        } else if (roomWebRL.isFullGame()) {
            if (!hasTransGameRight) {
                roomWebRL.transX(dx);
            } else if (!hasTransViewRight) {
                transRoomViewX(dx);
            }
        } else if (roomWebRL.isNoGame()) {
            if (!hasTransViewRight) {
                transRoomViewX(dx);
            }
        }
    }

    /**
     * The game dialog is built once; the room number is set again on every open.
     */
    final void showGameList() {
        if (mGameDialog == null) {
            mGameDialog = new GameDialog(this);
            mGameDialog.setListener(new GameRoomGameSelectListener(this));
        }
        mGameDialog.setRoomNumber(mRoomNumber);
        mGameDialog.show();

    }

    private void showRankList() {
        Intent intent = new Intent();
        intent.putExtra("USERID", mRoomInfo.userid);
        ActivityRouter.getActivity("ROOMRANKACTIVITY").start(this, intent);
    }

    @Override
    public void onClick(View view) {
        // ViewerActivity handles the click first; the cases below add this screen's own targets.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;

            case R.id.renqiLL://人气值
                if (guizuListView != null) {
                    guizuListView.showTotalList(mRoomNumber);
                }

                break;
            case R.id.shouhuIconView://守护
                showShouHuList();
                break;
            case R.id.roomMarqueeMsgView:
                if (mTipCache != null && !StringUtil.isEmptyOrNull(mTipCache.room_marquee_msg_url)) {
                    Intent intent = new Intent();
                    // The user token is appended to the marquee URL before the in-app web page
                    // opens it.
                    intent.putExtra("URL", UrlParams.appendToken(mTipCache.room_marquee_msg_url, mUserInfo.token));
                    ActivityRouter.getActivity("WEBACTIVITY").start(this, intent);
                }
                break;
            case R.id.pointLL://积分,点击进入排行榜
                showRankList();
                break;
        }
    }

    /**
     * The web panel, luxury gift player and marquee are null-checked, as this can run before the
     * views are bound.
     */
    @Override
    protected void onResumed() {
        super.onResumed();
        if (roomWebRL != null) {
            roomWebRL.resume();
        }
        if (luxGiftView != null) {
            luxGiftView.resume();
        }
        if (roomMarqueeMsgView != null) {
            roomMarqueeMsgView.resumeMarquee();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (roomMarqueeMsgView != null) {
            roomMarqueeMsgView.pauseMarquee();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (luxGiftView != null) {
            luxGiftView.stop();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onBeginPayMode(BeginPayInfo info) {
        super.onBeginPayMode(info);
        // The same PayBeginTipShowData object is reused and posted; onShowPayModeTipBegin reads
        // its price from this field.
        if (payBeginTipShowData == null) {
            payBeginTipShowData = new PayBeginTipShowData();
        }
        payBeginTipShowData.price = info.getPrice();
        EventBus.getDefault().post(payBeginTipShowData);
    }

    @Override
    public void onEndPayMode() {
        super.onEndPayMode();
        if (payEndTipShowData == null) {
            payEndTipShowData = new PayEndTipShowData();
        }
        EventBus.getDefault().post(payEndTipShowData);
    }


    @Override
    public void onGetGift(SGGInfo info) {
        super.onGetGift(info);
        // Balances and points are refreshed for every gift, but only gifts that pass isValiedGift
        // are shown. Luxury gifts also play in luxGiftView.
        checkRefreshInfo(info.getFromid(), info.getFromyue(), info.getFrombalance2(), info.getToid(), info.getToyue(), info.getTopoint());
        if (info.isValiedGift()) {
            showingGiftRL.addGift(info);
            if (info.isLuxGift()) {
                luxGiftView.addLuxGift(info);
            }
            roomMsgRL.postSggInfo(info);
        }
    }

    @Override
    public void onGetPublicMessage(PublicMsg info) {
        super.onGetPublicMessage(info);
        roomMsgRL.postPublicMsg(info);
    }

    @Override
    public void onGetVerboseMsg(VerboseInfo info) {
        super.onGetVerboseMsg(info);
        roomMsgRL.postVerbose(info);
    }

    @Override
    public void onGetAlertMsg(AlertInfo info) {
        super.onGetAlertMsg(info);
        roomMsgRL.postAlert(info);
    }

    @Override
    public void onSomeOneConnected(WelcomInfo info) {
        super.onSomeOneConnected(info);
        // When the joining user is this viewer and the welcome carries a balance, both balances
        // are taken from it and broadcast.
        if (mUserInfo.userid.equals(info.getUserinfo().getUserid())) {
            if (!StringUtil.isEmptyOrNull(info.getUserinfo().getBalance())) {
                mUserInfo.balance = info.getUserinfo().getBalance();
                mUserInfo.balance2 = info.getUserinfo().getBalance2();
                EventBus.getDefault().post(thisNotifyUserData());
            }
        }
        WelcomInfo.Car car = info.getCar();
        // A car with a gift name plays its gift animation on entry.
        if (car != null) {
            if (!StringUtil.isEmptyOrNull(car.getGiftname())) {
                luxGiftView.playLuxGift(car.getGiftid(), true);
            }
        }
        roomMsgRL.postWelcome(info);
        roomUserListRL.addUser(info);
    }

    @Override
    public void onSomeOneDisConnected(ByeInfo info) {
        super.onSomeOneDisConnected(info);
        roomMsgRL.onByeInfo(info);
        roomUserListRL.removeUser(info.getUserid());
    }

    @Override
    protected void onSelfConnected() {
        super.onSelfConnected();
        hideCover();
    }


    @Override
    public void onSomeOneDianZan(SKKInfo info) {
        super.onSomeOneDianZan(info);
        roomMsgRL.postSkkInfo(info);
        EventBus.getDefault().post(dianZanData);
    }


    @Override
    public void onViewerCountChanged(String count) {
        super.onViewerCountChanged(count);
        // The shared RoomUIInfoChangeData keeps the last guizu count and point, so each post sends
        // the full current state to onRoomUIChange.
        mViewerCount = count;
        thisRoomUIData().viewnum = mViewerCount;
        thisRoomUIData().post();
        shouhuListView.refresh();
    }

    @Override
    public void onGuiBinCountChanged(String guizunum) {
        super.onGuiBinCountChanged(guizunum);
        thisRoomUIData().guizunum = guizunum;
        thisRoomUIData().post();
        guizuListView.reloadIfShown();
    }

    @Override
    public void onAddAdmin(AddAdmin info) {
        super.onAddAdmin(info);
        // Only a change to this viewer's own admin role is passed to the message list.
        if (info.getUserid().equals(mUserInfo.userid)) {
            roomMsgRL.onSetAdmin();
        }
    }

    @Override
    public void onDelAdmin(DelAdmin info) {
        super.onDelAdmin(info);
        if (info.getUserid().equals(mUserInfo.userid)) {
            roomMsgRL.onCancelAdmin();
        }
    }


    @Override
    public void onSomeOneKaiShouhu() {
        super.onSomeOneKaiShouhu();
        shouhuListView.refresh();
    }

    /**
     * Only this viewer's own grab is kept. Its sid falls back to hbUid, and the dialog task goes
     * through runOnUiThread so it runs on the main thread.
     */
    @Override
    public void onTakeRedPackResult(HBQInfo info) {
        super.onTakeRedPackResult(info);
        if (info.getUserid().equals(mUserInfo.userid)) {
            mHoldHBQInfo = info;
            if (StringUtil.isEmptyOrNull(mHoldHBQInfo.sid)) {
                mHoldHBQInfo.sid = hbUid;
            }
            runOnUiThread(new GameRoomHbDialogTask(this));

        }
    }

    /**
     * For this viewer, the new balance is the cached balance plus the amount grabbed, with either
     * counted as 0 if it fails to parse: "100" and "25" give "125". Every grab also adds a line to
     * the message list.
     */
    private void showHBQInfo(HBQInfo info) {
        if (info.getUserid().equals(mUserInfo.userid)) {
            long balanceValue = 0;
            long getValue = 0;
            try {
                balanceValue = Long.parseLong(mUserInfo.balance);
            } catch (Exception e) {
            }
            try {
                getValue = Long.parseLong(info.getGet());
            } catch (Exception e) {
            }
            checkRefreshInfo(info.getUserid(), String.valueOf(balanceValue + getValue), null, "", "", "");
        }

        thisVerboseInfo().setMsg(String.format(getResources().getString(R.string.qianghongbao_tip_format), info.getUsername(), info.getGet(), TxtCache.getCache(getApplication()).balance_name));
        roomMsgRL.postVerbose(thisVerboseInfo());
    }

    /**
     * fromid and toid must not be null; callers pass empty strings when a side is absent. A sender
     * match sets the sender's balance and refreshes both panels. A receiver match, checked only if
     * the sender did not match, refreshes just the web panel. Anchor points change only for a
     * non-empty topoint.
     */
    private void checkRefreshInfo(String fromid, String fromyue, String frombalance2, String toid, String toyue, String topoint) {
        if (fromid.equals(mUserInfo.userid)) {
            mUserInfo.balance = fromyue;
            if (!StringUtil.isEmptyOrNull(frombalance2)) {
                mUserInfo.balance2 = frombalance2;
            }
            EventBus.getDefault().post(thisNotifyUserData());
            roomWebRL.refreshBalance();
            roomgiftRL.refreshBalance();
        } else if (toid.equals(mUserInfo.userid)) {//如果某个用户收到了礼物，并且这个用户是登录用户，重新刷新余额
            mUserInfo.balance = toyue;
            EventBus.getDefault().post(thisNotifyUserData());
            roomWebRL.refreshBalance();
        }
        if (toid.equals(mRoomInfo.userid)) {
            if (!StringUtil.isEmptyOrNull(topoint)) {
                mRoomInfo.totalpoint = topoint;
                thisRoomUIData().roompoint = topoint;
                thisRoomUIData().post();
            }
        }
    }

    /**
     * The thisX getters build one instance on first use and reuse it on every later call and post.
     */
    private VerboseInfo thisVerboseInfo() {
        if (mVerboseInfo == null) {
            mVerboseInfo = new VerboseInfo();
        }
        return mVerboseInfo;
    }

    private RoomUIInfoChangeData thisRoomUIData() {
        if (roomUIInfoChangeData == null) {
            roomUIInfoChangeData = new RoomUIInfoChangeData();
        }
        return roomUIInfoChangeData;
    }

    private AnchorLeaveData thisAnchorLeaveData() {
        if (anchorLeaveData == null) {
            anchorLeaveData = new AnchorLeaveData();
        }
        return anchorLeaveData;
    }


    private void showSysTip(String tip) {
        if (mSysTip == null) {
            mSysTip = new SysTipDialog(this);
        }
        mSysTip.setTip(tip);
        mSysTip.show();
    }


    /**
     * Runs on the main thread. Status 0 claims the held packet and status 1 shows the grab
     * result; other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedPackShared(RedPackShareResult result) {
        if (result.status == 0) {
            // Uses the sid stored by onTakeRedPackResult, which falls back to hbUid when the grab
            // result had none.
            roomHelper.notifyRedPackShared(mHoldHBQInfo.sid);
        } else if (result.status == 1) {
            showHBQInfo(mHoldHBQInfo);
        }
    }

    /**
     * A cached pool starts threads as tasks arrive. onDestroy shuts it down and clears the field,
     * so a later call would build a new one.
     */
    private ExecutorService thisExeService() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        return mExecutorService;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gameroom);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        parentFL = (FrameLayout) findViewById(R.id.parentFL);
        mainPagerFindView(parentFL);
    }

    /**
     * Binds every widget under parentFL. Views the layout lacks come back null, which is why
     * several are null-checked later.
     */
    private void mainPagerFindView(FrameLayout parentFL) {
        this.parentFL = parentFL;
        iv_cover = (ImageView) this.parentFL.findViewById(R.id.iv_cover);
        iv_close = (ImageView) this.parentFL.findViewById(R.id.iv_close);
        tv_roomnumber = (TextView) this.parentFL.findViewById(R.id.tv_roomnumber);
        tv_viewnum = (TextView) this.parentFL.findViewById(R.id.tv_viewnum);
        tv_haomapre = (TextView) this.parentFL.findViewById(R.id.tv_haomapre);

        roomgiftRL = (RoomGiftRL) this.parentFL.findViewById(R.id.roomgiftRL);
        bottomIconView = (RoomBottomIconView) this.parentFL.findViewById(R.id.bottomIconView);

        roomEditView = (RoomEditView) this.parentFL.findViewById(R.id.roomEditView);
        editParentView = (EditParentView) this.parentFL.findViewById(R.id.editParentView);

        roomWebRL = (RoomWebRL) this.parentFL.findViewById(R.id.roomWebRL);

        roomviewRL = (RelativeLayout) this.parentFL.findViewById(R.id.roomviewRL);
        touchView = this.parentFL.findViewById(R.id.touchView);
        heartPL = (PeriscopeLayout) this.parentFL.findViewById(R.id.heartPL);
        roomMsgRL = (RoomMsgRL) this.parentFL.findViewById(R.id.roomMsgRL);

        roomnumberLL = (LinearLayout) this.parentFL.findViewById(R.id.roomnumberLL);
        renqiLL = (LinearLayout) this.parentFL.findViewById(R.id.renqiLL);


        roomFlyMsgFL = (NormalFlyMsgView) this.parentFL.findViewById(R.id.roomFlyMsgFL);
        showingGiftRL = (ShowingGiftRL) this.parentFL.findViewById(R.id.showingGiftRL);
        luxGiftView = (LuxGiftView) this.parentFL.findViewById(R.id.luxGiftView);
        parentRL = (RelativeLayout) this.parentFL.findViewById(R.id.parentRL);
        userCardRL = (UserCardRL) this.parentFL.findViewById(R.id.userCardRL);
        adminUserRL = (AdminUserRL) this.parentFL.findViewById(R.id.adminUserRL);
        blackUserRL = (BlackUserRL) this.parentFL.findViewById(R.id.blackUserRL);
        redpackFL = (RedPackFramLayout) this.parentFL.findViewById(R.id.redpackFL);
        serviceredpackFL = (ServiceRedPackFramLayout) this.parentFL.findViewById(R.id.serviceredpackFL);
        faHongBaoRL = (FaHongBaoRL) this.parentFL.findViewById(R.id.faHongBaoRL);
        floatAdvFL = (FloatAdvFL) this.parentFL.findViewById(R.id.floatAdvFL);
        pointLL = (LinearLayout) this.parentFL.findViewById(R.id.pointLL);
        tv_point = (TextView) this.parentFL.findViewById(R.id.tv_point);
        tv_pointname = (TextView) this.parentFL.findViewById(R.id.tv_pointname);

        anchorRL = (RelativeLayout) this.parentFL.findViewById(R.id.anchorRL);
        tv_anchorname = (TextView) this.parentFL.findViewById(R.id.tv_anchorname);
        avatarAnchor = (AvatarView) this.parentFL.findViewById(R.id.avatarAnchor);

        roomUserListRL = (RoomUserListRL) this.parentFL.findViewById(R.id.roomUserListRL);
        guizuIconView = (GuiZuIconView) this.parentFL.findViewById(R.id.guizuIconView);
        guizuListView = (GuiZuListView) this.parentFL.findViewById(R.id.guizuListView);
        shouhuIconView = (ShouHuIconView) this.parentFL.findViewById(R.id.shouhuIconView);
        shouhuListView = (ShouHuListView) this.parentFL.findViewById(R.id.shouhuListView);
        iv_screenbg = (ImageView) this.parentFL.findViewById(R.id.iv_screenbg);
        roomLQAdvListView = (RoomLQAdvListView) this.parentFL.findViewById(R.id.roomLQAdvListView);
        pathImageTouchView = (PathImageTouchView) this.parentFL.findViewById(R.id.pathImageTouchView);
        wanListView = (WanListView) this.parentFL.findViewById(R.id.wanListView);
        roomMarqueeMsgView = (AlwaysMarqueeTextView) this.parentFL.findViewById(R.id.roomMarqueeMsgView);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initMainView();
    }


    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        setMainViewListener();
    }


    /**
     * Fills the room number, anchor name and anchor avatar from the room info, with labels from
     * the text cache.
     */
    private void initMainView() {
        TxtCache txtCache = TxtCache.getCache(getApplication());
        tv_haomapre.setText(txtCache.usernumber_name);
        tv_pointname.setText(txtCache.point_name);

        tv_roomnumber.setText(mRoomNumber);
        tv_anchorname.setText(mRoomInfo.nickname);
        avatarAnchor.setAvatarUrl(UrlConfig.getAvatarUrl(mRoomInfo.userid, mRoomInfo.update_avatar_time));
        avatarAnchor.setVipInfo(mRoomInfo.vip_vailddate, mRoomInfo.viplevel);
        avatarAnchor.setGuiZuLevel(mRoomInfo.guizhu);
    }


    @Override
    protected void onLayoutShowed() {
        super.onLayoutShowed();
        // Measures with the edit container once the layout has been shown on screen.
        mesureScreenHeight(editParentView);
    }

    @Override
    protected void onDestroy() {
        // shutdownNow after shutdown also interrupts running tasks and drops queued ones, so no
        // fly-item or bitmap task keeps working after the views are released.
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }
        // Views are released before the bitmap is recycled and before super.onDestroy.
        releaseRoomViews();
        releaseBitmaps();
        super.onDestroy();
    }

    /**
     * Recycles only a bitmap that is not yet recycled, then drops the reference.
     */
    private void releaseBitmaps() {
        if (mCloseBitmap != null) {
            if (!mCloseBitmap.isRecycled()) {
                mCloseBitmap.recycle();
            }
            mCloseBitmap = null;
        }
    }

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
        if (roomLQAdvListView != null) {
            roomLQAdvListView.unregisterEvents();
        }
        if (wanListView != null) {
            wanListView.release();
        }
        if (roomMarqueeMsgView != null) {
            roomMarqueeMsgView.releaseMarquee();
        }
    }

    /**
     * Every panel check runs on each press, since each call sits left of &&. The activity leaves
     * only when all of them return true.
     */
    @Override
    public void onBackPressed() {
        boolean flag = true;
        if (shouhuListView != null) {
            flag = shouhuListView.closeIfShowing();
        }
        if (adminUserRL != null) {
            flag = adminUserRL.canBack() && flag;
        }
        if (blackUserRL != null) {
            flag = blackUserRL.canBack() && flag;
        }
        if (userCardRL != null) {
            flag = userCardRL.canBack() && flag;
        }
        if (guizuListView != null) {
            flag = guizuListView.handleBackPressed() && flag;
        }
        if (faHongBaoRL != null) {
            flag = faHongBaoRL.canBack() && flag;
        }
        if (roomLQAdvListView != null) {
            flag = roomLQAdvListView.closeIfShowing() && flag;
        }
        if (wanListView != null) {
            flag = wanListView.handleBackPressed() && flag;
        }

        if (flag) {
            super.onBackPressed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomUIChange(RoomUIInfoChangeData data) {
        // An empty viewer count shows as "0"; an empty point keeps the value already on screen.
        if (StringUtil.isEmptyOrNull(data.viewnum)) {
            tv_viewnum.setText("0");
        } else {
            tv_viewnum.setText(data.viewnum);
        }
        guizuIconView.setCount(data.guizunum);
        guizuListView.setCounts(data.viewnum, data.guizunum);
        if (!StringUtil.isEmptyOrNull(data.roompoint)) {
            tv_point.setText(data.roompoint);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSysInfoData(SysInfoData data) {
        showSysTip(data.tip);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPayModeTipBegin(PayBeginTipShowData data) {
        if (payBeginTip == null) {
            payBeginTip = new PayBeginTip(this);
            payBeginTip.setListener(new GameRoomPayBeginTipListener(this));
        }
        String format = getResources().getString(R.string.payroom_begin_tip);
        // Reads price from the field instance that onBeginPayMode fills and posts, not from the
        // event argument.
        payBeginTip.setTip(String.format(format, payBeginTipShowData.price, TxtCache.getCache(getApplication()).balance_name));
        payBeginTip.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPayModeEnd(PayEndTipShowData data) {
        // The end tip text is set once, when the dialog is first built.
        if (payEndTip == null) {
            payEndTip = new SysTipDialog(this);
            String format = getResources().getString(R.string.payroom_end_tip);
            payEndTip.setTip(format);
        }
        payEndTip.show();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(ScreenBgBitmapData data) {
        // Shows whatever mCloseBitmap holds when the event arrives.
        iv_screenbg.setImageBitmap(mCloseBitmap);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowHeart(DianZanData data) {
        heartPL.addHeart();
    }


    /**
     * Reuses one event object but points it at the current mUserInfo on every call.
     */
    private NotifyUserData thisNotifyUserData() {
        if (notifyUserData == null) {
            notifyUserData = new NotifyUserData();
        }
        notifyUserData.userCache = mUserInfo;
        return notifyUserData;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData data) {
        if (bottomIconView != null) {
            bottomIconView.setUnRead(data.unread);
        }
    }

    final void toChatActivity(String userid, String nickname) {
        Intent intent = new Intent();
        intent.putExtra("USERID", userid);
        intent.putExtra("NICKNAME", nickname);
        ActivityRouter.getActivity("ROOMCHATACTIVITY").start(this, intent);
    }

    final void toKaiGuiZu() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", mRoomNumber);
        ActivityRouter.getActivity("GUIZUACTIVITY").start(this, intent);
    }


    final void toKaiShouHu() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", mRoomNumber);
        ActivityRouter.getActivity("KAISHOUHUACTIVITY").start(this, intent);
    }


    private AlertInfo thisAlertInfo() {
        if (mAlertInfo == null) {
            mAlertInfo = new AlertInfo();
        }
        return mAlertInfo;
    }


    /**
     * Marks the card as the anchor's by user id, or by user number when there is no id. If both
     * are empty, setIsAnchor is not called.
     */
    final void showUserInfo(String uid, String usernumber) {
        userCardRL.setUserId(uid);
        userCardRL.setUserNumber(usernumber);
        userCardRL.setIsMicUser(false);
        userCardRL.setRoomNumber(mRoomNumber);
        userCardRL.setAdmins(mAdminList);
        userCardRL.setActivity(this);
        userCardRL.setIsAudioRoom(false);
        if (!StringUtil.isEmptyOrNull(uid)) {
            userCardRL.setIsAnchor(uid.equals(mRoomInfo.userid));
        } else if (!StringUtil.isEmptyOrNull(usernumber)) {
            userCardRL.setIsAnchor(usernumber.equals(mRoomInfo.usernumber));
        }
        userCardRL.showCard();
    }

    /**
     * Moves the same widgets that showRoomView and hideRoomView toggle. The icon bar and message
     * list use their own offset methods instead of setTranslationX.
     */
    private void transRoomViewX(float dx) {
        anchorRL.setTranslationX(dx);
        shouhuIconView.setTranslationX(dx);
        guizuIconView.setTranslationX(dx);
        roomUserListRL.setTranslationX(dx);
        bottomIconView.transX(dx);
        roomMsgRL.setHorizontalOffset(dx);
        iv_close.setTranslationX(dx);
        roomnumberLL.setTranslationX(dx);
        if (renqiLL != null) {
            renqiLL.setTranslationX(dx);
        }
        floatAdvFL.setTranslationX(dx);
        pointLL.setTranslationX(dx);
    }

    private void animateRoomViewX(float toValue, long ms) {
        anchorRL.animate().translationX(toValue).setDuration(ms);
        shouhuIconView.animate().translationX(toValue).setDuration(ms);
        guizuIconView.animate().translationX(toValue).setDuration(ms);
        roomUserListRL.animate().translationX(toValue).setDuration(ms);
        bottomIconView.animateTransX(toValue, ms);
        roomMsgRL.animateHorizontalOffset(toValue, ms);
        iv_close.animate().translationX(toValue).setDuration(ms);
        roomnumberLL.animate().translationX(toValue).setDuration(ms);
        if (renqiLL != null) {
            renqiLL.animate().translationX(toValue).setDuration(ms);
        }
        floatAdvFL.animate().translationX(toValue).setDuration(ms);
        pointLL.animate().translationX(toValue).setDuration(ms);
    }

    /**
     * With the panel collapsed, it selects the game tab (in half mode) and opens. With it open, it
     * collapses; in half mode it then selects the game and reopens, which switches the panel's
     * content.
     */
    final void iconGameClick() {
        if (hasTransViewDown) {
            if (roomWebRL.isHalfGame()) {
                bottomIconView.selectGame();
            }
            doneTransViewUp();
        } else {
            doneTransViewDown();
            if (roomWebRL.isHalfGame()) {
                bottomIconView.selectGame();
                doneTransViewUp();
            }
        }
    }

    final void iconGiftClick() {
        if (hasTransViewDown) {
            if (roomWebRL.isHalfGame()) {
                bottomIconView.selectGift();
            }
            doneTransViewUp();
        } else {
            doneTransViewDown();
            if (roomWebRL.isHalfGame()) {
                bottomIconView.selectGift();
                doneTransViewUp();
            }

        }
    }

    /**
     * Toggles the bottom panel based on hasTransViewDown alone.
     */
    final void iconArrowClick() {
        if (hasTransViewDown) {
            doneTransViewUp();
        } else {
            doneTransViewDown();
        }

    }


    /**
     * Called at the start of every touch gesture so the input box closes before the swipe is
     * handled.
     */
    final void checkKeyBoard() {
        if (roomEditView.isEditShowing()) {
            roomEditView.hideEdit();
        }
    }


}
