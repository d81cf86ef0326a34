package com.bratetix.commonapp.module.room.anchor.normal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import com.bratetix.agora.AgoraStreamerManager;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.pk.all.PkAllListData;
import com.bratetix.commonapp.module.room.dialog.pk.all.PkAllListDialog;
import com.bratetix.commonapp.module.room.extra.NotifyMicUserData;
import com.bratetix.commonapp.module.room.extra.PKValueView;
import com.bratetix.commonapp.module.room.extra.PkEndData;
import com.bratetix.commonapp.module.room.extra.PkOverData;
import com.bratetix.commonapp.module.room.extra.PkStartData;
import com.bratetix.commonapp.module.room.extra.PkTimeDownData;
import com.bratetix.commonapp.module.room.extra.PkValueData;
import com.bratetix.commonapp.module.room.extra.RoomUIInfoChangeData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkMicStatusData;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.pk.PkGoonDialog;
import com.bratetix.commonapp.module.room.roomconnection.event.RepushStatusData;
import com.bratetix.commonapp.widget.activity.share.RedPackShareResult;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuListView;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.live.entity.HBQInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.PKValueInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.bratetix.live.entity.VideoCoverInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import java.util.ArrayList;
import java.util.HashMap;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Anchor room screen for full-screen pushing. It mirrors mic-seat events into mMicStatus and
 * mOnMicUsers, keyed by view position, and hands them to the PK and marry views through EventBus.
 */
