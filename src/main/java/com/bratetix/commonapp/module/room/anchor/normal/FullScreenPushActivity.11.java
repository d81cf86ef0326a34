package com.bratetix.commonapp.module.room.anchor.normal;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.anchor.start.ShowBeautyOpEvent;
import com.bratetix.commonapp.module.room.anchor.start.StartShowView;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.DianZanData;
import com.bratetix.commonapp.module.room.extra.PKFromZhuBoData;
import com.bratetix.commonapp.module.room.extra.ShangMaiData;
import com.bratetix.commonapp.module.room.extra.SysInfoData;
import com.bratetix.commonapp.module.room.extra.XiaMaiData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPKReadyData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPKStartData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkEndData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkLevelData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkOverData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkSkillData;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL;
import com.bratetix.commonapp.module.room.extra.pk.PkFromDialog;
import com.bratetix.commonapp.module.room.extra.pk.muteview.PkMuteView;
import com.bratetix.commonapp.module.room.extra.wan.anchor.WanApplyDialog;
import com.bratetix.commonapp.module.room.extra.wan.anchor.WanApplyStatus;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.module.userlist.roomuser.GuardListData;
import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
import com.bratetix.commonapp.widget.view.edit.KeyboardHeightObserver;
import com.bratetix.commonapp.widget.view.lianmai.LianMaiIconView;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomadv.FloatAdvFL;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomedit.RoomEditView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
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
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.SKKInfo;
import com.bratetix.live.entity.ShangMaiInfo;
import com.bratetix.live.entity.TeamPKEndInfo;
import com.bratetix.live.entity.TeamPKLevellInfo;
import com.bratetix.live.entity.TeamPKSkillInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.bratetix.live.entity.WelcomInfo;
import com.bratetix.live.entity.XiaMaiInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FullScreenPushActivity extends AnchorActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {
    private AdminUserRL adminUserRL;
    private RelativeLayout anchorRL;
    BeautyHelper beautyHelper;
    private BlackUserRL blackUserRL;
    RoomBottomIconView bottomIconView;
    private FaHongBaoRL faHongBaoRL;
    private FloatAdvFL floatAdvFL;
    private GuiZuIconView guizuIconView;
    GuiZuListView guizuListView;
    private PeriscopeLayout heartPL;
    private ImageView iv_choujiang;
    private ImageView iv_close;
    private ImageView iv_fansgroup;
    private ImageView iv_pk_cf_help;
    private ImageView iv_pk_yuyanjia;
    private ImageView iv_ys_mall;
    private LianMaiIconView lianmaiIconView;
    LianMaiPkView lianmaiPkView;
    LuxGiftView luxGiftView;
    UserCache mUserInfo;
    private MarryLoveView marryLoveView;
    private MicWaitUserRL micWaitUserRL;
    MixUserListView mixuserListView;
    private PathImageTouchView pathImageTouchView;
    private PkMuteView pkMuteView;
    private PKZhuanPanWebRL pkzhuanpanView;
    private LinearLayout pointLL;
    private RedPackFramLayout redpackFL;
    private LinearLayout renqiLL;
    private RoomLQAdvListView roomLQAdvListView;
    private AlwaysMarqueeTextView roomMarqueeMsgView;
    RoomMsgRL roomMsgRL;
    private RoomProductListView roomProductListView;
    private RoomUserListRL roomUserListRL;
    RoomWebRL roomWebRL;
    private ServiceRedPackFramLayout serviceredpackFL;
    private ShouHuIconView shouhuIconView;
    private LinearLayout shouhuLL;
    private ShouHuListView shouhuListView;
    StartShowView startShowView;
    private View touchView;
    private TextView tv_duankai;
    private UserCardRL userCardRL;
    private WanListView wanListView;

    RoomEditView roomEditView;
    RoomGiftRL roomgiftRL;

    String hbUid;
    private HBQInfo mHoldHBQInfo;
    private KeyboardHeightObserver keyboardHeightObserver;

    boolean hasHideRoomViewForStartView = false;
    private boolean isLianMaiTime = false;//连麦标志位
    private DianZanData dianZanData = new DianZanData();

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);

        iv_close.setOnClickListener(this);
        pointLL.setOnClickListener(this);
        // Views checked for null here are missing from some layouts. The others are used directly
        // and must exist in every layout that uses this activity.
        if (shouhuLL != null) {
            shouhuLL.setOnClickListener(this);
        }

        if (lianmaiIconView != null) {
            lianmaiIconView.setOnClickListener(this);
        }
        anchorRL.setOnClickListener(this);
        tv_duankai.setOnClickListener(this);
        if (pkMuteView != null) {

            pkMuteView.setOnClickListener(this);
        }
        if (iv_choujiang != null) {
            iv_choujiang.setOnClickListener(this);
        }
        if (iv_fansgroup != null) {
            iv_fansgroup.setOnClickListener(this);
        }
        if (wanListView != null) {
            wanListView.setListener(new WanListListener(this));
        }
        if (iv_pk_cf_help != null) {
            iv_pk_cf_help.setOnClickListener(this);
        }
        if (iv_pk_yuyanjia != null) {
            iv_pk_yuyanjia.setOnClickListener(this);
        }
        if (iv_ys_mall != null) {
            iv_ys_mall.setOnClickListener(this);
        }
        shouhuIconView.setOnClickListener(this);
        touchView.setOnTouchListener(this);
        if (pathImageTouchView != null) {
            pathImageTouchView.setListener(new PathDrawListener(this));
        }

        if (renqiLL != null) {
            renqiLL.setOnClickListener(this);
        }
        if (roomLQAdvListView != null) {
            roomLQAdvListView.setListener(new LqAdvListListener(this));
        }
        floatAdvFL.setListener(new FloatAdvListener(this));
        if (roomProductListView != null) {
            roomProductListView.setListener(new RoomProductListener(this));
        }

        if (mixuserListView != null) {
            mixuserListView.setListener(new OnlineUserListener(this));
        }
        if (shouhuListView != null) {
            shouhuListView.setListener(new ShouHuListListener(this));
        }

        if (guizuListView != null) {
            guizuListView.setListener(new GuiZuListListener2(this));
        }

        guizuIconView.setListener(new GuiZuListListener(this));

        roomUserListRL.setListener(new UserInfoListener(this));
        faHongBaoRL.setListener(new FaHongBaoListener(this));
        redpackFL.setListener(new RedPackListener(this));
        serviceredpackFL.setListener(new ServiceRedPackListener(this));
        blackUserRL.setListener(new BlackUserListener(this));
        adminUserRL.setListener(new AdminUserListener(this));
        userCardRL.setListener(new UserCardListener(this));
        roomWebRL.setListener(new RoomWebListener(this));
        bottomIconView.setListener(new FullScreenBottomIconListener(this));
        roomMsgRL.setListener(new RoomMsgListener(this));
        roomgiftRL.setListener(new RoomGiftListener(this));
        // The keyboard observer is created here and its listener set, so RoomEditKeyboardListener
        // can place the edit box above the keyboard.
        keyboardHeightObserver = new KeyboardHeightObserver(this);
        keyboardHeightObserver.setListener(new RoomEditKeyboardListener(this));
        roomEditView.setListener(new RoomEditListener(this));
        if (lianmaiPkView != null) {
            lianmaiPkView.setListener(new LianMaiPkListener(this));
        }
        if (marryLoveView != null) {
            marryLoveView.setListener(new MarryLoveListener(this));
        }

        if (micWaitUserRL != null) {
            micWaitUserRL.setListener(new MicWaitUserListener(this));
        }

        if (pkzhuanpanView != null) {
            pkzhuanpanView.setListener(new PkZhuanPanListener(this));
        }
        if (roomMarqueeMsgView != null) {
            roomMarqueeMsgView.setOnClickListener(new MarqueeClickListener(this));
        }
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShangMai(ShangMaiData data) {
        // The RTC session is started with this room's number before the link-mic view is shown.
        // This keeps the view from appearing with no RTC session behind it.
        startRTC(mRoomNumber);
        showLianMaiView();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShouHuListResult(GuardListData data) {
        // Guard-list results can belong to other rooms, so only the result matching mRoomNumber
        // updates this room's guard count. data.roomnumber must be non-null here.
        if (data.roomnumber.equals(mRoomNumber)) {
            thisRoomUIData().shouhunum = data.listNum();
            thisRoomUIData().post();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowBeautyOp(ShowBeautyOpEvent event) {
        if (event.isDialogShow) {
            showBeautyOp();
        } else {
            // The start view is brought back only if it was hidden to make room for the beauty
            // panel. It stays hidden otherwise.
            if (hasHideRoomViewForStartView) {
                if (startShowView != null) {
                    startShowView.show();
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowHeart(DianZanData dianZanData) {
        heartPL.addHeart();
    }


    private PkFromDialog pkFromZhuBoDialog;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPkApply(PKFromZhuBoData data) {
        // The dialog is created lazily and reused. Each new PK request rebinds its info, so a
        // request that arrives while the dialog is open replaces the one shown.
        if (pkFromZhuBoDialog == null) {
            pkFromZhuBoDialog = new PkFromDialog(this);
            pkFromZhuBoDialog.setListener(new PkApplyListener(this));
        }
        pkFromZhuBoDialog.bindInfo(data.info);
        pkFromZhuBoDialog.show();
    }


    private WanApplyDialog wanRefusedDialog;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowWanApplyTip(WanApplyStatus applyStatus) {
        // Reused like the PK dialog; each status rebinds the info before the dialog is shown.
        if (wanRefusedDialog == null) {
            wanRefusedDialog = new WanApplyDialog(this);
            wanRefusedDialog.setListener(new WanApplyListener(this));
        }
        wanRefusedDialog.bindInfo(applyStatus.info);
        wanRefusedDialog.show();
    }


    @Override
    public void onSomeOneConnected(WelcomInfo info) {
        super.onSomeOneConnected(info);
        // Only the broadcaster's own welcome carries a balance worth copying. A blank balance is
        // skipped so the cached values are not overwritten with nothing; balance2 is copied only
        // when balance is non-empty.
        if (mUserInfo.userid.equals(info.getUserinfo().getUserid())) {//是自己
            if (!StringUtil.isEmptyOrNull(info.getUserinfo().getBalance())) {//钱
                mUserInfo.balance = info.getUserinfo().getBalance();
                mUserInfo.balance2 = info.getUserinfo().getBalance2();
                EventBus.getDefault().post(thisNotifyUserData());
            }
        }

        WelcomInfo.Car car = info.getCar();
        if (car != null) {
            if (!StringUtil.isEmptyOrNull(car.getGiftname())) {//送的礼物名字不为空。才有意义
                // The car plays as a luxury-gift animation only when it has a gift name. A car
                // with an id but no name is ignored.
                luxGiftView.play(car.getGiftid(), true);
            }
        }
        roomMsgRL.postWelcome(info);
        roomUserListRL.addUser(info);
    }

    @Override
    public void onSomeOneDianZan(SKKInfo info) {
        super.onSomeOneDianZan(info);
        roomMsgRL.postSkkInfo(info);
        // The same DianZanData instance is reposted on every like, because onShowHeart ignores its
        // contents and only adds one heart per event.
        EventBus.getDefault().post(dianZanData);
    }

    @Override
    public void onSomeOneDisConnected(ByeInfo info) {
        super.onSomeOneDisConnected(info);
        removeLianMaiWaitUser(info.getUserid(), info.getUsernumber());
        roomMsgRL.onByeInfo(info);
        roomUserListRL.removeUser(info.getUserid());
    }

    @Override
    public void onSomeOneKaiShouhu() {
        super.onSomeOneKaiShouhu();
        if (shouhuListView != null) {
            shouhuListView.refresh();
        }
        if (mixuserListView != null) {
            mixuserListView.refreshShouHuUsers();
        }

    }

    private ShangMaiData shangMaiData;

    @Override
    public void onSomeOneShangMai(ShangMaiInfo info) {
        super.onSomeOneShangMai(info);
        // A mic-up by the broadcaster's own usernumber is ignored, so this is not treated as
        // link-mic time and RTC is not started again through onShangMai.
        if (!info.getUsernumber().equals(mUserInfo.usernumber)) {
            // This flag gates onSomeOneXiaMai. A mic-down before any mic-up from another user
            // posts nothing. The flag is never reset here, so later mic-downs still post after the
            // first link session.
            isLianMaiTime = true;
            if (shangMaiData == null) {
                shangMaiData = new ShangMaiData();
            }
            EventBus.getDefault().post(shangMaiData);
        }
    }


    private XiaMaiData xiaMaiData;

    @Override
    public void onSomeOneXiaMai(XiaMaiInfo info) {
        super.onSomeOneXiaMai(info);
        // Mic-down events that arrive before any other user has gone on mic are dropped.
        if (!isLianMaiTime) {
            return;
        }
        if (xiaMaiData == null) {
            xiaMaiData = new XiaMaiData();
        }
        EventBus.getDefault().post(xiaMaiData);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // The beauty helper is paused before pausePush so beauty processing stops along with the
        // stream.
        if (beautyHelper != null) {
            beautyHelper.onPause();
        }
        pausePush();
        if (luxGiftView != null) {
            luxGiftView.release();
        }
        // Stop notices go out only after the show has started. Both the running RoomService and
        // roomConnectHelper are told, so whichever connection is live learns that video stopped.
        // Calling pausePush before this halts the local stream first.
        if (hasStartShow) {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendVideoStop();
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendVideoStop();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSysInfoData(SysInfoData data) {
        showSysTip(data.tip);
    }


    @Override
    public void onTakeRedPackResult(HBQInfo mHoldHBQInfo) {
        super.onTakeRedPackResult(mHoldHBQInfo);
        // Only red packs taken by this user are kept and shown.
        if (mHoldHBQInfo.getUserid().equals(mUserInfo.userid)) {
            this.mHoldHBQInfo = mHoldHBQInfo;
            // When the result has no sid, the last known hbUid is filled in so the dialog still
            // has a red-pack id to use.
            if (StringUtil.isEmptyOrNull(this.mHoldHBQInfo.sid)) {
                this.mHoldHBQInfo.sid = hbUid;
            }
            // This callback may arrive off the main thread, so the dialog is shown through
            // runOnUiThread. mHoldHBQInfo is kept in a field so the task can read it there.
            runOnUiThread(new ShowHbqDialogTask(this));
        }
    }


    private TeamPKLevellInfo mTeamPKLevellInfo;
    private TeamPKSkillInfo mTeamPKSkillInfo;
    private boolean isTeamPkStartTime = false;
    private boolean isTeamPkPrepareTime = false;
    private boolean isTeamPkEndTime = false;

    @Override
    public void onTeamPKEnd(TeamPKEndInfo info) {
        super.onTeamPKEnd(info);
        // The end info is stored before the event is posted so subscribers read the current
        // result. Start is cleared and the end flag is raised; the prepare flag is left unchanged.
        teamPKEndInfo = info;
        isTeamPkStartTime = false;
        isTeamPkEndTime = true;
        // Each event-data object is created once and reused for later posts, which avoids
        // allocating a new object per socket message.
        if (teamPKEndData == null) {
            teamPKEndData = new TeamPkEndData();
        }
        EventBus.getDefault().post(teamPKEndData);
    }

    private TeamPKEndInfo teamPKEndInfo;
    private TeamPkEndData teamPKEndData;

    @Override
    public void onTeamPKLevelChange(TeamPKLevellInfo info) {
        super.onTeamPKLevelChange(info);
        // The level and skill info are stored in fields before posting, because the posted data
        // objects carry no payload of their own.
        mTeamPKLevellInfo = info;
        if (teamPkLevelData == null) {
            teamPkLevelData = new TeamPkLevelData();
        }
        EventBus.getDefault().post(teamPkLevelData);
    }

    private TeamPkLevelData teamPkLevelData;

    @Override
    public void onTeamPKOver() {
        super.onTeamPKOver();
        if (teamPkOverData == null) {
            teamPkOverData = new TeamPkOverData();
        }
        EventBus.getDefault().post(teamPkOverData);
    }

    private TeamPkOverData teamPkOverData;

    @Override
    public void onTeamPKReady() {
        super.onTeamPKReady();
        // Ready and Start are opposite states: ready clears start and sets prepare, and
        // onTeamPKStart does the reverse.
        isTeamPkStartTime = false;
        isTeamPkPrepareTime = true;
        if (teamPKReadyData == null) {
            teamPKReadyData = new TeamPKReadyData();
        }
        EventBus.getDefault().post(teamPKReadyData);
    }

    private TeamPKReadyData teamPKReadyData;

    @Override
    public void onTeamPKSkillChange(TeamPKSkillInfo info) {
        super.onTeamPKSkillChange(info);
        mTeamPKSkillInfo = info;
        if (teamPkSkillData == null) {
            teamPkSkillData = new TeamPkSkillData();
        }
        EventBus.getDefault().post(teamPkSkillData);
    }

    private TeamPkSkillData teamPkSkillData;

    TeamPkStartInfo mTeamPkStartInfo;

    @Override
    public void onTeamPKStart(TeamPkStartInfo info) {
        super.onTeamPKStart(info);
        isTeamPkStartTime = true;
        isTeamPkPrepareTime = false;
        mTeamPkStartInfo = info;
        if (teamPKStartData == null) {
            teamPKStartData = new TeamPKStartData();
        }
        EventBus.getDefault().post(teamPKStartData);
    }

    private TeamPKStartData teamPKStartData;



}
