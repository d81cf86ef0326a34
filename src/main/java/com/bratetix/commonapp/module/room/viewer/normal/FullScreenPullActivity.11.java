package com.bratetix.commonapp.module.room.viewer.normal;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import com.bratetix.agora.AgoraStreamerManager;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.game.DaShangData;
import com.bratetix.commonapp.module.room.extra.LianMaiApplyData;
import com.bratetix.commonapp.module.room.extra.PKFromZhuBoData;
import com.bratetix.commonapp.module.room.extra.PkEndData;
import com.bratetix.commonapp.module.room.extra.PkOverData;
import com.bratetix.commonapp.module.room.extra.PkStartData;
import com.bratetix.commonapp.module.room.extra.PkValueData;
import com.bratetix.commonapp.module.room.extra.SysInfoData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryChooserStatusData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryEndData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryLoverResultData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryLoverValueData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryMvpData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryOverData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryReadyData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryStartData;
import com.bratetix.commonapp.module.room.extra.likeyy.ZhuChiPushData;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.wan.viewer.WanRefuseStatus;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roomlux.LuxGiftView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuIconView;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.showinggift.ShowingGiftRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.live.entity.AlertInfo;
import com.bratetix.live.entity.GameWinInfo;
import com.bratetix.live.entity.HBFInfo;
import com.bratetix.live.entity.LianMaiRequestInfo;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.MarryLoverValueInfo;
import com.bratetix.live.entity.MarryMvpInfo;
import com.bratetix.live.entity.PKApplyInfo;
import com.bratetix.live.entity.PKEndInfo;
import com.bratetix.live.entity.PKStartInfo;
import com.bratetix.live.entity.PKValueInfo;
import com.bratetix.live.entity.PkOverInfo;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.SANInfo;
import com.bratetix.live.entity.SFMInfo;
import com.bratetix.live.entity.SGGInfo;
import com.bratetix.live.entity.SYSInfo;
import com.bratetix.live.entity.VerboseInfo;
import com.bratetix.live.entity.WanRefuseInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;
import lib.util.DateUtil;
import lib.viewpager.VerticalViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Viewer room screen. Server callbacks store their payload in a field, then post a reused marker
 * event on EventBus; MAIN-thread subscribers later read those fields, so the field must be set
 * before the post.
 */