public class FullScreenPushActivity extends AnchorActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    boolean isPkStartTime = false;

    /**
     * teamPk视图控制
     */
    private boolean isTeamPkStartTime = false;
    private boolean isTeamPkPrepareTime = false;
    private boolean isTeamPkEndTime = false;

    /**
     * marry视图
     */
    private boolean isMarryReadyTime = false;
    private boolean isMarryStartTime = false;
    private boolean isMarryPubTime = false;

    private boolean canShowPushClose = false;

    private NotifyMicUserData notifyMicUserData;

    @Override
    public void onMicMute(String uid, boolean mute) {
        super.onMicMute(uid, mute);
        // Seat bookkeeping runs only while a team PK or marry view exists. Without one, the seat
        // maps are left untouched.
        if (lianmaiPkView != null || marryLoveView != null) {
            if (mMicStatus == null) {
                mMicStatus = new HashMap<>();
            }
            if (teamPkMicStatusData == null) {
                teamPkMicStatusData = new TeamPkMicStatusData();
            }
            // If neither view exists, the default of 0 would stand. The outer check prevents that,
            // so index always comes from a view lookup.
            int index = 0;
            if (mute) {
                if (lianmaiPkView != null) {
                    // Integer.valueOf throws NumberFormatException when uid is not a decimal
                    // number.
                    index = lianmaiPkView.getViewPosition(Integer.valueOf(uid));
                } else if (marryLoveView != null) {
                    index = marryLoveView.getViewPosition(Integer.valueOf(uid));
                }
                // Mute is stored as "4" and unmute as "-4" at the seat's view position. The entry
                // overwrites whatever status that seat held before.
                mMicStatus.put(index, "4");
                // Listeners read mMicStatus themselves, so the posted object carries no data of
                // its own.
                EventBus.getDefault().post(teamPkMicStatusData);
            } else {
                if (lianmaiPkView != null) {
                    index = lianmaiPkView.getViewPosition(Integer.valueOf(uid));
                } else if (marryLoveView != null) {
                    index = marryLoveView.getViewPosition(Integer.valueOf(uid));
                }
                mMicStatus.put(index, "-4");
                EventBus.getDefault().post(teamPkMicStatusData);
            }
        }
    }

    private ArrayList<MicStatusInfo.User> mOnMicUsersz;
    private HashMap<Integer, MicStatusInfo.User> mOnMicUsers;

    @Override
    public void onMicStatusChange(MicStatusInfo info) {
        super.onMicStatusChange(info);
        if (lianmaiPkView != null || marryLoveView != null) {
            mMicWaitUsers = info.waitusers;

            // In the melee PK, only this room's half of the eight seats goes to the gift panel.
            // The left team gets indices 0, 1, 4 and 5, and the right team gets 2, 3, 6 and 7.
            // With 8 users on the right, for example, the list holds users 2, 3, 6 and 7.
            if (isLuanDouPk()) {
                if (mOnMicUsersz == null) {
                    mOnMicUsersz = new ArrayList<>();
                }
                // The list is reused, so it is cleared to drop seats from the previous status
                // update.
                mOnMicUsersz.clear();

                if (!ListUtil.isEmptyOrNull(info.users)) {
                    boolean isLeft = mTeamPkStartInfo.isLeft(mRoomNumber);
                    int size = info.users.size();
                    for (int i = 0; i < size; i++) {
                        if (isLeft) {
                            if (i == 0 || i == 1 || i == 4 || i == 5) {
                                mOnMicUsersz.add(info.users.get(i));
                            }
                        } else {
                            if (i == 2 || i == 3 || i == 6 || i == 7) {
                                mOnMicUsersz.add(info.users.get(i));
                            }
                        }
                    }
                }
            } else {
                // Outside the melee PK, this holds the incoming list itself rather than a copy.
                mOnMicUsersz = info.users;
            }

            if (notifyMicUserData == null) {
                notifyMicUserData = new NotifyMicUserData();
            }
            if (mOnMicUsers == null) {
                mOnMicUsers = new HashMap<>();
            }
            // Entries are put and never removed. A seat absent from this update keeps its last
            // user.
            if (!ListUtil.isEmptyOrNull(info.users)) {
                int size = info.users.size();
                for (int i = 0; i < size; i++) {
                    if (lianmaiPkView != null) {
                        // The map key is the view position for list index i, not i itself.
                        mOnMicUsers.put(lianmaiPkView.getViewPosition(i), info.users.get(i));
                    } else if (marryLoveView != null) {
                        mOnMicUsers.put(marryLoveView.getViewPosition(i), info.users.get(i));
                    }
                }
            }
            if (mMicStatus == null) {
                mMicStatus = new HashMap<>();
            }
            // Statuses are keyed the same way as the users, so user and status for a seat share
            // one key.
            if (!ListUtil.isEmptyOrNull(info.status)) {
                int size = info.status.size();
                for (int i = 0; i < size; i++) {
                    if (lianmaiPkView != null) {
                        mMicStatus.put(lianmaiPkView.getViewPosition(i), info.status.get(i));
                    } else if (marryLoveView != null) {
                        mMicStatus.put(marryLoveView.getViewPosition(i), info.status.get(i));
                    }
                }
            }
            // onMicUsersChange picks this up on the main thread. The fields above are updated
            // before posting, so the handler sees them.
            EventBus.getDefault().post(notifyMicUserData);
        }
    }

    @Override
    public void onMicUnLock(String uid) {
        super.onMicUnLock(uid);
        if (lianmaiPkView != null || marryLoveView != null) {
            if (mMicStatus == null) {
                mMicStatus = new HashMap<>();
            }
            if (teamPkMicStatusData == null) {
                teamPkMicStatusData = new TeamPkMicStatusData();
            }
            int index = 0;
            if (lianmaiPkView != null) {
                index = lianmaiPkView.getViewPosition(Integer.valueOf(uid));
            } else if (marryLoveView != null) {
                index = marryLoveView.getViewPosition(Integer.valueOf(uid));
            }
            // Unlock is recorded as "-1" for the seat.
            mMicStatus.put(index, "-1");
            EventBus.getDefault().post(teamPkMicStatusData);
        }
    }

    /**
     * 麦上用户信息改变
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicUsersChange(NotifyMicUserData data) {
        roomgiftRL.setMicUsers(mRoomInfo, mOnMicUsersz);
        // Seat data reaches the team PK view only during its prepare, start or end phase.
        if (isTeamPkPrepareTime || isTeamPkStartTime || isTeamPkEndTime) {
            if (lianmaiPkView != null) {
                lianmaiPkView.setMicUsers(mOnMicUsers, mMicStatus);
                lianmaiPkView.setMicStatuses(mMicStatus);
            }
        }
        // Seat data reaches the marry view only during its ready, start or publish phase.
        if (isMarryReadyTime || isMarryStartTime || isMarryPubTime) {
            if (marryLoveView != null) {
                marryLoveView.setMicUsers(mOnMicUsers, mMicStatus);
                marryLoveView.setMicStatuses(mMicStatus);
            }
        }
        if (micWaitUserRL != null) {
            micWaitUserRL.setWaitUsers(mMicWaitUsers);
        }
    }

    @Override
    public void onMicVoice(String uid, String volume, boolean isMute) {
        super.onMicVoice(uid, volume, isMute);
        if (lianmaiPkView != null || marryLoveView != null) {
            if (mMicStatus == null) {
                mMicStatus = new HashMap<>();
            }
            if (teamPkMicStatusData == null) {
                teamPkMicStatusData = new TeamPkMicStatusData();
            }
            int index = 0;
            if (isMute) {
                if (lianmaiPkView != null) {
                    index = lianmaiPkView.getViewPosition(Integer.valueOf(uid));
                } else if (marryLoveView != null) {
                    index = marryLoveView.getViewPosition(Integer.valueOf(uid));
                }
                // The voice callback stores "2" for muted and "-2" for unmuted. These sit in the
                // same map as the mute codes "4" and "-4", so the latest event wins.
                mMicStatus.put(index, "2");
                EventBus.getDefault().post(teamPkMicStatusData);
            } else {
                if (lianmaiPkView != null) {
                    index = lianmaiPkView.getViewPosition(Integer.valueOf(uid));
                } else if (marryLoveView != null) {
                    index = marryLoveView.getViewPosition(Integer.valueOf(uid));
                }
                mMicStatus.put(index, "-2");
                EventBus.getDefault().post(teamPkMicStatusData);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedRepush(RepushStatusData data) {
        // This flag stays in effect until the next repush event.
        this.canShowPushClose = data.canShowClose;
        // The streamer is resumed before startPush so pushing restarts on a live streamer.
        mPublisher.getStreamer().onResume();
        startPush();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (roomMarqueeMsgView != null) {
            roomMarqueeMsgView.stopScroll();
        }
        if (tv_send_gift_msg != null) {
            tv_send_gift_msg.stopScroll();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkAllListResult(PkAllListData data) {
        if (pkAllListDialog != null && pkAllListDialog.isShowing()) {
            pkAllListDialog.setList(data.list);
        }
    }

    private String pkWinner;
    private PkGoonDialog pkGoOnDialog;

    private boolean isPkEndTime;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkEnded(PkEndData data) {
        // A finished round shows pkWinner. onPkStarted passes null instead, which clears it.
        changePkStatus(pkWinner);
        if (roomWebRL != null) {
            roomWebRL.setPKYuYanJiaWinner(pkWinner);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkOvered(PkOverData data) {
        hidePkView();
        deletePkYuYanJiaGame();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkStarted(PkStartData data) {
        changePkStatus(null);
        if (pkGoOnDialog != null && pkGoOnDialog.isShowing()) {
            // A new PK start dismisses any open continue-PK dialog.
            pkGoOnDialog.cancel();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkTimeDone(PkTimeDownData data) {
        // The end of the start countdown finishes the PK. The end of the end countdown closes it
        // and hides the view. Both can fire from one event.
        if (data.isStartTime) {
            sendFinishPK();
        }
        if (data.isEndTime) {
            sendOverPK();
            hidePkView();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPkValueChange(PkValueData data) {
        // This reads mPkValueInfo, not the event payload.
        pkValueView.setBarRatio(mPkValueInfo.from, mPkValueInfo.to);
        pkValueView.setUserLists(mPkValueInfo.usersfrom, mPkValueInfo.usersto);
    }

    /**
     * Runs on a background thread. Status 0 means shared, so the red pack is grabbed. Status 1
     * means cancelled, so its info is shown again. Any other value does nothing.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onRedPackShared(RedPackShareResult result) {
        int status = result.status;
        if (status == 0) {// 分享成功
            roomHelper.notifyRedPackShared(mHoldHBQInfo.sid);
        } else if (status == 1) {//取消分享
            showHBQInfo(mHoldHBQInfo);
        }
    }

    /**
     * Counts resume and room-service-valid signals. realResumed runs only once the count passes 1,
     * so both have happened, in either order.
     */
    private int realResumeCheck = 0;

    @Override
    protected void onResumed() {
        super.onResumed();
        if (RoomService.serviceAlive) {
            realResumeCheck++;
            // While the service is alive, the first resume alone does not trigger realResumed.
            if (RoomService.isServiceRunning() == true && realResumeCheck > 1) {
                realResumed();
            }
        } else {
            // Without the room service, resuming is immediate.
            realResumed();
        }
    }

    @Override
    public void onRoomAvatarRBChange(String avatar_rb) {
        super.onRoomAvatarRBChange(avatar_rb);
        mRoomInfo.avatar_rb = avatar_rb;
        thisRoomUIData().post();
    }

    @Override
    public void onRoomConnectClosed() {
        super.onRoomConnectClosed();
        // A lost connection during a PK closes it. Hiding the view is posted to the UI thread
        // because this callback may come from elsewhere.
        if (isPkStartTime || isPkEndTime) {
            sendOverPK();
            runOnUiThread(new HidePkViewTask(this));
        }
    }

    /**
     * Gates realAfterOnCreate, which needs this counter to pass 1. Only onRoomServiceValied
     * increments it here, so the other increment must come from the parent.
     */
    private int realAOCreateCheck = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomUIChange(RoomUIInfoChangeData data) {
        // An empty or null view count is shown as "0".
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

        // An empty point value leaves the previous text in place.
        if (!StringUtil.isEmptyOrNull(data.roompoint)) {
            tv_point.setText(data.roompoint);
        }

        checkShowAvatarRB();
    }

    private VideoCoverInfo videoCoverInfo;

    @Override
    public void onRoomVideoCover(VideoCoverInfo videoCoverInfo) {
        super.onRoomVideoCover(videoCoverInfo);
        this.videoCoverInfo = videoCoverInfo;
        // The cover is kept even when empty, but the status check is skipped.
        if (ListUtil.isEmptyOrNull(this.videoCoverInfo.covers)) {
            return;
        }
        checkCoverStatus();
    }

    @Override
    protected void onRoomServiceValied() {
        super.onRoomServiceValied();

        // Both gates are bumped here, so the service becoming valid completes whichever step was
        // waiting on it.
        realAOCreateCheck++;
        if (realAOCreateCheck > 1) {
            realAfterOnCreate();
        }

        realResumeCheck++;
        if (realResumeCheck > 1) {
            realResumed();
        }
    }

    @Override
    protected void onSelfConnected() {
        super.onSelfConnected();
    }

    @Override
    public void onSelfLeave() {
        // Leaving during a PK closes it, with the view hidden through a delayed UI task. The
        // parent handler is not called.
        if (isPkStartTime || isPkEndTime) {
            sendOverPK();
            runOnUiThread(new HidePkViewLaterTask(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendGift(SendGiftEvent event) {
        if (tv_send_gift_msg != null) {
            if (giftTxtAniListener == null) {
                giftTxtAniListener = new GiftMsgAnimListener(this);
            }
            tv_send_gift_msg.setAnimListener(giftTxtAniListener);
            // Each gift event replaces the scroll text and reattaches the single shared listener.
            tv_send_gift_msg.startScroll(event.txt, 1);
            tv_send_gift_msg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fullscreenpush);
    }

    //声网相关
    AgoraStreamerManager mPublisher;

    RoomWebRL roomWebRL;
    RoomGiftRL roomgiftRL;
    MixUserListView mixuserListView;

    private TextView tv_shouhunum;
    private TextView tv_viewnum;
    GuiZuListView guizuListView;
    private GuiZuIconView guizuIconView;

    AlwaysMarqueeTextView tv_send_gift_msg;
    private AlwaysMarqueeTextView roomMarqueeMsgView;
    private AlwaysMarqueeTextView.GiftTextAniListener giftTxtAniListener;
    TeamPkStartInfo mTeamPkStartInfo;
    private TextView tv_point;

    private PKValueView pkValueView;
    private PkAllListDialog pkAllListDialog;

    LianMaiPkView lianmaiPkView;
    private PKValueInfo mPkValueInfo;
    private HashMap<Integer, String> mMicStatus;
    private ArrayList<MicStatusInfo.User> mMicWaitUsers;

    private MicWaitUserRL micWaitUserRL;
    private TeamPkMicStatusData teamPkMicStatusData;
    private HBQInfo mHoldHBQInfo;
    private MarryLoveView marryLoveView;
}
