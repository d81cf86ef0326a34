package com.bratetix.commonapp.module.room.viewer.normal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.module.room.lianmai.dialog.LianMaiUserStatusDialog;
import com.bratetix.commonapp.module.room.anchor.normal.SendGiftEvent;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.game.DaShangData;
import com.bratetix.commonapp.module.room.dialog.game.DaShangTip;
import com.bratetix.commonapp.module.room.extra.DianZanData;
import com.bratetix.commonapp.module.room.extra.NotifyMicUserData;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.PkEndData;
import com.bratetix.commonapp.module.room.extra.PkOverData;
import com.bratetix.commonapp.module.room.extra.PkStartData;
import com.bratetix.commonapp.module.room.extra.PkTimeDownData;
import com.bratetix.commonapp.module.room.extra.PkValueData;
import com.bratetix.commonapp.module.room.extra.RoomUIInfoChangeData;
import com.bratetix.commonapp.module.room.extra.ShangMaiData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarrySelfLoveData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkMicStatusData;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.userlist.roomuser.GuardListData;
import com.bratetix.commonapp.widget.activity.share.RedPackShareResult;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.live.entity.GameWinInfo;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.MarryLoverInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.PKValueInfo;
import com.bratetix.live.entity.VideoCoverInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;
import java.util.HashMap;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.viewpager.VerticalViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Viewer screen that keeps the mic-seat state for audio, team PK and marry rooms. It stores that
 * state in maps keyed by the seat index of whichever of those views is active. Each service
 * callback updates the maps and then posts an event, so the views are redrawn on the main thread.
 */
