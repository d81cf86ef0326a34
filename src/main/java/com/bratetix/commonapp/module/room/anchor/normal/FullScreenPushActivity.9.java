package com.bratetix.commonapp.module.room.anchor.normal;

import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import com.bratetix.agora.AgoraStreamerManager;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.morefunction.MoreFunctionDialog;
import com.bratetix.commonapp.module.room.extra.LxgbResultData;
import com.bratetix.commonapp.module.room.extra.PKFromZhuBoData;
import com.bratetix.commonapp.module.room.extra.PkEndData;
import com.bratetix.commonapp.module.room.extra.PkOverData;
import com.bratetix.commonapp.module.room.extra.PkStartData;
import com.bratetix.commonapp.module.room.extra.PkValueData;
import com.bratetix.commonapp.module.room.extra.SysInfoData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryEndData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryLoverResultData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryLoverValueData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryMvpData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryOverData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryReadyData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryStartData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkMicStatusData;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.widget.view.edit.EditParentView;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuIconView;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.live.entity.HBFInfo;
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
import com.bratetix.live.entity.SYSInfo;
import com.bratetix.live.entity.VerboseInfo;
import com.bratetix.live.entity.WanApplyInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import java.util.ArrayList;
import java.util.HashMap;
import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FullScreenPushActivity extends AnchorActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {
    private AvatarView avatarAnchor;
    RoomMsgRL roomMsgRL;
    private RoomUserListRL roomUserListRL;
    private ServiceRedPackFramLayout serviceredpackFL;
    private RedPackFramLayout redpackFL;

    private View v_redpack_topy; //红包显示的顶部参照视图
    private ShouHuIconView shouhuIconView;
    private DayTaskFloatView dayTaskView;

    private boolean isWanConfirmHanding = false;//是否正在处理玩申请的确认

    private ArrayList<WanApplyInfo> mWanApplays;

    private TextView tv_anchorname, tv_pointname, tv_roomnumber, tv_haomapre;

    boolean isRtcOn = false;
    AgoraStreamerManager mPublisher;

    LianMaiPkView lianmaiPkView;
    GuiZuListView guizuListView;
    MixUserListView mixuserListView;

    private EditParentView editParentView;
// start pk
    MoreFunctionDialog mRoomFunctionDialog;

    private HashMap<Integer, String> mMicStatus;

    private PKEndInfo mPkEndInfo;//保存pk结束信息
    boolean isPkStartTime;
    private boolean isPkEndTime;
    private long mPkEndTime;
    PKStartInfo mPkStartInfo;
    private long mPkStartTime;
    private PKValueInfo mPkValueInfo;  //当前pk值

    private PkStartData pkStartData;//pk开始数据
    private PkEndData pkEndData;//pk结束数据
    private PkValueData pkValueData;//pk值数据
    private PkOverData pkOverData; //完全pk完毕
    private String pkChannel;

    private String pkWinner; //pk获胜者
// end pk

// start marry love like
    private MarryLoveView marryLoveView;
    private boolean isMarryReadyTime = false;
    private boolean isMarryStartTime = false;
    private boolean isMarryPubTime = false;
    private boolean isMarryEndTime = false;

    private MarryReadyData marryReadyData;
    private MarryStartData marryStartData;
    private MarryLoverValueData marryLoverValueData;
    private MarryLoverResultData marryLoverResultData;
    private MarryMvpData marryMvpData;
    private MarryEndData marryEndData;
    private MarryOverData marryOverData;
    private MarryLoveResultInfo marryLoveResultInfo;
    private MarryLoverValueInfo marryLoverValueInfo;
    private MarryMvpInfo marryMvpInfo;
    private MarryEndInfo marryEndInfo;
    // end marry love like

    private TeamPkMicStatusData teamPkMicStatusData;
    private SysInfoData sysInfoData;
    private PKFromZhuBoData pkFromZhuBoData;

    @Override
    public void onGetPKApply(PKApplyInfo info) {
        super.onGetPKApply(info);
        // While a PK or mic link is in progress, a new PK request is refused through both
        // RoomService and roomConnectHelper. It is never forwarded to the UI, so the anchor only
        // ever sees one PK at a time.
        if (isInRTCTime()) { //pk or 连麦 阶段收到申请
            if (RoomService.isRunning()) {
                RoomService.getInstance().refusePkApply(info.from,mRoomNumber,info.time);
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.refusePkApply(info.from,mRoomNumber,info.time);
            }
            return;
        }
        // The event object is created once and then reused. Each new request overwrites its info,
        // so a subscriber that reads it late sees the latest request, not the one that was posted.
        if (pkFromZhuBoData == null) {
            pkFromZhuBoData = new PKFromZhuBoData();
        }
        pkFromZhuBoData.info = info;
        EventBus.getDefault().post(pkFromZhuBoData);
    }

    @Override
    public void onGetPKEnd(PKEndInfo info) {
        super.onGetPKEnd(info);
        // The end time and end info are saved before posting, so subscribers can read them from
        // the fields. Start and end flags are set as a pair, so the PK is never in both states at
        // once.
        mPkEndTime = DateUtil.getCurrentMS();
        mPkEndInfo = info;
        isPkEndTime = true;
        isPkStartTime = false;
        pkWinner = info.winner;

        if (pkEndData == null) {
            pkEndData = new PkEndData();
        }
        EventBus.getDefault().post(pkEndData);

        // Daily tasks are refreshed only when this room won. mRoomNumber must be non-null here, or
        // equals throws.
        if (dayTaskView != null && mRoomNumber.equals(pkWinner)) {
            dayTaskView.refreshTask();
        }
    }

    @Override
    public void onGetPKOver(PkOverInfo info) {
        super.onGetPKOver(info);
        // Over can arrive without a preceding end. In that case the start phase is closed here, so
        // isInRTCTime-style checks stop treating the PK as running. If end already arrived, the
        // flags are left as they are.
        if (isPkStartTime) {
            isPkStartTime = false;
            isPkEndTime = true;
        }
        if (pkOverData == null) {
            pkOverData = new PkOverData();
        }
        EventBus.getDefault().post(pkOverData);
    }


    @Override
    public void onGetPKStart(PKStartInfo info) {
        super.onGetPKStart(info);
        // PK start broadcasts for other rooms are ignored. Only a PK where this room is the sender
        // or the receiver changes state. The channel name joins both room numbers, e.g. from "100"
        // and to "200" gives "100pk200".
        if (mRoomNumber.equals(info.from) || mRoomNumber.equals(info.to)) {
            mPkStartTime = DateUtil.getCurrentMS();
            isPkStartTime = true;
            isPkEndTime = false;
            mPkStartInfo = info;
            pkChannel = info.from + "pk" + info.to;

            if (pkStartData == null) {
                pkStartData = new PkStartData();
            }
            EventBus.getDefault().post(pkStartData);
        }
    }

    @Override
    public void onGetPKValue(PKValueInfo info) {
        super.onGetPKValue(info);
        // The latest value is kept in a field. The posted PkValueData carries nothing, so
        // subscribers must read mPkValueInfo.
        mPkValueInfo = info;
        if (pkValueData == null) {
            pkValueData = new PkValueData();
        }
        EventBus.getDefault().post(pkValueData);
    }

    @Override
    public void onGetPublicMessage(PublicMsg info) {
        super.onGetPublicMessage(info);
        // The admin flag is worked out locally from the sender id and written onto the message
        // before it is shown, so the message list can style admin messages.
        boolean isAdmin = isAdmin(info.getFromid());
        info.isadmin = isAdmin;
        roomMsgRL.addMsg(info);
    }

    /**
     * 收到红包
     */
    @Override
    public void onGetRedPack(HBFInfo info) {
        super.onGetRedPack(info);
        checkRefreshInfo(info.getFromid(), info.getFromyue(), null, "", "", "");
        // Red packs are laid out below v_redpack_topy when that view exists. Otherwise
        // shouhuIconView is the top reference. setTopView must run before addRedPack.
        if (v_redpack_topy != null) {
            redpackFL.setTopView(v_redpack_topy);
        } else {
            redpackFL.setTopView(shouhuIconView);
        }
        redpackFL.addRedPack(info);
        roomMsgRL.addMsg(info);
    }

    //处理服务消息
    @Override
    public void onGetServiceMsg(final SANInfo info) {
        super.onGetServiceMsg(info);
        String topid = "";
        //如果是本房间
        if (mRoomNumber.equals(info.getRoomnumber())) {
            topid = mRoomInfo.userid;
        }
        checkRefreshInfo(info.getFromid(), info.getFromyue(), null, topid, info.getToyue(), info.getTopoint());

        operateSANInfo(info);

        roomMsgRL.addMsg(info);

    }

    @Override
    public void onGetServiceRedPack(final HBFInfo info) {
        super.onGetServiceRedPack(info);
        checkRefreshInfo(info.getFromid(), info.getFromyue(), null, "", "", "");
        operateHBFInfo(info);

        // Site-wide red packs are always processed by operateHBFInfo. They are only animated and
        // listed in chat when they belong to this room.
        if (mRoomNumber.equals(info.getRoomnumber())) {
            serviceredpackFL.setTopView(shouhuIconView);
            serviceredpackFL.addRedPack(info);

            roomMsgRL.addMsg(info);
        }
    }

    @Override
    public void onGetSysMsg(final SYSInfo info) {
        super.onGetSysMsg(info);
        // When system messages are switched off they are dropped entirely. Messages that need a
        // tip are shown through SysInfoData instead of the chat list.
        if (!isSysMsgOn) {
            return;
        }
        if (info.isNeedTip()) {
            if (sysInfoData == null) {
                sysInfoData = new SysInfoData();
            }
            sysInfoData.tip = info.getMsg();
            EventBus.getDefault().post(sysInfoData);
        } else {
            roomMsgRL.addMsg(info);
        }
    }

    @Override
    public void onGetVerboseMsg(final VerboseInfo info) {
        super.onGetVerboseMsg(info);
        roomMsgRL.addMsg(info);
    }

    @Override
    public void onGetWanApply(WanApplyInfo info) {
        super.onGetWanApply(info);
        if (mWanApplays == null) {
            mWanApplays = new ArrayList<>();
        }
        // Every request is queued. Only the first one, while no confirm is in progress, opens a
        // prompt. isWanConfirmHanding stays true until the prompt flow clears it, and later
        // requests wait in mWanApplays.
        mWanApplays.add(info);
        if (isWanConfirmHanding) {
            return;
        }
        isWanConfirmHanding = true;
        newWanApplyTip();
    }

    @Override
    public void onGuiBinCountChanged(String guizunumnunm) {
        super.onGuiBinCountChanged(guizunumnunm);
        // The noble count is written to the shared room UI data before the two lists refresh.
        // Either list may be absent depending on the layout.
        thisRoomUIData().guizunum = guizunumnunm;
        thisRoomUIData().post();

        if (guizuListView != null) {
            guizuListView.refresh();
        }
        if (mixuserListView != null) {
            mixuserListView.refreshGuiZu();
        }
    }



    @Override
    public void onInfo(int i, int i1, int i2) {
        // i is the KSY streamer info code. 0 means the RTMP stream opened. Only then does the show
        // start and any pending call or linked layout get reset. Bandwidth values in i1 are in
        // bps, e.g. 512000 is logged as 500kbps.
        switch (i) {
            case 0:
                Log.d("RTMP_TAG", "KSY_STREAMER_OPEN_STREAM_SUCCESS");
                thisVerboseInfo().setMsg(getResources().getString(R.string.rtmp_connect_success));
                roomMsgRL.addMsg(thisVerboseInfo());

                startShow();

                if (RoomService.isRunning()) {
                    RoomService.getInstance().cancelCall();//取消通话
                    RoomService.getInstance().getLayoutHelper().changeLayout(false);//布局恢复原样
                }
                if (roomConnectHelper != null) {
                    roomConnectHelper.cancelCall();//取消通话
                    roomConnectHelper.getLayoutHelper().changeLayout(false);//布局恢复原样
                }
                break;
            case 1:
                Log.d("RTMP_TAG", "KSY_STREAMER_OPEN_FILE_SUCCESS");
                break;
            case 1000:
                Log.d("RTMP_TAG", "KSY_STREAMER_CAMERA_INIT_DONE");
                break;
            case 3001:
                Log.d("RTMP_TAG", "KSY_STREAMER_FRAME_SEND_SLOW " + i1 + "ms");
                break;
            case 3002:
                Log.d("RTMP_TAG", "BW raise to " + i1 / 1000 + "kbps");
                break;
            case 3003:
                Log.d("RTMP_TAG", "BW drop to " + i1 / 1000 + "kpbs");
                break;
            default:
                Log.d("RTMP_TAG", "OnInfo: " + i + " msg1: " + i1 + " msg2: " + i2);
                break;
        }
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // The ready view is added before the text fields are filled. mRoomInfo and mRoomNumber
        // must already be set by the superclass.
        addReadyView();
        TxtCache cache = TxtCache.getCache(getApplication());
        tv_haomapre.setText(cache.usernumber_name);
        tv_pointname.setText(cache.point_name);
        tv_roomnumber.setText(mRoomNumber);
        tv_anchorname.setText(mRoomInfo.nickname);

        avatarAnchor.setAvatarUrl(UrlConfig.avatarUrl(mRoomInfo.userid, mRoomInfo.update_avatar_time));
        avatarAnchor.setVipInfo(mRoomInfo.vip_vailddate, mRoomInfo.viplevel);
        avatarAnchor.setGuiZuLevel(mRoomInfo.guizhu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys are taken over only while an Agora RTC session is live. They then adjust the
        // music stream and the key is consumed. Otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && mPublisher != null && isRtcOn) {
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && mPublisher != null && isRtcOn) {
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_PLAY_SOUND | AudioManager.FLAG_SHOW_UI);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    protected void onLayoutShowed() {
        super.onLayoutShowed();
        // The screen height is measured only once the layout has been shown, so editParentView has
        // real dimensions.
        mesureScreenHeight(editParentView);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLxgbResult(LxgbResultData data) {
        // The new state is stored before the dialog and the user list are refreshed, so both read
        // the updated isLxgbOn.
        isLxgbOn = data.isLxgbOn;
        if (isLxgbOn) {
            showToastShort(getResources().getString(R.string.Function_tip_lxgb_on));
        } else {
            showToastShort(getResources().getString(R.string.Function_tip_lxgb_off));
        }
        if (mRoomFunctionDialog != null) {
            mRoomFunctionDialog.setLxgbOn(isLxgbOn);
        }
        if (roomUserListRL != null) {
            roomUserListRL.refreshList();
        }
    }

    /**
     * 浪漫爱情结束
     */
    @Override
    public void onMarryEnd(MarryEndInfo info) {
        super.onMarryEnd(info);
        // Marry phases run in the order ready → start → pub (after the result) → end. Each
        // callback clears the previous flag and sets the next one, and changeMarryLoveStatus reads
        // these flags.
        isMarryPubTime = false;
        isMarryEndTime = true;

        this.marryEndInfo = info;
        if (marryEndData == null) {
            marryEndData = new MarryEndData();
        }
        EventBus.getDefault().post(marryEndData);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryEnded(MarryEndData data) {
        changeMarryLoveStatus();
    }

    /**
     * 浪漫爱情结果
     */
    @Override
    public void onMarryLoverResult(MarryLoveResultInfo info) {
        super.onMarryLoverResult(info);
        isMarryStartTime = false;
        isMarryPubTime = true;

        this.marryLoveResultInfo = info;
        if (marryLoverResultData == null) {
            marryLoverResultData = new MarryLoverResultData();
        }
        EventBus.getDefault().post(marryLoverResultData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryLoverResulted(MarryLoverResultData data) {
        changeMarryLoveStatus();
    }

    /**
     * 浪漫爱情值
     */
    @Override
    public void onMarryLoverValue(MarryLoverValueInfo info) {
        super.onMarryLoverValue(info);
        // The value info is cached in a field. The handler reads the field, so it uses whatever
        // value came in last.
        this.marryLoverValueInfo = info;
        if (marryLoverValueData == null) {
            marryLoverValueData = new MarryLoverValueData();
        }
        EventBus.getDefault().post(marryLoverValueData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryLoverValueChanged(MarryLoverValueData data) {
        if (marryLoveView != null) {
            marryLoveView.setTeamValue(marryLoverValueInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryMvpChange(MarryMvpData data) {
        if (marryLoveView != null) {
            // marryMvpInfo is set before the post in onMarryMvpInfo, so it is non-null when this
            // handler runs.
            marryLoveView.setMvps(marryMvpInfo.mvps);
        }
    }

    @Override
    public void onMarryMvpInfo(MarryMvpInfo info) {
        super.onMarryMvpInfo(info);
        this.marryMvpInfo = info;
        if (marryMvpData == null) {
            marryMvpData = new MarryMvpData();
        }
        EventBus.getDefault().post(marryMvpData);
    }

    /**
     * 浪漫爱情直播间完全结束
     */
    @Override
    public void onMarryOver() {
        super.onMarryOver();
        if (marryOverData == null) {
            marryOverData = new MarryOverData();
        }
        EventBus.getDefault().post(marryOverData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryOvered(MarryOverData data) {
        hideMarryLoveView();
    }

    /**
     * 浪漫爱情准备
     */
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryReadyed(MarryReadyData data) {
        changeMarryLoveStatus();
    }

    /**
     * 浪漫爱情开始
     */
    @Override
    public void onMarryStart() {
        super.onMarryStart();
        isMarryReadyTime = false;
        isMarryStartTime = true;
        if (marryStartData == null) {
            marryStartData = new MarryStartData();
        }
        EventBus.getDefault().post(marryStartData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMarryStarted(MarryStartData data) {
        changeMarryLoveStatus();
    }

    @Override
    public void onMicLock(String mic_no_str) {
        super.onMicLock(mic_no_str);
        // Mic lock only matters when a team-PK or marry view is present. lianmaiPkView takes
        // priority over marryLoveView. mic_no_str must be numeric, or Integer.valueOf throws.
        if (lianmaiPkView == null && marryLoveView == null) {
            return;
        }
        if (mMicStatus == null) {
            mMicStatus = new HashMap<>();
        }
        if (teamPkMicStatusData == null) {
            teamPkMicStatusData = new TeamPkMicStatusData();
        }
        int mic_no = 0;
        if (lianmaiPkView != null) {
            mic_no = lianmaiPkView.lockMic(Integer.valueOf(mic_no_str));
        } else if (marryLoveView != null) {
            mic_no = marryLoveView.lockMic(Integer.valueOf(mic_no_str));
        }

        // The mic index returned by the view is marked "1", meaning locked, before the status
        // event is posted.
        mMicStatus.put(mic_no, "1");
        EventBus.getDefault().post(teamPkMicStatusData);
    }

}
