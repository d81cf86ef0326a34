/*
 * Serves as the base for room screens: it reads the room from the launch intent, sets up the room
 * connection, keeps the admin id list, and offers many empty callbacks that subclasses override to
 * react to room events. In onCreate, when RoomService is alive, the activity asks the service to
 * start and waits for a RoomServiceStatus event on the EventBus that carries its own hash code
 * before it loads admins. Otherwise it reuses or creates a RoomConnectHelper and loads admins at
 * once. The admin and anchor checks, sharing, the cover choice and the mobile-data tip rely on
 * mRoomInfo and the user cache.
 */
package com.bratetix.commonapp.module.room.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.MessageHelper;
import com.bratetix.commonapp.module.network.WifiStatusTipDialog;
import com.bratetix.commonapp.module.room.RoomRequester;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.controller.RoomServiceStatus;
import com.bratetix.commonapp.module.room.extra.KickOutTipActivity;
import com.bratetix.commonapp.module.room.roomconnection.RoomConnectHelper;
import com.bratetix.commonapp.module.room.viewer.audio.AudioRoomManager;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.NumberFormatter;
import com.bratetix.live.entity.AddAdmin;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.BeginPayInfo;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.DelAdmin;
import com.bratetix.live.entity.GameWinInfo;
import com.bratetix.live.entity.GetTopAllInfo;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.KaiShouHuInfo;
import com.bratetix.live.entity.KickOutInfo;
import com.bratetix.live.entity.LianMaiRequestInfo;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.MarryLoverInfo;
import com.bratetix.live.entity.MarryLoverValueInfo;
import com.bratetix.live.entity.MarryMvpInfo;
import com.bratetix.live.entity.MicApplyInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.MicValueInfo;
import com.bratetix.live.entity.OTOStartInfo;
import com.bratetix.live.entity.PKApplyInfo;
import com.bratetix.live.entity.PKEndInfo;
import com.bratetix.live.entity.PKStartInfo;
import com.bratetix.live.entity.PKTimeAddApplyInfo;
import com.bratetix.live.entity.PKValueInfo;
import com.bratetix.live.entity.PkOverInfo;
import com.bratetix.live.entity.PrivateMsg;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.RoomSettingInfo;
import com.bratetix.live.entity.RoomTopUser;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.SKKInfo;
import com.bratetix.live.entity.SYSInfo;
import com.bratetix.live.entity.ShangMaiInfo;
import com.bratetix.live.entity.ShowPaySuccessInfo;
import com.bratetix.live.entity.TeamPKEndInfo;
import com.bratetix.live.entity.TeamPKLevellInfo;
import com.bratetix.live.entity.TeamPKSkillInfo;
import com.bratetix.live.entity.TeamPKUserDangerInfo;
import com.bratetix.live.entity.TeamPKUserDieInfo;
import com.bratetix.live.entity.TeamPKUserLiveInfo;
import com.bratetix.live.entity.TeamPKValueInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.bratetix.live.entity.TeamPkTeamMineInfo;
import com.bratetix.live.entity.TeamPkTeamNumInfo;
import com.bratetix.live.entity.TeamPkTimeChangeInfo;
import com.bratetix.live.entity.UAAInfo;
import com.bratetix.live.entity.ULTInfo;
import com.bratetix.live.entity.UserLianMaiApplyInfo;
import com.bratetix.live.entity.VerboseInfo;
import com.bratetix.live.entity.VideoCoverInfo;
import com.bratetix.live.entity.VoiceTypeInfo;
import com.bratetix.live.entity.WanApplyInfo;
import com.bratetix.live.entity.WanRefuseInfo;
import com.bratetix.live.entity.WelcomInfo;
import com.bratetix.live.entity.XiaMaiInfo;
import com.bratetix.live.entity.ZhuChiApplyInfo;
import com.bratetix.live.entity.ZhuChiInfo;

import java.util.ArrayList;

