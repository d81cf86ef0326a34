package com.bratetix.commonapp.module.room.viewer.normal;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.bratetix.beauty.BeautyHelper;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.ui.dialog.SysTipDialog;
import com.bratetix.commonapp.module.room.dialog.paymode.PayBeginTip;
import com.bratetix.commonapp.module.room.dialog.paymode.PayBeginTipShowData;
import com.bratetix.commonapp.module.room.dialog.paymode.PayEndTipShowData;
import com.bratetix.commonapp.module.room.extra.DianZanData;
import com.bratetix.commonapp.module.room.extra.LianMaiApplyData;
import com.bratetix.commonapp.module.room.extra.PKFromZhuBoData;
import com.bratetix.commonapp.module.room.extra.RequestConfirmDialog;
import com.bratetix.commonapp.module.room.extra.ShangMaiData;
import com.bratetix.commonapp.module.room.extra.SysInfoData;
import com.bratetix.commonapp.module.room.extra.XiaMaiData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPKReadyData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPKStartData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkDangerData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkEndData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkLevelData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkOverData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkSkillData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkTeamData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkTimeAddData;
import com.bratetix.commonapp.module.room.extra.likeyy.TimeAddApplyData;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.PkAddTimeApplyTip;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.pk.PkFromDialog;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanRefuseStatus;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanRefusedDialog;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuListView;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.PKTimeAddApplyInfo;
import com.bratetix.live.entity.SKKInfo;
import com.bratetix.live.entity.ShangMaiInfo;
import com.bratetix.live.entity.ShowPaySuccessInfo;
import com.bratetix.live.entity.TeamPKEndInfo;
import com.bratetix.live.entity.TeamPKLevellInfo;
import com.bratetix.live.entity.TeamPKSkillInfo;
import com.bratetix.live.entity.TeamPKUserDangerInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.bratetix.live.entity.TeamPkTeamMineInfo;
import com.bratetix.live.entity.TeamPkTeamNumInfo;
import com.bratetix.live.entity.TeamPkTimeChangeInfo;
import com.bratetix.live.entity.WelcomInfo;
import com.bratetix.live.entity.XiaMaiInfo;
import com.bratetix.live.entity.ZhuChiInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.diversity.agorastreamer.agora.SpeakUser;
import com.ksyun.media.player.KSYTextureView;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener, KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    private BeautyHelper beautyHelper;

    KSYTextureView vv_live;

    RoomMsgRL roomMsgRL;

    LuxGiftView luxGiftView;

    private RoomUserListRL roomUserListRL;

    AudioAUserView audioUserView;//主界面上麦列表
    boolean isRtcOn = false;

    LianMaiPkView lianmaiPkView;//Pk连麦

    MarryLoveView marryLoveView;//爱情小屋

    MixUserListView mixuserListView;//连麦 pk的用户列表

    UserCache mUserInfo;
    private ShouHuListView shouhuListView;
    boolean mIsZhuChi = false;
    private ZhuChiInfo zhuChiInfo;

    private boolean isLianMaiTime = false;

    private WanRefusedDialog wanRefusedDialog;


    private ShangMaiData shangMaiData;
    private XiaMaiData xiaMaiData;

    String hbUid;

    /**
     * System tips from the event bus are shown on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSysInfoData(SysInfoData data) {
        showSysTip(data.tip);
    }

    private HBQInfo mHoldHBQInfo;

    @Override
    public void onTakeRedPackResult(HBQInfo info) {
        super.onTakeRedPackResult(info);
        // Only the current user's own red-pack result is kept and shown. Results for other users
        // go only to the superclass.
        if (info.getUserid().equals(mUserInfo.userid)) {
            mHoldHBQInfo = info;
            // A result without an sid takes hbUid, so the result view always has a value to show.
            if (StringUtil.isEmptyOrNull(mHoldHBQInfo.sid)) {
                mHoldHBQInfo.sid = hbUid;
            }
            // The result is shown through runOnUiThread because this callback is not marked to run
            // on the main thread.
            runOnUiThread(new RedPackResultRunnable(this));
        }
    }

    private SysTipDialog payEndTip;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPayModeEnd(PayEndTipShowData data) {
        // The dialog is created lazily and reused. The end-of-pay text is set only once.
        if (payEndTip == null) {
            payEndTip = new SysTipDialog(this);
            payEndTip.setTip(getResources().getString(R.string.payroom_end_tip));
        }
        payEndTip.show();
    }

    private PayBeginTip payBeginTip;
    private PayBeginTipShowData payBeginTipShowData;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPayModeTipBegin(PayBeginTipShowData data) {
        // The dialog and its listener are created once. The listener keeps the data of the first
        // call, and later calls only change the tip text.
        if (payBeginTip == null) {
            payBeginTip = new PayBeginTip(this);
            payBeginTip.setListener(new PayBeginTipListener(this, data));
        }

        // Mode "2" uses its own tip text and also covers the stream with the paid cover. Every
        // other mode value, including null, uses the default tip without the cover.
        if ("2".equals(data.mode)) {
            payBeginTip.setTip(String.format(getResources().getString(R.string.payroom_begin_tip_2), payBeginTipShowData.price, TxtCache.getCache(getApplication()).balance_name));
            showShouFeiCover();
        } else {
            payBeginTip.setTip(String.format(getResources().getString(R.string.payroom_begin_tip), payBeginTipShowData.price, TxtCache.getCache(getApplication()).balance_name));
        }
        payBeginTip.show();
    }


    @Override
    public void onShowPaySuccess(ShowPaySuccessInfo info) {
        super.onShowPaySuccess(info);
        // The local balance is updated before the notify event is posted, so listeners read the
        // new amount.
        mUserInfo.balance = info.balance;
        EventBus.getDefault().post(thisNotifyUserData());

        runAbsHandler(new PaySuccessRunnable(this));
    }

    private PkFromDialog pkFromZhuBoDialog;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowPkApply(PKFromZhuBoData data) {
        // The PK request dialog is reused, and new request info is bound before each show.
        if (pkFromZhuBoDialog == null) {
            pkFromZhuBoDialog = new PkFromDialog(this);
            pkFromZhuBoDialog.setCallback(new PkFromZhuBoListener(this));
        }
        pkFromZhuBoDialog.bindInfo(data.info);
        pkFromZhuBoDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowWanRefuseTip(WanRefuseStatus data) {
        if (wanRefusedDialog == null) {
            wanRefusedDialog = new WanRefusedDialog(this);
        }
        wanRefusedDialog.setInfo(data.info);
        wanRefusedDialog.show();
    }


    private ArrayList<SpeakUser> mSpeakUser;
    private boolean lastSpeakStatus = false;

    @Override
    public void onSpeakuserChange(ArrayList<SpeakUser> info) {
        this.mSpeakUser = info;
        // lastSpeakStatus is one flag shared by the PK, love-house and normal audio blocks below.
        // Each block only sends a message when the flag flips, so start and stop go out once per
        // change, not once per callback. More than one active block in the same callback can flip
        // it again.
        if (isTeamPkPrepareTime || isTeamPkStartTime || isTeamPkEndTime) {//发布连麦PK声音
            if (lianmaiPkView != null && lianmaiPkView.isSelfOnMic() && !ListUtil.isEmptyOrNull(mSpeakUser)) {
                // Only the entry whose uid is "0" is acted on. It is reported with this user's
                // usernumber and seat index, so other speakers never trigger a send.
                for (SpeakUser user : mSpeakUser) {
                    if ("0".equals(user.uid)) {
                        // A volume above 0 counts as speaking. Exactly 0 counts as silent and
                        // sends a stop only if a start went out before.
                        if (user.volume > 0) {
                            if (!lastSpeakStatus) {
                                roomConnectHelper.sendSpeakStart(mUserInfo.usernumber, lianmaiPkView.getSelfIndex());
                            }
                            lastSpeakStatus = true;
                        } else {
                            if (lastSpeakStatus) {
                                roomConnectHelper.sendSpeakStop(mUserInfo.usernumber, lianmaiPkView.getSelfIndex());
                            }
                            lastSpeakStatus = false;
                        }
                    }
                }
            }
        }
        // This block runs in any of the four love-house phases, including the end phase.
        if (isMarryReadyTime || isMarryStartTime || isMarryPubTime || isMarryEndTime) {//发布爱情小屋声音
            if (marryLoveView != null && marryLoveView.isSelfOnMic() && !ListUtil.isEmptyOrNull(mSpeakUser)) {
                for (SpeakUser user : mSpeakUser) {
                    if ("0".equals(user.uid)) {
                        if (user.volume > 0) {
                            if (!lastSpeakStatus) {
                                roomConnectHelper.sendSpeakStart(mUserInfo.usernumber, marryLoveView.getSelfIndex());
                            }
                            lastSpeakStatus = true;
                        } else {
                            if (lastSpeakStatus) {
                                roomConnectHelper.sendSpeakStop(mUserInfo.usernumber, marryLoveView.getSelfIndex());
                            }
                            lastSpeakStatus = false;
                        }
                    }
                }
            }
        }
        // This block is not exclusive with the two above. If it also holds, it reuses the same
        // lastSpeakStatus.
        if (checkNormalAudioValid()) {
            if (audioUserView.isSelfOnMic() && !ListUtil.isEmptyOrNull(mSpeakUser)) {
                for (SpeakUser user : mSpeakUser) {
                    if ("0".equals(user.uid)) {
                        if (user.volume > 0) {
                            if (!lastSpeakStatus) {
                                roomConnectHelper.sendSpeakStart(mUserInfo.usernumber, audioUserView.getSelfIndex());
                            }
                            lastSpeakStatus = true;
                        } else {
                            if (lastSpeakStatus) {
                                roomConnectHelper.sendSpeakStop(mUserInfo.usernumber, audioUserView.getSelfIndex());
                            }
                            lastSpeakStatus = false;
                        }
                    }
                }
            }
        }
    }


    private DianZanData dianZanData = new DianZanData();

    @Override
    public void onSomeOneDianZan(SKKInfo info) {
        super.onSomeOneDianZan(info);
        roomMsgRL.postSkkInfo(info);
        EventBus.getDefault().post(dianZanData);
    }

    @Override
    public void onSomeOneConnected(WelcomInfo info) {
        super.onSomeOneConnected(info);
        if (mUserInfo.userid.equals(info.getUserinfo().getUserid())) {
            // The guard state comes from this user's own welcome and is pushed to the room UI
            // right away.
            mRoomInfo.isGuard = info.isGuard();
            thisRoomUIData().post();
            // The balance is only overwritten when the welcome carries one. An empty value keeps
            // the cached balance, and balance2 is updated only together with it.
            if (!StringUtil.isEmptyOrNull(info.getUserinfo().getBalance())) {
                mUserInfo.balance = info.getUserinfo().getBalance();
                mUserInfo.balance2 = info.getUserinfo().getBalance2();
                EventBus.getDefault().post(thisNotifyUserData());
            }
        }
        WelcomInfo.Car car = info.getCar();
        // A car entry without a gift name is ignored, so no entrance effect plays.
        if (car != null && !StringUtil.isEmptyOrNull(car.getGiftname())) {
            luxGiftView.playCarGift(car.getGiftid(), true);
        }
        roomMsgRL.postWelcome(info);
        roomUserListRL.addUser(info);

    }

    @Override
    public void onSomeOneDisConnected(ByeInfo bye) {
        super.onSomeOneDisConnected(bye);
        roomMsgRL.onByeInfo(bye);
        roomUserListRL.removeUser(bye.getUserid());

        // This applies only while watching, not while hosting, and only once host info has been
        // received. When that host leaves, any running team PK or love house is closed locally,
        // because no over message is awaited.
        if (!mIsZhuChi && zhuChiInfo != null) {//观众时，主持人下麦时清除
            if (zhuChiInfo.userid.equals(bye.getUserid())) {
                if (checkTeamPkValid()) {
                    onTeamPKOver();
                }
                if (checkMarryViewValid()) {
                    onMarryOver();
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowLianMaiApply(LianMaiApplyData data) {
        // The request dialog and its callback are created once and reused for every apply.
        if (mLianMaiRequestDialog == null) {
            mLianMaiRequestDialog = new RequestConfirmDialog(this);
            mLianMaiRequestDialog.setCallback(new LianMaiApplyListener(this));
        }
        mLianMaiRequestDialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (vv_live != null) {
            vv_live.runInForeground();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The beauty helper is paused only while RTC is on, since it is only in use then.
        if (beautyHelper != null && isRtcOn) {
            beautyHelper.onPause();
        }
        pausePush();
        if (luxGiftView != null) {
            luxGiftView.stopPlay();
        }
        if (vv_live != null) {
            // The player is moved to the background rather than released, so onStart can resume it
            // with runInForeground.
            vv_live.runInBackground(true);
        }
    }

    private RequestConfirmDialog mLianMaiRequestDialog;

    @Override
    public void onSomeOneXiaMai(XiaMaiInfo info) {
        super.onSomeOneXiaMai(info);
        // A xia-mai with no connected mic session is dropped. This way repeated leave messages
        // post at most one XiaMaiData.
        if (!isLianMaiTime) {
            return;
        }
        // The flag is cleared before posting, so a subscriber that triggers another xia-mai does
        // not post again.
        isLianMaiTime = false;
        if (xiaMaiData == null) {
            xiaMaiData = new XiaMaiData();
        }
        EventBus.getDefault().post(xiaMaiData);
    }

    @Override
    public void onSomeOneShangMai(ShangMaiInfo info) {
        super.onSomeOneShangMai(info);
        // Any shang-mai, by anyone, marks the session as active.
        isLianMaiTime = true;
        if (shangMaiData == null) {
            shangMaiData = new ShangMaiData();
        }
        // shangMaiData is one reused object, so isSelf is set in both branches. Otherwise a stale
        // true from an earlier event would carry over.
        if (info.getUsernumber().equals(mUserInfo.usernumber)) {
            shangMaiData.isSelf = true;
        } else {
            shangMaiData.isSelf = false;
        }
        EventBus.getDefault().post(shangMaiData);
    }

    @Override
    public void onSomeOneKaiShouhu() {
        super.onSomeOneKaiShouhu();
        // Both the guard list and the mixed user list can be absent, so each is refreshed only if
        // present.
        if (shouhuListView != null) {
            shouhuListView.refresh();
        }
        if (mixuserListView != null) {
            mixuserListView.refreshShouHuUsers();
        }
    }


    private TeamPKStartData teamPKStartData;
    private TeamPKReadyData teamPKReadyData;
    TeamPkStartInfo mTeamPkStartInfo;
    boolean isTeamPkStartTime = false;
    boolean isTeamPkPrepareTime = false;
    boolean isTeamPkEndTime = false;

    /**
     * The PK phase flags form a sequence: ready sets prepare, start swaps prepare for start, end
     * swaps start for end. Nothing shown clears isTeamPkEndTime.
     */
    @Override
    public void onTeamPKStart(TeamPkStartInfo info) {
        super.onTeamPKStart(info);
        isTeamPkStartTime = true;
        isTeamPkPrepareTime = false;
        // Subscribers read the start info from this field and not from the posted event, so it
        // must be set before posting.
        this.mTeamPkStartInfo = info;
        if (teamPKStartData == null) {
            teamPKStartData = new TeamPKStartData();
        }
        EventBus.getDefault().post(teamPKStartData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKTimeApply(TimeAddApplyData data) {
        if (pkAddTimeApplyTip == null) {
            pkAddTimeApplyTip = new PkAddTimeApplyTip(this);
            pkAddTimeApplyTip.setCallback(new PkTimeAddApplyListener(this));
        }
        pkAddTimeApplyTip.show();
    }


    @Override
    public void onTeamPKReady() {
        super.onTeamPKReady();
        // A new ready phase drops the start info of the previous round, so stale start data is not
        // reused.
        this.mTeamPkStartInfo = null;
        isTeamPkPrepareTime = true;
        isTeamPkStartTime = false;
        if (teamPKReadyData == null) {
            teamPKReadyData = new TeamPKReadyData();
        }
        EventBus.getDefault().post(teamPKReadyData);
    }

    private TeamPKLevellInfo mTeamPKLevellInfo;

    /**
     * The level, skill, time and danger handlers below all follow one pattern. They store the info
     * in a field, then post a reused, lazily created event object that has no payload.
     */
    @Override
    public void onTeamPKLevelChange(TeamPKLevellInfo info) {
        super.onTeamPKLevelChange(info);
        this.mTeamPKLevellInfo = info;
        if (teamPkLevelData == null) {
            teamPkLevelData = new TeamPkLevelData();
        }
        EventBus.getDefault().post(teamPkLevelData);
    }

    private TeamPKSkillInfo mTeamPKSkillInfo;

    @Override
    public void onTeamPKSkillChange(TeamPKSkillInfo info) {
        super.onTeamPKSkillChange(info);
        this.mTeamPKSkillInfo = info;
        if (teamPkSkillData == null) {
            teamPkSkillData = new TeamPkSkillData();
        }
        EventBus.getDefault().post(teamPkSkillData);
    }

    private TeamPkTimeChangeInfo mTeamPkTimeChangeInfo;

    @Override
    public void onTeamPKTimeChange(TeamPkTimeChangeInfo info) {
        super.onTeamPKTimeChange(info);
        this.mTeamPkTimeChangeInfo = info;
        if (teamPkTimeAddData == null) {
            teamPkTimeAddData = new TeamPkTimeAddData();
        }
        EventBus.getDefault().post(teamPkTimeAddData);
    }

    private TeamPKUserDangerInfo mTeamPKUserDangerInfo;

    @Override
    public void onTeamPKUserDangerChange(TeamPKUserDangerInfo info) {
        super.onTeamPKUserDangerChange(info);
        this.mTeamPKUserDangerInfo = info;
        if (teamPkDangerData == null) {
            teamPkDangerData = new TeamPkDangerData();
        }
        EventBus.getDefault().post(teamPkDangerData);
    }

    @Override
    public void onTeamPKOver() {
        super.onTeamPKOver();
        if (teamPkOverData == null) {
            teamPkOverData = new TeamPkOverData();
        }
        EventBus.getDefault().post(teamPkOverData);
    }

    private TeamPkTeamMineInfo mTeamPkTeamMineInfo;
    private TeamPkTeamNumInfo mTeamPkTeamNumInfo;

    @Override
    public void onTeamPKTeamInfo(TeamPkTeamNumInfo info) {
        super.onTeamPKTeamInfo(info);
        this.mTeamPkTeamNumInfo = info;
        if (teamPkTeamData == null) {
            teamPkTeamData = new TeamPkTeamData();
        }
        EventBus.getDefault().post(teamPkTeamData);
    }

    @Override
    public void onTeamPKTimeAddApply(PKTimeAddApplyInfo info) {
        super.onTeamPKTimeAddApply(info);
        if (timeAddApplyData == null) {
            timeAddApplyData = new TimeAddApplyData();
        }
        // Unlike the other PK events, this one carries its info on the event object. It is
        // overwritten on every apply.
        timeAddApplyData.info = info;
        EventBus.getDefault().post(timeAddApplyData);
    }

    private TeamPKEndInfo teamPKEndInfo;

    @Override
    public void onTeamPKEnd(TeamPKEndInfo info) {
        super.onTeamPKEnd(info);

        // The end info is stored before the phase flags change and before posting, so subscribers
        // see the final result.
        this.teamPKEndInfo = info;
        isTeamPkStartTime = false;
        isTeamPkEndTime = true;
        if (teamPKEndData == null) {
            teamPKEndData = new TeamPkEndData();
        }
        EventBus.getDefault().post(teamPKEndData);
    }

    private TeamPkEndData teamPKEndData;
    private TimeAddApplyData timeAddApplyData;
    private PkAddTimeApplyTip pkAddTimeApplyTip;
    private TeamPkTeamData teamPkTeamData;

    /**
     * Both the team-mine info and the team-count info are pushed on each change. The mine info
     * stays null here unless set elsewhere, so the view must accept null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKTeamChange(TeamPkTeamData data) {
        if (lianmaiPkView != null) {
            lianmaiPkView.setTeamInfo(mTeamPkTeamMineInfo);
            lianmaiPkView.setTeamInfo(mTeamPkTeamNumInfo);
        }
    }

    private TeamPkDangerData teamPkDangerData;


    private TeamPkLevelData teamPkLevelData;


    private TeamPkSkillData teamPkSkillData;
    private TeamPkTimeAddData teamPkTimeAddData;
    private TeamPkOverData teamPkOverData;

    //等待时间、结婚时间、发布时间、结束时间
    boolean isMarryReadyTime = false;
    boolean isMarryStartTime = false;
    boolean isMarryPubTime = false;
    boolean isMarryEndTime = false;

}
