package com.bratetix.commonapp.module.room.viewer.normal;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.XiaMaiData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPKReadyData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPKStartData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkDangerData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkDieData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkLevelData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkLiveData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkValueData;
import com.bratetix.commonapp.module.room.extra.likeyy.VideoCoverChangeData;
import com.bratetix.commonapp.module.room.extra.likeyy.ZhuChiChangeData;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.viewer.ViewerActivity;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuListView;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.live.entity.RoomTopUser;
import com.bratetix.live.entity.TeamPKLevellInfo;
import com.bratetix.live.entity.TeamPKUserDangerInfo;
import com.bratetix.live.entity.TeamPKUserDieInfo;
import com.bratetix.live.entity.TeamPKUserLiveInfo;
import com.bratetix.live.entity.TeamPKValueInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.bratetix.live.entity.VideoCoverInfo;
import com.bratetix.live.entity.ZhuChiInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;
import java.util.ArrayList;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FullScreenPullActivity extends ViewerActivity implements ViewPager.OnPageChangeListener, KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    AudioAUserView audioUserView;
    RoomBottomIconView bottomIconView;
    private DayTaskFloatView dayTaskView;
    LianMaiPkView lianmaiPkView;
    private User mRoomUser;
    private TeamPKLevellInfo mTeamPKLevellInfo;
    private TeamPKUserDangerInfo mTeamPKUserDangerInfo;
    private TeamPKUserDieInfo mTeamPKUserDieInfo;
    private TeamPKUserLiveInfo mTeamPKUserLiveInfo;
    private TeamPKValueInfo mTeamPKValueInfo;
    TeamPkStartInfo mTeamPkStartInfo;
    private ArrayList<Touch> mTouches;
    UserCache mUserInfo;
    private String mViewerCount;
    MarryLoveView marryLoveView;
    MixUserListView mixuserListView;
    RoomMsgRL roomMsgRL;
    private RoomUserListRL roomUserListRL;
    RoomWebRL roomWebRL;
    RoomGiftRL roomgiftRL;
    private ShouHuListView shouhuListView;
    private TeamPkDieData teamPkDieData;
    private TeamPkLiveData teamPkLiveData;
    private TeamPkValueData teamPkValueData;
    private VideoCoverInfo videoCoverInfo;
    private ZhuChiChangeData zhuChiChangeData;
    private ZhuChiInfo zhuChiInfo;
    boolean isRtcOn = false;
    boolean mIsZhuChi = false;
    long viewAniTime = 150L;
    private boolean lockXY = false;
    private boolean moveDown = false;
    private boolean moveUp = false;
    private boolean moveLeft = false;
    private boolean moveRight = false;
    boolean hasTransViewDown = false;
    private float OFF_MOVE_Y = 150.0F;
    boolean isTeamPkStartTime = false;
    boolean isTeamPkPrepareTime = false;
    boolean isTeamPkEndTime = false;
    boolean isMarryReadyTime = false;
    boolean isMarryStartTime = false;
    boolean isMarryPubTime = false;
    boolean isMarryEndTime = false;

    /**
     * The PK callbacks store the latest info in a field, then post one reused marker object. The
     * MAIN-thread subscribers read the field rather than the event, so they always see the most
     * recent info when they run.
     */
    @Override
    public void onTeamPKUserDie(TeamPKUserDieInfo info) {
        super.onTeamPKUserDie(info);
        mTeamPKUserDieInfo = info;
        if (teamPkDieData == null) {
            teamPkDieData = new TeamPkDieData();
        }
        EventBus.getDefault().post(teamPkDieData);
    }

    @Override
    public void onTeamPKUserLive(TeamPKUserLiveInfo info) {
        super.onTeamPKUserLive(info);
        mTeamPKUserLiveInfo = info;
        if (teamPkLiveData == null) {
            teamPkLiveData = new TeamPkLiveData();
        }
        EventBus.getDefault().post(teamPkLiveData);
    }

    @Override
    public void onTeamPKValue(TeamPKValueInfo info) {
        super.onTeamPKValue(info);
        mTeamPKValueInfo = info;
        if (teamPkValueData == null) {
            teamPkValueData = new TeamPkValueData();
        }
        EventBus.getDefault().post(teamPkValueData);
    }

    /**
     * Status 0 shows the danger mark and 3 hides it; other values leave the view as it is. This
     * assumes mTeamPKUserDangerInfo has already been stored, otherwise it fails with a null
     * pointer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkDangerChange(TeamPkDangerData data) {
        if (lianmaiPkView != null) {
            int status = mTeamPKUserDangerInfo.status;
            if (status == 0) {
                lianmaiPkView.showUserDanger(lianmaiPkView.getUserIndex(mTeamPKUserDangerInfo.pos));
            } else if (status == 3) {
                lianmaiPkView.hideUserDanger();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkLevelChange(TeamPkLevelData data) {
        if (lianmaiPkView != null) {
            lianmaiPkView.updateLevel(mTeamPKLevellInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkLive(TeamPkLiveData data) {
        if (lianmaiPkView != null) {
            lianmaiPkView.showUserLive(lianmaiPkView.getUserIndex(mTeamPKUserLiveInfo.pos));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkReadyed(TeamPKReadyData data) {
        changeLianMaiPKStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkStarted(TeamPKStartData data) {
        changeLianMaiPKStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPkValueChange(TeamPkValueData data) {
        if (lianmaiPkView != null) {
            lianmaiPkView.updateValue(mTeamPKValueInfo);
        }
    }

    @Override
    public void onTopUserChange(ArrayList<RoomTopUser> topUsers) {
        super.onTopUserChange(topUsers);
        if (roomUserListRL != null) {
            roomUserListRL.setTopUsers(topUsers);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData data) {
        if (bottomIconView != null) {
            bottomIconView.setUnReadCount(data.unread);
        }
    }

    /**
     * Every touch on the video layer is taken, even before room info arrives. Samples collect from
     * DOWN to UP or CANCEL. lockXY fixes a single direction flag, and only the first matching flag
     * in the order right, left, down, up is acted on.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.touchView) {
            if (mRoomInfo == null) {
                return true;
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    checkKeyBoard();
                    addTouch(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    addTouch(event);
                    lockXY();
                    // Offsets are measured from the first sample, not the previous one, so the
                    // views follow the total drag distance.
                    if (mTouches.size() >= 2) {
                        Touch lastTouch = mTouches.get(0);
                        Touch nowTouch = mTouches.get(mTouches.size() - 1);
                        if (moveRight) {
                            float offX = nowTouch.x - lastTouch.x;
                            transViewRight(offX);
                            return true;
                        }
                        if (moveLeft) {
                            float offX = nowTouch.x - lastTouch.x;
                            transViewLeft(offX);
                            return true;
                        }

                        if (moveDown) {
                            float offY = nowTouch.y - lastTouch.y;
                            transViewDown(offY);
                            return true;
                        }

                        if (moveUp) {
                            float offY = nowTouch.y - lastTouch.y;
                            transViewUp(offY);
                        }
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    addTouch(event);
                    if (mTouches.size() >= 2) {
                        Touch lastTouch = mTouches.get(0);
                        Touch nowTouch = mTouches.get(mTouches.size() - 1);
                        if (moveRight) {
                            float offX = nowTouch.x - lastTouch.x;
                            long time = nowTouch.time - lastTouch.time;
                            doneTransViewRight(offX, time, mTouches);
                        } else if (moveLeft) {
                            float offX = nowTouch.x - lastTouch.x;
                            long time = nowTouch.time - lastTouch.time;
                            doneTransViewLeft(offX, time, mTouches);
                        } else if (moveDown) {

                            float offY = nowTouch.y - lastTouch.y;
                            long time = nowTouch.time - lastTouch.time;
                            doneTransViewDown(offY, time, mTouches);
                        } else if (moveUp) {
                            float offY = nowTouch.y - lastTouch.y;
                            long time = nowTouch.time - lastTouch.time;
                            doneTransViewUp(offY, time, mTouches);
                        }
                        float offX = nowTouch.x - lastTouch.x;
                        float offY = nowTouch.y - lastTouch.y;
                        // A release within 10 px on both axes is treated as a tap even after a
                        // drag was handled above. It settles the panel, and the click is passed to
                        // the service, the connect helper and the remote anchor hit test.
                        if (Math.abs(offX) < 10 && Math.abs(offY) < 10) {
                            doneTransViewDown();
                            if (RoomService.isRunning()) {
                                RoomService.getInstance().onScreenClick(mRoomInfo.userid, mRoomNumber);
                            }

                            if (roomConnectHelper != null) {
                                roomConnectHelper.onScreenClick(mRoomInfo.userid, mRoomNumber);
                            }

                            checkTouchInRemoteAnchor(event);
                        }
                    }
                    // Samples are cleared on CANCEL as well as on UP, so the next gesture does not
                    // build on an aborted one.
                    clearTouch();
                    break;
            }
        }
        return true;
    }

    /**
     * Replies for other users are ignored. A null user keeps the earlier mRoomUser.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(OtherUserData data) {
        if (data.userid.equals(mRoomInfo.userid)) {
            if (data.user != null) {
                mRoomUser = data.user;
                checkShowYuShangMall();
            }
        }
    }

    /**
     * PK phases apply only to the PK view. With pk_type 1, covers are matched to the left and
     * right rooms by room number and the single cover is cleared; otherwise only this room's cover
     * is used and both sides are cleared. Entries without a room number are skipped. The wedding
     * phases then set the wedding view's cover.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCoverChange(VideoCoverChangeData data) {
        if (isTeamPkPrepareTime || isTeamPkStartTime || isTeamPkEndTime) {
            if (lianmaiPkView != null) {
                if (mTeamPkStartInfo != null && mTeamPkStartInfo.pk_type == 1) {
                    for (VideoCoverInfo.VideoCover cover : videoCoverInfo.covers) {
                        if (!StringUtil.isEmptyOrNull(cover.roomnumber)) {
                            if (mTeamPkStartInfo.left_roomnumber.equals(cover.roomnumber)) {
                                lianmaiPkView.setLeftCover(cover.coverpath);
                            }
                            if (mTeamPkStartInfo.right_roomnumber.equals(cover.roomnumber)) {
                                lianmaiPkView.setRightCover(cover.coverpath);
                            }
                        }
                    }
                    lianmaiPkView.setCover("");
                    // This return skips the wedding cover update when a type-1 PK is active at the
                    // same time.
                    return;
                } else {
                    for (VideoCoverInfo.VideoCover cover : videoCoverInfo.covers) {
                        if (!StringUtil.isEmptyOrNull(cover.roomnumber)) {
                            if (mRoomNumber.equals(cover.roomnumber)) {
                                lianmaiPkView.setCover(cover.coverpath);
                            }
                        }
                    }
                    lianmaiPkView.setLeftCover("");
                    lianmaiPkView.setRightCover("");
                }
            }
        }

        if (isMarryReadyTime || isMarryStartTime || isMarryPubTime || isMarryEndTime) {
            if (marryLoveView != null) {
                for (VideoCoverInfo.VideoCover cover : videoCoverInfo.covers) {
                    if (!StringUtil.isEmptyOrNull(cover.roomnumber)) {
                        if (mRoomNumber.equals(cover.roomnumber)) {
                            marryLoveView.setCover(cover.coverpath);
                        }
                    }
                }
            }
        }


    }

    /**
     * The same pause data object is shared and reused. A pause posts right away, while a restart
     * only sets the flag here and leaves posting to the task that runs 2000 ms later.
     */
    @Override
    public void onVideoPause() {
        super.onVideoPause();
        thisVideoPauseData().isOn = false;
        EventBus.getDefault().post(thisVideoPauseData());
    }


    @Override
    public void onVideoRestart() {
        super.onVideoRestart();
        thisVideoPauseData().isOn = true;

        runAbsHandler(new VideoRestartDelayTask(this), 2000);
    }

    @Override
    public void onViewerCountChanged(String count) {
        super.onViewerCountChanged(count);
        this.mViewerCount = count;
        thisRoomUIData().viewnum = mViewerCount;
        thisRoomUIData().post();
        if (shouhuListView != null) {
            shouhuListView.refresh();
        }
        if (mixuserListView != null) {
            mixuserListView.refresh();
        }

    }

    /**
     * Leaving the mic always hides the link view. Only when RTC is on is the video pull restarted
     * before RTC is stopped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onXiaMai(XiaMaiData data) {
        hideLianMaiView();
        if (isRtcOn) {
            //恢复拉流，关音频连麦
            startVideo();
            stopRTC();
        }
    }

    @Override
    public void onZhuBoFanAdd() {
        super.onZhuBoFanAdd();
        if (dayTaskView != null) {
            dayTaskView.refresh();
        }

    }

    /**
     * The user becomes host when this user's id matches, but nothing here sets mIsZhuChi back to
     * false; that only happens in onZhuChiXiaMai. isXiaMai is reset because the same event object
     * is reused for leave events.
     */
    @Override
    public void onZhuChiChange(ZhuChiInfo info) {
        super.onZhuChiChange(info);
        this.zhuChiInfo = info;
        if (mUserInfo.userid.equals(info.userid)) {
            mIsZhuChi = true;
            if (RoomService.isRunning()) {
                RoomService.getInstance().onBecomeZhuChi();
            }
            if (roomConnectHelper != null) {
                roomConnectHelper.onBecomeZhuChi();
            }
        }
        if (zhuChiChangeData == null) {
            zhuChiChangeData = new ZhuChiChangeData();
        }
        zhuChiChangeData.isXiaMai = false;
        EventBus.getDefault().post(zhuChiChangeData);
    }


    /**
     * On a leave, push is stopped and the video pull restarted only when this user was the host.
     * That step sits inside the audio view null check, so it is skipped when there is no audio
     * view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZhuChiChanged(ZhuChiChangeData data) {
        if (data.isXiaMai) {
            if (audioUserView != null) {
                audioUserView.clearUser();
                if (data.isSelf) {
                    stopPush();
                    startVideo();
                }
            }
        } else {
            if (checkNormalAudioValid()) {
                audioUserView.setUser(zhuChiInfo.userid, "");
                audioUserView.setUserInfo(zhuChiInfo.avatar, zhuChiInfo.nickname);
            }
        }
    }


    /**
     * The host flag is read before it is cleared, so the event can say whether it was this user
     * who left the mic.
     */
    @Override
    public void onZhuChiXiaMai() {
        super.onZhuChiXiaMai();
        boolean mIsMeXiamai = mIsZhuChi;
        mIsZhuChi = false;

        if (zhuChiChangeData == null) {
            zhuChiChangeData = new ZhuChiChangeData();
        }
        zhuChiChangeData.isXiaMai = true;
        zhuChiChangeData.isSelf = mIsMeXiamai;
        EventBus.getDefault().post(zhuChiChangeData);
    }


    /**
     * Settles the panel after a downward drag ends. offY is last minus first y, time is their gap
     * in ms, touches is the whole gesture. A drag of at least OFF_MOVE_Y (150) pixels always
     * dismisses. Any upward step in the gesture keeps the panel. Otherwise the speed decides: 300
     * px over 80 ms is 3.75 px/ms, above 3, so it dismisses; 120 px over 60 ms is 2 px/ms, so it
     * stays.
     */
    final void doneTransViewDown(float offY, float time, ArrayList<Touch> touches) {
        // true keeps the open panel in place; false slides it down and restores the bottom bar
        boolean down = false;
        // The zero-argument form seen in onTouch is a separate method, so this guard only skips
        // the analysis when all three values are empty; with touches null and a nonzero offset the
        // loop below would throw.
        if (offY != 0 || time != 0 || touches != null) {
            if (offY >= OFF_MOVE_Y) {
                down = false;
            } else {
                boolean isDown = false;
                // Screen y grows downward, so a y that drops between neighbouring samples means
                // the finger moved back up at some point, which cancels the dismiss.
                for (int i = 1; i < touches.size(); i++) {
                    Touch last = touches.get(i - 1);
                    Touch now = touches.get(i);
                    if (now.y < last.y) {
                        isDown = true;
                    }
                }

                if (isDown) {
                    down = true;
                } else {
                    // time is a float, so a zero gap gives Infinity, or NaN when offY is also 0.
                    // Infinity dismisses, and NaN fails the test, so the panel stays.
                    if ((double) offY / time > 3) {
                        down = false;
                    } else {
                        down = true;
                    }
                }
            }
        }


        // Keeping the panel moves the bottom icons and messages up by the panel height when it is
        // half screen, and hides them when it covers the screen. Everything is skipped once
        // hasTransViewDown is set, so a panel that has already slid away is not pulled back.
        if (down) {

            if (roomWebRL.isGameShowing()) {
                if (!hasTransViewDown) {
                    if (bottomIconView.isGameOpened()) {
                        if (roomWebRL.isHalfScreen()) {
                            bottomIconView.animateVerticalOffset(-(roomWebRL.getGameHeight()), viewAniTime);
                            roomMsgRL.animateVerticalOffset(-(roomWebRL.getGameHeight()), viewAniTime);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgRL.setVisibility(View.INVISIBLE);
                        }
                        roomWebRL.animateTranslationY(0, viewAniTime);
                    } else if (bottomIconView.isGiftOpened()) {
                        if (roomgiftRL.isHalfScreen()) {
                            bottomIconView.animateVerticalOffset(-(roomgiftRL.getViewHeight()), viewAniTime);
                            roomMsgRL.animateVerticalOffset(-(roomgiftRL.getViewHeight()), viewAniTime);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgRL.setVisibility(View.INVISIBLE);
                        }
                        roomgiftRL.animateTranslationY(0, viewAniTime);
                    }
                }
            } else if (roomWebRL.isGameHiding()) {
                if (!hasTransViewDown) {
                    if (roomgiftRL.isHalfScreen()) {
                        bottomIconView.animateVerticalOffset(-(roomgiftRL.getViewHeight()), viewAniTime);
                        roomMsgRL.animateVerticalOffset(-(roomgiftRL.getViewHeight()), viewAniTime);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgRL.setVisibility(View.INVISIBLE);
                    }
                    roomgiftRL.animateTranslationY(0, viewAniTime);
                }
            } else if (roomWebRL.hasNoGame()) {
                if (!hasTransViewDown) {
                    if (roomgiftRL.isHalfScreen()) {
                        bottomIconView.animateVerticalOffset(-(roomgiftRL.getViewHeight()), viewAniTime);
                        roomMsgRL.animateVerticalOffset(-(roomgiftRL.getViewHeight()), viewAniTime);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgRL.setVisibility(View.INVISIBLE);
                    }
                    roomgiftRL.animateTranslationY(0, viewAniTime);
                }
            }
        } else {
            if (roomWebRL.isGameShowing()) {
                if (!hasTransViewDown) {
                    if (bottomIconView.isGameOpened()) {
                        if (roomWebRL.isHalfScreen()) {
                            bottomIconView.animateVerticalOffset(0, viewAniTime);
                            roomMsgRL.animateVerticalOffset(0, viewAniTime);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgRL.setVisibility(View.VISIBLE);
                        }
                        roomWebRL.animateTranslationY(roomWebRL.getGameHeight(), viewAniTime);
                        hasTransViewDown = true;
                    } else if (bottomIconView.isGiftOpened()) {
                        if (roomgiftRL.isHalfScreen()) {
                            bottomIconView.animateVerticalOffset(0, viewAniTime);
                            roomMsgRL.animateVerticalOffset(0, viewAniTime);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgRL.setVisibility(View.VISIBLE);
                        }
                        roomgiftRL.animateTranslationY(roomgiftRL.getViewHeight(), viewAniTime);
                        hasTransViewDown = true;
                    }

                }
            } else if (roomWebRL.isGameHiding()) {
                if (!hasTransViewDown) {
                    if (roomgiftRL.isHalfScreen()) {
                        bottomIconView.animateVerticalOffset(0, viewAniTime);
                        roomMsgRL.animateVerticalOffset(0, viewAniTime);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgRL.setVisibility(View.VISIBLE);
                    }
                    roomgiftRL.animateTranslationY(roomgiftRL.getViewHeight(), viewAniTime);
                    hasTransViewDown = true;
                }
            } else if (roomWebRL.hasNoGame()) {
                if (!hasTransViewDown) {
                    if (roomgiftRL.isHalfScreen()) {
                        bottomIconView.animateVerticalOffset(0, viewAniTime);
                        roomMsgRL.animateVerticalOffset(0, viewAniTime);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgRL.setVisibility(View.VISIBLE);
                    }
                    roomgiftRL.animateTranslationY(roomgiftRL.getViewHeight(), viewAniTime);
                    hasTransViewDown = true;
                }
            }
        }
    }
}