public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener, KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    private HashMap<Integer, String> mMicStatus;
    private HashMap<Integer, MicStatusInfo.User> mOnMicUsers;
    private ArrayList<MicStatusInfo.User> mOnMicUsersz;
    private ArrayList<MicStatusInfo.User> mWaitMicUsers;
    private NotifyMicUserData notifyMicUserData;
    private TeamPkMicStatusData teamPkMicStatusData;

    boolean isTeamPkStartTime = false;
    boolean isTeamPkPrepareTime = false;
    boolean isTeamPkEndTime = false;
    boolean isMarryReadyTime = false;
    boolean isMarryStartTime = false;
    boolean isMarryPubTime = false;

    @Override
    public void onMicLock(String micNo) {
        super.onMicLock(micNo);
        if (mMicStatus == null) {
            mMicStatus = new HashMap<>();
        }

        if (teamPkMicStatusData == null) {
            teamPkMicStatusData = new TeamPkMicStatusData();
        }

        // The server mic number is turned into the seat index of whichever room mode is active.
        // The team PK view is checked first, then the marry view, then the plain audio room. If
        // none is active, the index stays 0, so seat 0 is overwritten.
        int micIndex = 0;
        if (checkTeamPkValid()) {
            // Integer.valueOf throws NumberFormatException if micNo is not a decimal number, for
            // example if it is empty.
            micIndex = lianmaiPkView.getMicIndex(Integer.valueOf(micNo));
        } else if (checkMarryViewValid()) {
            micIndex = marryLoveView.getMicIndex(Integer.valueOf(micNo));
        } else if (checkNormalAudioValid()) {
            micIndex = Integer.valueOf(micNo);
        }
        // Each seat's status is kept as a string code. 1 means locked, -1 unlocked, 2 speaking, -2
        // silent, 4 mic banned and -4 mic allowed. Each callback replaces the previous code for
        // that seat, so a seat only ever holds its latest event.
        mMicStatus.put(micIndex, "1");// micstatus=1 这个mic封了

        // The event object is reused and carries no data. Subscribers read the current state from
        // this activity's maps instead.
        EventBus.getDefault().post(teamPkMicStatusData);
    }

    @Override
    public void onMicMute(String micNo, boolean mute) {
        super.onMicMute(micNo, mute);
        if (mMicStatus == null) {
            mMicStatus = new HashMap<>();
        }

        if (teamPkMicStatusData == null) {
            teamPkMicStatusData = new TeamPkMicStatusData();
        }
        int micIndex = 0;
        // Both branches use the same index mapping. They differ only in the status code that is
        // stored.
        if (mute) {
            if (checkTeamPkValid()) {
                micIndex = lianmaiPkView.getMicIndex(Integer.valueOf(micNo));
            } else if (checkMarryViewValid()) {
                micIndex = marryLoveView.getMicIndex(Integer.valueOf(micNo));
            } else if (checkNormalAudioValid()) {
                micIndex = Integer.valueOf(micNo);
            }
            mMicStatus.put(micIndex, "4");// micstatus=4 禁麦
            EventBus.getDefault().post(teamPkMicStatusData);
        } else {
            if (checkTeamPkValid()) {
                micIndex = lianmaiPkView.getMicIndex(Integer.valueOf(micNo));
            } else if (checkMarryViewValid()) {
                micIndex = marryLoveView.getMicIndex(Integer.valueOf(micNo));
            } else if (checkNormalAudioValid()) {
                micIndex = Integer.valueOf(micNo);
            }
            mMicStatus.put(micIndex, "-4");// micstatus=-4 非禁麦
            EventBus.getDefault().post(teamPkMicStatusData);
        }
    }

    @Override
    public void onMicStatusChange(MicStatusInfo info) {
        super.onMicStatusChange(info);

        // The raw user and waiting lists are kept as sent. roomgiftRL and the waiting list read
        // them directly, while the seat views use the index-keyed map built below.
        mOnMicUsersz = info.users;
        mWaitMicUsers = info.waitusers;

        if (notifyMicUserData == null) {
            notifyMicUserData = new NotifyMicUserData();
        }

        if (mOnMicUsers == null) {
            mOnMicUsers = new HashMap<>();
        }
        // mOnMicUsers is never cleared. When the new list is shorter, the seats past its end keep
        // the users from the previous update.
        if (!ListUtil.isEmptyOrNull(info.users)) {
            int size = info.users.size();
            for (int i = 0; i < size; i++) {
                if (checkTeamPkValid()) {
                    // Here the list position i is passed to getMicIndex. The single-seat callbacks
                    // pass the parsed mic number instead.
                    mOnMicUsers.put(lianmaiPkView.getMicIndex(i), info.users.get(i));
                } else if (checkMarryViewValid()) {
                    mOnMicUsers.put(marryLoveView.getMicIndex(i), info.users.get(i));
                } else if (checkNormalAudioValid()) {
                    mOnMicUsers.put(i, info.users.get(i));
                }
            }
        }

        if (mMicStatus == null) {
            mMicStatus = new HashMap<>();
        }
        // The status list is applied by position, just like the users list. A status arriving here
        // replaces any earlier lock, mute or voice code stored for that seat.
        if (!ListUtil.isEmptyOrNull(info.status)) {
            int size = info.status.size();
            for (int i = 0; i < size; i++) {
                if (checkTeamPkValid()) {
                    mMicStatus.put(lianmaiPkView.getMicIndex(i), info.status.get(i));
                } else if (checkMarryViewValid()) {
                    mMicStatus.put(marryLoveView.getMicIndex(i), info.status.get(i));
                } else if (checkNormalAudioValid()) {
                    mMicStatus.put(i, info.status.get(i));
                }
            }
        }
        EventBus.getDefault().post(notifyMicUserData);
    }

    @Override
    public void onMicUnLock(String micNo) {
        super.onMicUnLock(micNo);
        if (mMicStatus == null) {
            mMicStatus = new HashMap<>();
        }

        if (teamPkMicStatusData == null) {
            teamPkMicStatusData = new TeamPkMicStatusData();
        }
        int micIndex = 0;
        if (checkTeamPkValid()) {
            micIndex = lianmaiPkView.getMicIndex(Integer.valueOf(micNo));
        } else if (checkMarryViewValid()) {
            micIndex = marryLoveView.getMicIndex(Integer.valueOf(micNo));
        } else if (checkNormalAudioValid()) {
            micIndex = Integer.valueOf(micNo);
        }
        mMicStatus.put(micIndex, "-1");// micstatus=-1 这个mic 解封

        EventBus.getDefault().post(teamPkMicStatusData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicUsersChange(NotifyMicUserData data) {
        // This runs on the main thread because the event is posted from the service callbacks and
        // the subscriber uses ThreadMode.MAIN.
        roomgiftRL.setRoomMicUsers(mRoomInfo, mOnMicUsersz);


        // The PK and marry views are updated only while their phase flags are set. Outside those
        // phases the stored state is kept but not drawn.
        if (isTeamPkPrepareTime || isTeamPkStartTime || isTeamPkEndTime) {
            if (lianmaiPkView != null) {
                lianmaiPkView.setUsers(mOnMicUsers, mMicStatus);
                lianmaiPkView.setMicStatuses(mMicStatus);
            }
        }

        if (isMarryReadyTime || isMarryStartTime || isMarryPubTime) {
            if (marryLoveView != null) {
                marryLoveView.setUsers(mOnMicUsers, mMicStatus);
                marryLoveView.setMicStatuses(mMicStatus);
            }
        }

        // A null or empty waiting list shows a count of 0.
        if (ListUtil.isEmptyOrNull(mWaitMicUsers)) {
            bottomIconView.setWaitMicCount(0);


        } else {
            bottomIconView.setWaitMicCount(mWaitMicUsers.size());

        }

        // The plain audio seats and the waiting list are refreshed only in a normal audio room.
        if (checkNormalAudioValid()) {
            audioUserView.setUsers(mOnMicUsers, mMicStatus);
            audioUserView.setMicStatuses(mMicStatus);

            if (micWaitUserRL != null) {// 待麦上面的logic
                micWaitUserRL.setWaitUsers(mWaitMicUsers);
            }
        }


    }

    /**
     * @param voice  true: 说话 ；False:停止说话
     */
    @Override
    public void onMicVoice(String micNo, String userId, boolean voice) {
        super.onMicVoice(micNo, userId, voice);
        if (mMicStatus == null) {
            mMicStatus = new HashMap<>();
        }

        if (teamPkMicStatusData == null) {
            teamPkMicStatusData = new TeamPkMicStatusData();
        }
        int micIndex = 0;
        if (voice) {
            if (checkTeamPkValid()) {
                micIndex = lianmaiPkView.getMicIndex(Integer.valueOf(micNo));
            } else if (checkMarryViewValid()) {
                micIndex = marryLoveView.getMicIndex(Integer.valueOf(micNo));
            } else if (checkNormalAudioValid()) {
                micIndex = Integer.valueOf(micNo);
            }
            mMicStatus.put(micIndex, "2");// micstatus=2 这个mic 开始说话
            EventBus.getDefault().post(teamPkMicStatusData);
        } else {
            if (checkTeamPkValid()) {
                micIndex = lianmaiPkView.getMicIndex(Integer.valueOf(micNo));
            } else if (checkMarryViewValid()) {
                micIndex = marryLoveView.getMicIndex(Integer.valueOf(micNo));
            } else if (checkNormalAudioValid()) {
                micIndex = Integer.valueOf(micNo);
            }
            mMicStatus.put(micIndex, "-2");// micstatus=-2 这个mic 静音停止说话
            EventBus.getDefault().post(teamPkMicStatusData);
        }

    }

    AudioAUserView audioUserView;//普通语音房麦上用户
    LianMaiPkView lianmaiPkView;//PK，多人连麦，等此view
    MarryLoveView marryLoveView;
    MixUserListView mixuserListView;//混入用户列表
    RoomBottomIconView bottomIconView;
    private GuiZuIconView guizuIconView;//贵族图标
    GuiZuListView guizuListView;//贵族列表
    RoomGiftRL roomgiftRL;//送礼物视图
    AlwaysMarqueeTextView tv_send_gift_msg;//送礼物信息
    private PeriscopeLayout heartPL;

    private TextView tv_viewnum;
    private TextView tv_shouhunum;
    private TextView tv_point;
    private MicWaitUserRL micWaitUserRL;

    @Override
    protected void onRoomServiceValied() {
        super.onRoomServiceValied();
        // This counter and realResumeCheck gate the real start-up work until two separate signals
        // have arrived. One is this service callback and the other is the matching lifecycle step.
        // Whichever comes second triggers the work, so it runs only after both have happened, in
        // either order.
        realAOCreateCheck++;
        if (realAOCreateCheck > 1) {
            realAfterOnCreate();
        }
        realResumeCheck++;
        if (realResumeCheck > 1) {
            realResumed();
        }
    }

    private boolean usePager = false;
    private VerticalViewPager viewPager;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        // The pager layout is used only when at least one neighbouring room exists. usePager then
        // decides in onSetListener whether the pager listener or the plain view listener is
        // installed.
        if (StringUtil.isEmptyOrNull(mRoomInfo.room_top) && StringUtil.isEmptyOrNull(mRoomInfo.room_bottom)) {
            setContentView(R.layout.activity_fullscreenpull);
            usePager = false;
        } else {
            setContentView(R.layout.activity_viewerroom_pager);
            usePager = true;
        }

    }

    private int realAOCreateCheck = 0;


    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (usePager) {
            viewPager.setOnPageChangeListener(this);
        } else {
            setMainViewListener();
        }

    }

    private boolean isRoomReady = false;

    @Override
    public void onPageSelected(int position) {
        // The first page selection only marks the room as ready, and only if it lands on the
        // middle page (1). This means the pager's initial settle never counts as a swipe. Only
        // later selections of page 0 or 2 jump to the neighbouring room.
        if (!isRoomReady) {
            if (position == 1) {
                isRoomReady = true;
            }
            return;
        }
        // The page maps to a neighbouring room: 0 is the room above and 2 is the room below. Any
        // other page leaves roomNumber null, so no jump happens.
        String roomNumber = null;
        String room_top_upload_cover = null;
        if (position == 0) {//跳上面
            roomNumber = mRoomInfo.room_top;
            room_top_upload_cover = mRoomInfo.room_top_upload_cover;
        } else if (position == 2) {//跳下面
            roomNumber = mRoomInfo.room_bottom;
            room_top_upload_cover = mRoomInfo.room_bottom_upload_cover;
        }

        // An empty neighbour room number means there is nowhere to go, so the swipe is ignored.
        if (!StringUtil.isEmptyOrNull(roomNumber)) {
            quickSkipPre();
            Intent intent = new Intent();
            intent.putExtra("ROOMNUMBER", roomNumber);
            intent.putExtra("ROOMQUICKSKIP", true);// 快速跳转
            intent.putExtra("THISCOVER", room_top_upload_cover);
            WatchLiveActivity.startFrom(this, intent);
            overridePendingTransition(R.anim.activity_in_alpha, R.anim.activity_out_alpha);
        }
    }

    @Override
    public void onRoomAvatarRBChange(String avatar_rb) {
        super.onRoomAvatarRBChange(avatar_rb);
        mRoomInfo.avatar_rb = avatar_rb;
        thisRoomUIData().post();
    }

    @Override
    public void onRoomVideoCover(VideoCoverInfo videoCoverInfo) {
        super.onRoomVideoCover(videoCoverInfo);
        this.videoCoverInfo = videoCoverInfo;
        if (ListUtil.isEmptyOrNull(videoCoverInfo.covers)) {
            return;
        }
        checkCoverStatus();
    }

    private VideoCoverInfo videoCoverInfo;

    private AlwaysMarqueeTextView roomMarqueeMsgView;

    private AlwaysMarqueeTextView.GiftTextAniListener giftTxtAniListener;

    private String pkWinner;

    private PKValueInfo mPkValueInfo;
    private PKValueView pkValueView;

    private HBQInfo mHoldHBQInfo;

    private MarryLoverInfo marryLoverInfo;
    private MarrySelfLoveData marrySelfLoveData;

    private DaShangTip mDaShangTip;

    private int realResumeCheck = 0;

    @Override
    protected void onResumed() {
        super.onResumed();
        if (RoomService.serviceAlive) {
            realResumeCheck++;
            // When the service is alive, resuming waits for the second signal just like
            // onRoomServiceValied. When no service is alive, there is nothing to wait for, so the
            // room resumes at once.
            if (RoomService.isServiceRunning() && realResumeCheck > 1) {
                realResumed();
            }
        } else {
            realResumed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (roomMarqueeMsgView != null) {
            roomMarqueeMsgView.stopMarquee();
        }
        if (tv_send_gift_msg != null) {
            tv_send_gift_msg.stopMarquee();
        }
    }


    LianMaiUserStatusDialog lianMaiUserStatusDialog;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomUIChange(RoomUIInfoChangeData data) {
        // A missing viewer count is shown as "0" rather than passed to formatViewNum.
        if (StringUtil.isEmptyOrNull(data.viewnum)) {
            tv_viewnum.setText("0");
        } else {
            tv_viewnum.setText(formatViewNum(data.viewnum));
        }
        if (tv_shouhunum != null) {
            tv_shouhunum.setText(data.shouhunum);
        }
        if (mixuserListView != null) {
            mixuserListView.setShouHuNum(data.shouhunum);
            mixuserListView.setUserNum(data.viewnum);
            mixuserListView.setGuiZuNum(data.guizunum);
        }
        if (guizuIconView != null) {
            guizuIconView.setCount(data.guizunum);
        }
        if (guizuListView != null) {
            guizuListView.setCounts(data.viewnum, data.guizunum);
        }

        // An empty room point leaves the previous value on screen.
        if (!StringUtil.isEmptyOrNull(data.roompoint)) {
            tv_point.setText(data.roompoint);
        }

        changeAnchorFollowStatus();
        checkShowAvatarRB();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShangMai(ShangMaiData data) {
        showLianMaiView();
        // When this user takes a mic seat, pull playback is stopped and an RTC session is started
        // for the same room. Another user taking a seat only shows the link-mic view.
        if (data.isSelf) {//自己上麦，需要重新连接
            if (lianMaiUserStatusDialog != null) {
                lianMaiUserStatusDialog.setApplying(false);
            }
            stopVideo();
            startRTC(mRoomNumber);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkStarted(PkStartData data) {
        changePkStatus(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkTimeDone(PkTimeDownData data) {
        if (data.isEndTime) {
            hidePkView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkEnded(PkEndData data) {
        // pkWinner is passed as it stands. It is null unless it was set before the PK ended.
        changePkStatus(pkWinner);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkOvered(PkOverData data) {
        hidePkView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkValueChange(PkValueData data) {
        // The bar is drawn from mPkValueInfo held in this activity, not from the posted event.
        pkValueView.setBarRatio(mPkValueInfo.from, mPkValueInfo.to);
        pkValueView.setUserIds(mPkValueInfo.usersfrom, mPkValueInfo.usersto);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendGift(SendGiftEvent event) {
        if (tv_send_gift_msg != null) {
            if (giftTxtAniListener == null) {
                // The listener is created once and then reused for every gift message.
                giftTxtAniListener = new GiftMsgAnimationListener(FullScreenPullActivity.this);
            }
            tv_send_gift_msg.setAnimListener(giftTxtAniListener);
            // The marquee is started with the 1 passed here for each gift message.
            tv_send_gift_msg.startMarquee(event.txt, 1);
            tv_send_gift_msg.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedDaShang(DaShangData data) {
        // The tip dialog and its callback are created once. Later events only change the gift and
        // show it again.
        if (mDaShangTip == null) {
            mDaShangTip = new DaShangTip(this);
            mDaShangTip.setListener(new GameCallback(this));
        }
        GameWinInfo info = data.info;
        mDaShangTip.setGift(info.getGiftid(), info.getGiftimg(), info.getGiftprice());
        mDaShangTip.show();
    }

    /**
     * This handler runs on a background thread because of ThreadMode.ASYNC. Status 0 opens the
     * held red packet and status 1 shows its info. Any other status does nothing.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onRedPackShared(RedPackShareResult result) {
        switch (result.status) {
            case 0:
                roomHelper.openHBQ(mHoldHBQInfo.sid);
                break;
            case 1:
                showHBQInfo(mHoldHBQInfo);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelfLover(MarrySelfLoveData data) {
        if (marryLoveView != null) {
            // marryLoverInfo is set in onSelfLoverChange before the event is posted. The view maps
            // the lover's mic number to its own seat index.
            marryLoveView.showSelfLover(marryLoveView.getMicIndex(marryLoverInfo.mic_no));
        }
    }

    @Override
    public void onSelfLoverChange(MarryLoverInfo marryLoverInfo) {
        super.onSelfLoverChange(marryLoverInfo);
        // The info is stored before posting, so the main-thread subscriber always finds it set.
        this.marryLoverInfo = marryLoverInfo;
        if (marrySelfLoveData == null) {
            marrySelfLoveData = new MarrySelfLoveData();
        }
        EventBus.getDefault().post(marrySelfLoveData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShouHuListResult(GuardListData data) {
        // Guard lists for other rooms are ignored. equals throws if data.roomnumber is null.
        if (data.roomnumber.equals(mRoomNumber)) {
            thisRoomUIData().shouhunum = data.listNum();
            thisRoomUIData().post();
        }
    }

    @Override
    protected void onSelfConnected() {
        super.onSelfConnected();
        // The follow tip is scheduled 10000 ms, which is 10 s, after this viewer connects.
        runAbsHandler(new FollowTipRunnable(this), 10000L);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowHeart(DianZanData data) {
        heartPL.addHeart();
    }


}