public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener, KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    private DayTaskFloatView dayTaskView;
    private ServiceRedPackFramLayout serviceredpackFL;
    private RedPackFramLayout redpackFL;
    private SysInfoData sysInfoData;
    private ShouHuIconView shouhuIconView;
    private EditParentView editParentView;
    private ShowingGiftRL showingGiftRL;
    LuxGiftView luxGiftView;
    RoomMsgRL roomMsgRL;

    private VerticalViewPager viewPager;

    /**
     * Always false here, so onFindView, onInitViews and onLayoutShowed take the single-FrameLayout
     * path and viewPager stays null.
     */
    private boolean usePager = false;
    private FrameLayout parentFL;
    private boolean isHeightMesured = false;

    private DaShangData daShangData;
    private PkEndData pkEndData;
    private PKEndInfo mPkEndInfo;
    private PKStartInfo mPkStartInfo;
    private PKValueInfo mPkValueInfo;
    private PkStartData pkStartData;
    private PkValueData pkValueData;
    private PkOverData pkOverData;
    private LianMaiApplyData lianMaiApplyData;
    AgoraStreamerManager mPublisher;
    boolean isRtcOn = false;
    boolean mIsZhuChi = false;
    private long mPkStartTime;
    private long mPkEndTime;
    private boolean isPkStartTime;
    private boolean isPkEndTime;
    private String roomPushAdd;
    private String pkChannel;
    private PKFromZhuBoData pkFromZhuBoData;
    private String pkWinner;
    private ZhuChiPushData zhuChiPushData;
    private View v_redpack_topy;
    private MarryStartData marryStartData;

    private MarryMvpData marryMvpData;
    private MarryLoverResultData marryLoverResultData;
    private MarryEndData marryEndData;
    private MarryOverData marryOverData;
    private MarryReadyData marryReadyData;
    private MarryChooserStatusData MarryChooserStatusData;
    private ArrayList<Boolean> marryChooserStatuses;
    private MarryLoverValueData marryLoverValueData;
    MarryLoveView marryLoveView;

    boolean isMarryReadyTime = false;
    boolean isMarryStartTime = false;
    boolean isMarryPubTime = false;
    boolean isMarryEndTime = false;

    private MarryMvpInfo marryMvpInfo;
    private MarryLoveResultInfo marryLoveResultInfo;
    private MarryEndInfo marryEndInfo;
    private MarryLoverValueInfo marryLoverValueInfo;
    private WanRefuseStatus wanRefuseStatus;

    GuiZuListView guizuListView;
    MixUserListView mixuserListView;
    LianMaiRequestInfo mLianMaiRequestInfo;

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        // The pager branch leaves the main page views unbound, so roomMsgRL and similar fields are
        // set only through mainPagerFindView on the other branch.
        if (usePager) {
            viewPager = (VerticalViewPager) findViewById(R.id.viewPager);
        } else {
            parentFL = (FrameLayout) findViewById(R.id.parentFL);
            mainPagerFindView(parentFL);
        }
    }

    @Override
    public void onGetVerboseMsg(VerboseInfo vbi) {
        super.onGetVerboseMsg(vbi);
        roomMsgRL.postVerbose(vbi);
    }

    @Override
    public void onGetSysMsg(SYSInfo sysi) {
        super.onGetSysMsg(sysi);
        // Tip messages go out as a global event instead of into the chat list; the SysInfoData
        // instance is reused, so its tip is overwritten on every call.
        if (sysi.isNeedTip()) {
            if (sysInfoData == null) {
                sysInfoData = new SysInfoData();
            }
            sysInfoData.tip = sysi.getMsg();
            EventBus.getDefault().post(sysInfoData);
        } else {
            roomMsgRL.postSysInfo(sysi);
        }
    }

    @Override
    public void onGetFlyMsg(SFMInfo sfm) {
        super.onGetFlyMsg(sfm);
        String toUid = null;
        // Only a fly message for this room credits the current host; other rooms pass an empty uid
        // so checkRefreshInfo does not refresh the host balance.
        if (mRoomNumber.equals(sfm.getRoomnumber())) {
            toUid = mRoomInfo.userid;
        } else {
            toUid = "";
        }
        checkRefreshInfo(sfm.getFromid(), sfm.getFromyue(), null, toUid, sfm.getToyue(), sfm.getTopoint());

        operateSFMInfo(sfm);
        roomMsgRL.onSfmInfo(sfm);
    }

    @Override
    public void onGetGift(SGGInfo sgg) {
        super.onGetGift(sgg);
        checkRefreshInfo(sgg.getFromid(), sgg.getFromyue(), sgg.getFrombalance2(), sgg.getToid(), sgg.getToyue(), sgg.getTopoint());

        // Invalid gifts still reach the daily-task progress below; only display and chat are
        // skipped.
        if (sgg.isValiedGift()) {
            showingGiftRL.addGift(sgg);
            if (sgg.isLuxGift()) {
                luxGiftView.showLuxGift(sgg);
            }
            roomMsgRL.postSggInfo(sgg);
        }
        if (dayTaskView != null) {
            dayTaskView.addGiftProgress(sgg);
        }
    }

    @Override
    public void onGetRedPack(HBFInfo hbf) {
        super.onGetRedPack(hbf);
        checkRefreshInfo(hbf.getFromid(), hbf.getFromyue(), null, "", "", "");
        // v_redpack_topy is never assigned here, so unless a subclass or superclass sets it, red
        // packs anchor to the guard icon.
        if (v_redpack_topy != null) {
            redpackFL.setTopView(v_redpack_topy);
        } else {
            redpackFL.setTopView(shouhuIconView);
        }
        redpackFL.addRedPack(hbf);
        roomMsgRL.onHbfInfo(hbf);
    }

    @Override
    public void onGetServiceRedPack(HBFInfo hbf) {
        super.onGetServiceRedPack(hbf);
        checkRefreshInfo(hbf.getFromid(), hbf.getFromyue(), null, "", "", "");

        operateHBFInfo(hbf);

        // Service red packs are handled by operateHBFInfo for every room, but drawn and written to
        // chat only when they belong to this room.
        if (mRoomNumber.equals(hbf.getRoomnumber())) {
            serviceredpackFL.setTopView(shouhuIconView);
            serviceredpackFL.addRedPack(hbf);
            roomMsgRL.onHbfInfo(hbf);
        }
    }

    @Override
    public void onGetPublicMessage(PublicMsg pmi) {
        super.onGetPublicMessage(pmi);
        // The admin flag is computed locally from the sender id, overwriting whatever the message
        // carried.
        pmi.isadmin = isAdmin(pmi.getFromid());
        roomMsgRL.postPublicNotice(pmi);
    }

    @Override
    public void onGetAlertMsg(AlertInfo alertinfo) {
        super.onGetAlertMsg(alertinfo);
        roomMsgRL.postAlert(alertinfo);
    }

    @Override
    public void onGetServiceMsg(SANInfo san) {
        super.onGetServiceMsg(san);
        String toUid = null;
        if (mRoomNumber.equals(san.getRoomnumber())) {
            toUid = mRoomInfo.userid;
        } else {
            toUid = "";
        }
        checkRefreshInfo(san.getFromid(), san.getFromyue(), null, toUid, san.getToyue(), san.getTopoint());
        operateSANInfo(san);
        roomMsgRL.onSanInfo(san);
    }

    @Override
    public void onGetPKApply(PKApplyInfo info) {
        super.onGetPKApply(info);
        // Only the host handles PK invites; viewers ignore them without replying.
        if (mIsZhuChi == false) {
            return;
        }
        // While an RTC session is active, the invite is refused automatically; the refusal is sent
        // on both the service and the room connection when each exists, so it may go out twice.
        if (isInRTCTime()) {//收到PK邀请时有RTC，则拒绝
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendPkRefuse(info.from, mRoomNumber, info.time);
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.sendPkRefuse(info.from, mRoomNumber, info.time);
            }
            return;
        }
        if (pkFromZhuBoData == null) {
            pkFromZhuBoData = new PKFromZhuBoData();
        }
        pkFromZhuBoData.info = info;
        EventBus.getDefault().post(pkFromZhuBoData);
    }

    @Override
    public void onGetPKStart(PKStartInfo info) {
        super.onGetPKStart(info);
        // Ignore PKs between other rooms; this room must be either side.
        if (!mRoomNumber.equals(info.from) && !mRoomNumber.equals(info.to)) {
            return;
        }
        mPkStartTime = DateUtil.getCurrentMS();
        isPkStartTime = true;
        isPkEndTime = false;
        mPkStartInfo = info;
        // Channel name joins both room numbers, e.g. from "100" and to "200" give "100pk200"; the
        // order follows the message, not this room.
        pkChannel = info.from + "pk" + info.to;

        if (pkStartData == null) {
            pkStartData = new PkStartData();
        }
        EventBus.getDefault().post(pkStartData);
    }

    @Override
    public void onGetPKValue(PKValueInfo info) {
        super.onGetPKValue(info);
        // No room check here, unlike PK start; every PK value message replaces the stored info.
        mPkValueInfo = info;
        if (pkValueData == null) {
            pkValueData = new PkValueData();
        }
        EventBus.getDefault().post(pkValueData);
    }

    @Override
    public void onGetPKEnd(PKEndInfo info) {
        super.onGetPKEnd(info);
        // PK end is not filtered by room either, but daily-task progress is added only when this
        // room is the winner.
        mPkEndTime = DateUtil.getCurrentMS();
        mPkEndInfo = info;
        isPkEndTime = true;
        isPkStartTime = false;
        pkWinner = info.winner;
        if (pkEndData == null) {
            pkEndData = new PkEndData();
        }
        EventBus.getDefault().post(pkEndData);

        if (dayTaskView != null) {
            if (mRoomNumber.equals(pkWinner)) {
                dayTaskView.addPkProgress();
            }
        }
    }

    @Override
    public void onGetPKOver(PkOverInfo info) {
        super.onGetPKOver(info);
        // PK over moves to the end state only if still in the start phase, so a prior PK end
        // already set these flags.
        if (isPkStartTime == true) {
            isPkStartTime = false;
            isPkEndTime = true;
        }
        if (pkOverData == null) {
            pkOverData = new PkOverData();
        }
        EventBus.getDefault().post(pkOverData);
    }

    @Override
    public void onGameWin(GameWinInfo info) {
        super.onGameWin(info);
        if (daShangData == null) {
            daShangData = new DaShangData();
        }
        daShangData.info = info;
        EventBus.getDefault().post(daShangData);
    }

    @Override
    public void onLianMaiRequest(LianMaiRequestInfo info) {
        super.onLianMaiRequest(info);
        mLianMaiRequestInfo = info;
        if (lianMaiApplyData == null) {
            lianMaiApplyData = new LianMaiApplyData();
        }
        EventBus.getDefault().post(lianMaiApplyData);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        if (!usePager) {
            initMainView();
        }
    }

    @Override
    protected void onLayoutShowed() {
        super.onLayoutShowed();
        if (usePager) {
            mesureScreenHeight(viewPager);
            isHeightMesured = true;
            checkPagerInited();
        } else {
            mesureScreenHeight(editParentView);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are taken over only while RTC is active with a publisher, and adjust
        // STREAM_MUSIC; otherwise default key handling applies.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && mPublisher != null && isRtcOn) {
            AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && mPublisher != null && isRtcOn) {
            AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onInfo(int what, int msg1, int msg2) {
        // Status codes from the KSY streamer are only logged; none change state.
        switch (what) {
            case 0:
                Log.d("RTMP_TAG", "KSY_STREAMER_OPEN_STREAM_SUCCESS");

                break;
            case 1000:
                Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_INIT_DONE");
                break;
            case 1:
                Log.d("RTMP_TAG", "KSY_STREAMER_OPEN_FILE_SUCCESS");
                break;
            case 3001:
                Log.d("RTMP_TAG", "KSY_STREAMER_FRAME_SEND_SLOW " + msg1 + "ms");
                break;
            case 3002:
                // msg1 is in bps; 1500000 logs as 1500kbps with integer division.
                Log.d("RTMP_TAG", "BW raise to " + msg1 / 1000 + "kbps");
                break;
            case 3003:
                Log.d("RTMP_TAG", "BW drop to " + msg1 / 1000 + "kpbs");
                break;
            default:
                Log.d("RTMP_TAG", "OnInfo: " + what + " msg1: " + msg1 + " msg2: " + msg2);
                break;
        }
    }

    @Override
    public void onGetRoomPushAdd(String roomaddress) {
        super.onGetRoomPushAdd(roomaddress);
        // The address is stored before posting, because onGetRoomPushAdded reads the field rather
        // than the event.
        this.roomPushAdd = roomaddress;
        if (zhuChiPushData == null) {
            zhuChiPushData = new ZhuChiPushData();
        }
        EventBus.getDefault().post(zhuChiPushData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRoomPushAdded(ZhuChiPushData zhuChiPushData) {
        // Only the host switches from pulling to pushing: local playback stops, the cover hides,
        // then pushing to the stored address starts.
        if (mIsZhuChi) {
            stopVideo();//关闭本地视频.
            hideCover();
            startPush(roomPushAdd);
        }
    }

    @Override
    public void onGuiBinCountChanged(String guibinNum) {
        super.onGuiBinCountChanged(guibinNum);
        // Updates the shared room UI data and broadcasts it; the list views refresh only if they
        // were created.
        thisRoomUIData().guizunum = guibinNum;
        thisRoomUIData().post();

        if (guizuListView != null) {
            guizuListView.reloadIfShown();
        }
        if (mixuserListView != null) {
            mixuserListView.refreshGuiZuUsers();
        }
    }

    @Override
    public void onMarryStart() {
        super.onMarryStart();
        // Marriage phases move ready, start, pub, end; each callback clears the previous flag and
        // sets its own, and over clears none of them.
        isMarryReadyTime = false;
        isMarryStartTime = true;
        if (marryStartData == null) {
            marryStartData = new MarryStartData();
        }
        EventBus.getDefault().post(marryStartData);
    }

    @Override
    public void onMarryMvpInfo(MarryMvpInfo info) {
        super.onMarryMvpInfo(info);
        marryMvpInfo = info;
        if (marryMvpData == null) {
            marryMvpData = new MarryMvpData();
        }

        EventBus.getDefault().post(marryMvpData);
    }

    @Override
    public void onMarryLoverResult(MarryLoveResultInfo info) {
        super.onMarryLoverResult(info);
        isMarryStartTime = false;
        isMarryPubTime = true;
        marryLoveResultInfo = info;
        if (marryLoverResultData == null) {
            marryLoverResultData = new MarryLoverResultData();
        }
        EventBus.getDefault().post(marryLoverResultData);
    }

    @Override
    public void onMarryEnd(MarryEndInfo info) {
        super.onMarryEnd(info);
        isMarryPubTime = false;
        isMarryEndTime = true;
        marryEndInfo = info;
        if (marryEndData == null) {
            marryEndData = new MarryEndData();
        }
        EventBus.getDefault().post(marryEndData);
    }

    @Override
    public void onMarryOver() {
        super.onMarryOver();
        if (marryOverData == null) {
            marryOverData = new MarryOverData();
        }
        EventBus.getDefault().post(marryOverData);
    }

    @Override
    public void onMarryReady() {
        super.onMarryReady();
        isMarryEndTime = false;
        isMarryReadyTime = true;
        if (marryReadyData == null) {
            marryReadyData = new MarryReadyData();
        }
        EventBus.getDefault().post(marryReadyData);
    }

    @Override
    public void onMarryLoversStatus(ArrayList<Boolean> marrychooserstatus) {
        super.onMarryLoversStatus(marrychooserstatus);
        // The list is kept by reference, not copied; the subscriber hands the same list to the
        // view.
        marryChooserStatuses = marrychooserstatus;
        // The field shares its type's name; in this line the name refers to the field.
        if (MarryChooserStatusData == null) {
            MarryChooserStatusData = new MarryChooserStatusData();
        }
        EventBus.getDefault().post(MarryChooserStatusData);
    }

    @Override
    public void onMarryLoverValue(MarryLoverValueInfo info) {
        super.onMarryLoverValue(info);
        marryLoverValueInfo = info;
        if (marryLoverValueData == null) {
            marryLoverValueData = new MarryLoverValueData();
        }
        EventBus.getDefault().post(marryLoverValueData);
    }

    @Override
    public void onGetWanRefuse(WanRefuseInfo info) {
        super.onGetWanRefuse(info);
        if (wanRefuseStatus == null) {
            wanRefuseStatus = new WanRefuseStatus();
        }
        wanRefuseStatus.info = info;
        EventBus.getDefault().post(wanRefuseStatus);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryStarted(MarryStartData marryStartData) {
        changeMarryLoveStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryMvpChange(MarryMvpData marryMvpChange) {
        if (marryLoveView != null) {
            // marryMvpInfo is set before the post in onMarryMvpInfo, so it is non-null when this
            // runs from that event.
            marryLoveView.setMvps(marryMvpInfo.mvps);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryLoverResulted(MarryLoverResultData marryLoverResultData) {
        changeMarryLoveStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryEnded(MarryEndData marryEndData) {
        changeMarryLoveStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryOvered(MarryOverData marryOverData) {
        // Over hides the view instead of updating status; the phase flags keep their last values.
        hideMarryLoveView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryReadyed(MarryReadyData marryReadyData) {
        changeMarryLoveStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryLoversStatusChange(MarryChooserStatusData marryChooserStatusData) {
        if (marryLoveView != null) {
            marryLoveView.setChooserStatuses(marryChooserStatuses);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryLoverValueChanged(MarryLoverValueData marryLoverValueData) {
        if (marryLoveView != null) {
            marryLoveView.setTeamValue(marryLoverValueInfo);
        }
    }

}