import lib.util.StringUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class RoomActivity extends BaseRouterActivity {

    /**
     * Room-kind flags that onCreate and onRoomServiceStatus read. A subclass must set them before
     * onCreate here runs, because isVideoRoom skips connection setup and the one-to-one flags are
     * copied into the connection.
     */
    protected boolean isVideoRoom = false;
    protected boolean isOtoRoom = false;
    protected boolean isAudioRoom = false;
    protected boolean isOtoCall = false;

    public String mRoomNumber;
    public RoomInfo mRoomInfo;
    protected String mViewerSource;
    /**
     * Admin user ids. The list is created by queryAdmins or onAddAdmin and stays null until one of
     * them runs, a case that isAdmin and onDelAdmin both handle.
     */
    protected ArrayList<String> mAdminList;

    public RoomConnectHelper roomConnectHelper;
    public RoomRequester roomHelper;

    private WifiStatusTipDialog wifiStatusTip;
    public boolean isSysMsgOn = true;
    /**
     * True when the connection was taken over rather than newly made: either a helper held by
     * AudioRoomManager or the resumed flag reported by RoomService.
     */
    protected boolean isResumeFromFloat = false;

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // These extras may be absent, in which case mRoomInfo stays null; showRoomShare and
        // getRoomCover need it non-null, while isAnchor then returns false.
        mRoomInfo = (RoomInfo) intent.getSerializableExtra("ROOMINFO");
        mRoomNumber = intent.getStringExtra("ROOMNUMBER");
        mViewerSource = intent.getStringExtra("VIEWERSOURCE");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before anything else so that a RoomServiceStatus posted for this activity can
        // be received; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Video rooms skip both branches and set up no connection here.
        if (!isVideoRoom) {
            if (RoomService.serviceAlive) {
                // The hash code identifies this activity; onRoomServiceStatus ignores any status
                // whose hashCode differs.
                Intent intent = new Intent(this, RoomService.class);
                intent.putExtra("HASHCODE", this.hashCode());
                startService(intent);
            } else {
                // A helper already held by AudioRoomManager is re-attached to this activity
                // instead of creating a new one, and isResumeFromFloat records which of the two
                // cases happened.
                roomConnectHelper = AudioRoomManager.getInstance().getRoomConnectHelper();
                if (roomConnectHelper == null) {
                    roomConnectHelper = new RoomConnectHelper(this);
                    isResumeFromFloat = false;
                } else {
                    roomConnectHelper.attachActivity(this);
                    isResumeFromFloat = true;
                }
                roomConnectHelper.setOneToOne(isOtoRoom);
                roomConnectHelper.setOneToOneCall(isOtoCall);
            }
        }

        roomHelper = new RoomRequester(this);
        super.onCreate(savedInstanceState);
        // With the service alive, admins are loaded later, in onRoomServiceStatus, once a status 0
        // event arrives.
        if (!RoomService.serviceAlive) {
            queryAdmins();
        }
    }

    /**
     * Starts a new empty list and hands that same list object to the local helper and to a running
     * RoomService. It then passes the list, with the room number, to loadGuardList. It runs again
     * on each status 0 event, which replaces the previous list.
     */
    private void queryAdmins() {
        mAdminList = new ArrayList<>();
        if (roomConnectHelper != null) {
            roomConnectHelper.setAdminUserIds(mAdminList);
        }
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().setAdminUserIds(mAdminList);
        }
        roomHelper.loadGuardList(mAdminList, mRoomNumber);
    }

    public void onRoomConnectClosed() {

    }

    /**
     * Shows the force-close tip, releases the local connection helper if there is one, then closes
     * the screen.
     */
    public void onForceClose() {
        RoomActivity.this.showToastLong(getResources().getString(R.string.room_tip_force_close));
        if (roomConnectHelper != null) {
            roomConnectHelper.release();
        }
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        MessageHelper.onRoomResumed();
    }

    /**
     * The methods below with empty bodies are hooks: they do nothing here, and a subclass
     * overrides only the ones it needs.
     */
    public void onRoomAvatarRBChange(String text) {
    }

    public void onRoomSettingChange(RoomSettingInfo info) {
    }

    public void onGuiBinCountChanged(String text) {
    }

    public void onZhuBoFanAdd() {
    }

    public void onSecretRoomCreated(String text) {
    }

    public void onMarryStart() {
        //        结婚开始
    }

    public void onMarryEnd(MarryEndInfo info) {
    }

    public void onMarryLoversStatus(ArrayList<Boolean> dataList) {

    }

    public void onMarryOver() {
    }

    public void onMarryReady() {
//        结婚准备中
    }

    public void onOTOStart(OTOStartInfo info) {
//        一对一开始
    }

    public void onDianZanFailure() {
    }

    public void onGetRoomPushAdd(String text) {
    }

    public void onShowPaySuccess(ShowPaySuccessInfo info) {
//        门票付费放开
    }

    public void onBeginPayMode(BeginPayInfo info) {
//        门票付费开启
    }

    public void onEndPayMode() {
//        门票付费关闭
    }

    public void onSwitchChat() {
    }

    public void onUlt(ULTInfo info) {
    }

    public void onCutOff(UAAInfo info) {
    }

    public void onGameWin(GameWinInfo gameWinInfo) {
//        游戏胜利了
    }

    public void onGetAlertMsg(AlertInfo info) {
    }

    public void onGetGift(SGGInfo info) {
//        礼物消息
    }

    public void onGetFlyMsg(SFMInfo info) {
//        飘屏消息
    }

    public void onGetPKApply(PKApplyInfo info) {
//        有人申请PK了
    }

    public void onGetPKStart(PKStartInfo info) {
//        PK开始了
    }

    public void onGetPKOver(PkOverInfo info) {
//        PK结束了
    }

    public void onGetPKValue(PKValueInfo info) {
//        PK期间  PK的值发生了变化
    }

    public void onGetPKEnd(PKEndInfo info) {
    }

    public void onGetPrivateMessage(PrivateMsg privateMsg) {
    }

    public void onGetPublicMessage(PublicMsg publicMsg) {
    }

    public void onGetServiceMsg(SANInfo santInfo) {
//        收到服务消息
    }

    public void onGetVerboseMsg(VerboseInfo info) {
    }

    public void onGetSysMsg(SYSInfo info) {
    }

    public void onMicApply(MicApplyInfo info) {
//        收到连麦消息
    }

    public void onGetServiceRedPack(HBFInfo info) {
    }

    public void onGetRedPack(HBFInfo info) {
    }

    public void onTakeRedPackResult(HBQInfo info) {
    }

    public void onLianMaiRequest(LianMaiRequestInfo info) {
    }

    public void onTopUserChange(ArrayList<RoomTopUser> dataList) {
//        排行榜发生了变化
    }

    public void onZhuChiChange(ZhuChiInfo info) {
//        主持人列表变化
    }

    public void onSomeOneXiaMai(XiaMaiInfo info) {
//        已上麦用户被下麦
    }

    public void onSomeOneDianZan(SKKInfo info) {
    }

    /**
     * Splits a welcome event three ways. If the user id is the current user's, onSelfConnected
     * runs. Otherwise a user number equal to mRoomNumber calls onAnchorEnter, which relies on the
     * room number matching the anchor's user number. Anyone else triggers nothing. Example: with
     * mRoomNumber "123", a welcome for another user whose number is "123" calls onAnchorEnter.
     */
    public void onSomeOneConnected(WelcomInfo info) {
        if (UserCache.getInstance().getCache().userid.equals(info.getUserinfo().getUserid())) {
            onSelfConnected();
        } else {
            if (mRoomNumber.equals(info.getUserinfo().getUsernumber())) {
                onAnchorEnter();
            }
        }
    }

    protected void onSelfConnected() {

    }

    protected void onAnchorEnter() {

    }

    /**
     * Same three-way split for leave events, using the user id and user number carried directly by
     * ByeInfo.
     */
    public void onSomeOneDisConnected(ByeInfo info) {
        if (UserCache.getInstance().getCache().userid.equals(info.getUserid())) {
            onSelfBye();
        } else {
            if (mRoomNumber.equals(info.getUsernumber())) {
                onAnchorLeave();
            }
        }
    }

    protected void onSelfBye() {

    }

    protected void onAnchorLeave() {

    }

    public void onSomeOneKaiShouhu() {

    }

    public void onSomeOneKaiShouhu(KaiShouHuInfo info) {

    }

    public void onSomeOneShangMai(ShangMaiInfo info) {
    }


    public void onMicStatusChange(MicStatusInfo info) {
    }

    public void onGetTopAll(GetTopAllInfo info) {
    }

    public void onRoomBGChange(String url) {
//        房间底图发生变化
    }

    public void onVoiceTypeChange(VoiceTypeInfo info) {
//        音类型
    }

    public void onGetWanApply(WanApplyInfo info) {
//        收到玩帮申请
    }

    public void onGetWanRefuse(WanRefuseInfo info) {
    }

    public void onMicVoice(String mic, String userNumber, boolean voiceOn) {
    }

    public void onMicMute(String mic, boolean mute) {

    }

    public void onMicLock(String mic) {

    }

    public void onMicUnLock(String mic) {

    }

    public void onMicValueChange(MicValueInfo info) {
//        麦位上的值变化
    }

    public void onAgreeLianMaiSuccess() {
    }

    public void onUserLianMaiApply(UserLianMaiApplyInfo info) {

    }


    public void onGetZhuChiApply(ZhuChiApplyInfo zhuChiApplyInfo) {
//        有主持人申请上麦
    }

    public void onZhuChiXiaMai() {
//        主持人自己下麦
    }

    public void onRoomVideoCover(VideoCoverInfo videoCoverInfo) {
    }

    public void onTeamPKEnd(TeamPKEndInfo teamPKEndInfo) {
//        对战PK结束
    }

    public void onTeamPKLevelChange(TeamPKLevellInfo teamPKLevel) {
//        对战PK等级变化
    }

    public void onTeamPKOver() {
//    对战比赛结束
    }

    public void onTeamPKSkillChange(TeamPKSkillInfo teamPKSkillInfo) {
//        对战PK技能变化
    }

    public void onTeamPKStart(TeamPkStartInfo teamPKStartInfo) {
//        对战PK开始
    }

    public void onTeamPKTeamInfo(TeamPkTeamMineInfo teamPkTeamMineInfo) {
    }

    public void onTeamPKTeamInfo(TeamPkTeamNumInfo teamPkTeamNumInfo) {
    }

    public void onTeamPKTimeAddApply(PKTimeAddApplyInfo info) {
    }

    public void onTeamPKTimeChange(TeamPkTimeChangeInfo teamPkTimeChangeInfo) {
//        对战PK时间变化
    }

    public void onTeamPKUserDangerChange(TeamPKUserDangerInfo teamPkUserDangerInfo) {
    }

    public void onTeamPKUserDie(TeamPKUserDieInfo teamPkUserDieInfo) {
//        对战PK人员死亡
    }

    public void onTeamPKUserLive(TeamPKUserLiveInfo teamPKUserLiveInfo) {
//        对战PK人员复活
    }

    public void onTeamPKReady() {
//        对战比赛准备
    }

    public void onViewerCountChanged(String count) {

    }

    public void onTeamPKValue(TeamPKValueInfo teamPKValueInfo) {
//        对战PK双方数值变化
    }

    public void onMarryLoverValue(MarryLoverValueInfo info) {
//        结婚同心值变化
    }

    public void onMarryLoverResult(MarryLoveResultInfo info) {
    }

    public void onMarryMvpInfo(MarryMvpInfo info) {
//        通知MVP排行榜
    }

    public void onSelfLoverChange(MarryLoverInfo info) {
//        自己的爱人变了
    }

    /**
     * Returns false while mAdminList is null, so a check made before the list exists reports no
     * admin.
     */
    protected final boolean isAdmin(String userid) {
        if (mAdminList != null && mAdminList.contains(userid)) {
            return true;
        }
        return false;
    }

    protected final boolean isAdmin() {
        return isAdmin(UserCache.getInstance().getCache().userid);
    }

    /**
     * A null mRoomInfo or null anchor id throws inside the try and yields false; a null argument
     * just fails equals and also yields false.
     */
    protected final boolean isAnchor(String userid) {
        try {
            return mRoomInfo.userid.equals(userid);
        } catch (Exception e) {
            return false;
        }
    }

    public final boolean isAnchor() {
        return isAnchor(UserCache.getInstance().getCache().userid);
    }

    public void onOTOUserVideoOn() {

    }

    public void onOTOUserVideoOff() {

    }

    public void onOtoRemoteUser(String userid) {
    }


    public void onVideoPause() {
    }

    public void onVideoRestart() {

    }

    /**
     * Creates and registers the list if queryAdmins has not run yet, then adds the id only once,
     * so a repeated AddAdmin for the same id leaves the list unchanged.
     */
    public void onAddAdmin(AddAdmin data) {
        if (mAdminList == null) {
            mAdminList = new ArrayList<>();
            if (roomConnectHelper != null) {
                roomConnectHelper.setAdminUserIds(mAdminList);
            }
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().setAdminUserIds(mAdminList);
            }
        }
        if (!mAdminList.contains(data.getUserid())) {
            mAdminList.add(data.getUserid());
        }
    }

    /**
     * remove(Object) drops the first match, which clears the id because onAddAdmin never adds a
     * duplicate. A null list or an unknown id changes nothing.
     */
    public void onDelAdmin(DelAdmin data) {
        if (mAdminList != null && mAdminList.contains(data.getUserid())) {
            mAdminList.remove(data.getUserid());
        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters first, so no status event reaches the activity during teardown, then
        // releases any local connection.
        EventBus.getDefault().unregister(this);
        if (roomConnectHelper != null) {
            roomConnectHelper.release();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomServiceStatus(RoomServiceStatus status) {
        // The event carries the hash code sent with the start request, so only the activity that
        // made the request acts on it.
        if (status.hashCode != RoomActivity.this.hashCode()) {
            return;
        }
        // The one-to-one flags are applied for any status. Only status 0 goes on to bind the
        // service to this activity, reload admins and call onRoomServiceValied, and
        // RoomService.getInstance() is used here without a null check.
        RoomService.getInstance().setOneToOne(isOtoRoom);
        RoomService.getInstance().setOneToOneCall(isOtoCall);
        if (status.status == 0) {
            isResumeFromFloat = status.resumed;
            RoomService.getInstance().setActivity(this);
            queryAdmins();
            onRoomServiceValied();
        }
    }

    /**
     * Hook called after the service is bound to this activity and admins have been requested; it
     * is empty here.
     */
    protected void onRoomServiceValied() {

    }

    /**
     * Releases the local connection, then tells the user. A non-zero tag opens KickOutTipActivity
     * with the whole KickOutInfo; tag 0 shows its message as a toast. The calling thread then
     * waits 500 ms before finish, and an interrupt only ends that wait early.
     */
    public void onKickOut(KickOutInfo info) {
        if (roomConnectHelper != null) {
            roomConnectHelper.release();
        }
        if (info.getTag() != 0) {
            Intent intent = new Intent();
            intent.putExtra("KICKOUTINFO", info);
            KickOutTipActivity.startFrom(this, intent);
        } else {
            showToastLong(info.getMsg());
        }
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
        }
        finish();
    }


    /**
     * Requires mRoomInfo. Packs the room number, title, absolute cover URL, anchor nickname and
     * room kind into an intent and starts the activity registered as SHARECHOOSEACTIVITY; only
     * audio rooms also get SHARE_ACTIVITY_NAME.
     */
    public final void showRoomShare() {
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", mRoomNumber);
        intent.putExtra("SHOWTITLE", mRoomInfo.showtitle);
        intent.putExtra("SHAREPIC", UrlConfig.imageUrl(getRoomCover()));
        intent.putExtra("NICKNAME", mRoomInfo.nickname);
        intent.putExtra("ISAUDIOROOM", isAudioRoom);
        intent.putExtra("MODE", 2);
        if (isAudioRoom) {
            intent.putExtra("SHARE_ACTIVITY_NAME", 1);
        }
        ActivityRouter.getActivity("SHARECHOOSEACTIVITY").start(this, intent);
    }

    /**
     * Falls back to the anchor's avatar URL when no cover was uploaded or when the cover path ends
     * in default.jpg. Example: upload_cover "a/default.jpg" gives avatarUrl(userid,
     * update_avatar_time), while "a/b.jpg" is returned unchanged.
     */
    protected String getRoomCover() {
        if (StringUtil.isEmptyOrNull(mRoomInfo.upload_cover)) {
            return UrlConfig.avatarUrl(mRoomInfo.userid, mRoomInfo.update_avatar_time);
        }
        if (mRoomInfo.upload_cover.endsWith("default.jpg")) {
            return UrlConfig.avatarUrl(mRoomInfo.userid, mRoomInfo.update_avatar_time);
        }
        return mRoomInfo.upload_cover;
    }

    protected String formatViewNum(String viewNum) {
        return NumberFormatter.format(viewNum);
    }

    /**
     * Shows the tip only when the device is not on Wi-Fi and the user cache says the tip should be
     * shown.
     */
    public final void checkNetIs4G() {
        if (!SysUtil.isWifi(this) && UserCache.getInstance().getCache().shouldShow4GTip()) {
            show4GTip();
        }
    }

    private void show4GTip() {
        // The dialog and its listener are built once and reused on later calls.
        if (wifiStatusTip == null) {
            wifiStatusTip = new WifiStatusTipDialog(this);
            wifiStatusTip.setListener(new VerifyTipClickListener(this));
        }
        wifiStatusTip.show();
    }

}
