package com.bratetix.commonapp.module.room.anchor.normal;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.anchor.start.StartShowView;
import com.bratetix.commonapp.module.room.extra.ScreenBgBitmapData;
import com.bratetix.commonapp.module.room.extra.likeyy.MarryExtraBmData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkDieData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkEndData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkMicStatusData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkOverData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkSkillData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkTeamData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkTimeAddData;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.PKZhuanPanWebRL;
import com.bratetix.commonapp.module.room.extra.pk.PkExtraBmData;
import com.bratetix.commonapp.module.room.extra.shouhu.ShouHuLuxView;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomgift.RoomGiftRL;
import com.bratetix.commonapp.widget.view.roommsg.RoomMsgRL;
import com.bratetix.live.entity.KaiShouHuInfo;
import com.bratetix.live.entity.TeamPKEndInfo;
import com.bratetix.live.entity.TeamPKSkillInfo;
import com.bratetix.live.entity.TeamPKUserDieInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.bratetix.live.entity.TeamPkTeamMineInfo;
import com.bratetix.live.entity.TeamPkTimeChangeInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.diversity.agorastreamer.agora.MusicBgStatus;
import com.ksyun.media.diversity.agorastreamer.agora.SpeakUser;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import java.util.ArrayList;
import java.util.HashMap;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FullScreenPushActivity extends AnchorActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    private MarryLoveView marryLoveView;
    private PKZhuanPanWebRL pkzhuanpanView;
    private TeamPkTeamData teamPkTeamData;
    private HashMap<Integer, String> mMicStatus;
    Bitmap mScreenBGBM;
    private ImageView iv_screenbg;
    LianMaiPkView lianmaiPkView;
    TeamPkStartInfo mTeamPkStartInfo;
    private TeamPkTimeChangeInfo mTeamPkTimeChangeInfo;
    private TeamPKUserDieInfo mTeamPKUserDieInfo;
    private TeamPKSkillInfo mTeamPKSkillInfo;
    private TeamPKEndInfo teamPKEndInfo;
    private TeamPkTeamMineInfo mTeamPkTeamMineInfo;
    RoomBottomIconView bottomIconView;
    RoomMsgRL roomMsgRL;
    RoomWebRL roomWebRL;
    RoomGiftRL roomgiftRL;
    ShouHuLuxView shouhuLuxView;
    StartShowView startShowView;
    long viewAniTime = 150L;
    boolean hasTransViewDown = false;
    private float OFF_MOVE_Y = 150.0F;
    private boolean isTeamPkStartTime = false;
    private boolean isTeamPkPrepareTime = false;
    private boolean isTeamPkEndTime = false;
    private boolean isMarryReadyTime = false;
    private boolean isMarryStartTime = false;
    private boolean isMarryPubTime = false;
    private boolean isMarryEndTime = false;

    @Override
    public void onUserJoin(String userId) {

    }

    @Override
    public void onUserEnableVideo(String userId, boolean enabled) {

    }

    @Override
    public void onAudioMixingStatus(MusicBgStatus status) {

    }

    @Override
    public void onSpeakuserChange(ArrayList<SpeakUser> users) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(MarryExtraBmData bmData) {
        showMarryExtraBm();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(PkExtraBmData bmData) {
        showPkExtraBm();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseBitmapData(ScreenBgBitmapData bmData) {
        iv_screenbg.setImageBitmap(mScreenBGBM);
    }

    /**
     * Handles a finished downward drag. A gesture that is not a smooth downward swipe restores the
     * open panel above the bottom bar; a smooth one slides the panel down by its own height and
     * sets hasTransViewDown, so a repeated swipe does nothing until doneTransViewUp clears it.
     */
    final void doneTransViewDown(float distX, float distY, ArrayList<Touch> touchArrayList) {
        boolean smoothDown = true;
        // The branch is skipped only when every one of distX, distY and the list is empty/zero; a
        // null list with a nonzero distance reaches the loop and throws. A drag with distX at or
        // beyond OFF_MOVE_Y (150) keeps smoothDown true without further checks.
        if ((distX != 0 || distY != 0 || touchArrayList != null) && !(distX >= OFF_MOVE_Y)) {
            // Any upward step between consecutive touch points (a smaller y than the one before)
            // marks the gesture as not a smooth downward swipe.
            for (int i = 1; i < touchArrayList.size(); i++) {
                if (touchArrayList.get(i).y < touchArrayList.get(i - 1).y) {
                    smoothDown = false;
                }
            }
            if (smoothDown) {
                // Ratio of horizontal to vertical travel; for example distX 120 and distY 30 gives
                // 4, which passes the test below, while distX 60 and distY 30 gives 2, which
                // fails. A distY of 0 yields infinity or NaN, and NaN fails the test.
                double d = (double) distX / distY;
                if (!(d > 3)) {
                    smoothDown = false;
                }
            }
        }
        // The negative offsets here lift the bottom bar and message list by the panel height so
        // they sit above a half-screen panel; a full-screen panel hides them instead.
        if (!smoothDown) {
            if (roomWebRL.isGameOpened()) {
                if (!hasTransViewDown) {
                    if (bottomIconView.isShowingGame()) {
                        if (roomWebRL.isHalfScreen()) {
                            bottomIconView.animateVerticalOffset(-roomWebRL.getGameHeight(), viewAniTime);
                            roomMsgRL.animateVerticalOffset(-roomWebRL.getGameHeight(), viewAniTime);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgRL.setVisibility(View.INVISIBLE);
                        }
                        roomWebRL.animateVerticalOffset(0, viewAniTime);
                    } else if (bottomIconView.isShowingGift()) {
                        if (roomgiftRL.isHalfScreen()) {
                            bottomIconView.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                            roomMsgRL.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgRL.setVisibility(View.INVISIBLE);
                        }
                        roomgiftRL.animateVerticalOffset(0, viewAniTime);
                    }
                }
            } else if (roomWebRL.isGameMinimized()) {
                if (!hasTransViewDown) {
                    if (roomgiftRL.isHalfScreen()) {
                        bottomIconView.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                        roomMsgRL.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgRL.setVisibility(View.INVISIBLE);
                    }
                    roomgiftRL.animateVerticalOffset(0, viewAniTime);
                }
            } else if (roomWebRL.isGameClosed()) {
                if (!hasTransViewDown) {
                    if (roomgiftRL.isHalfScreen()) {
                        bottomIconView.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                        roomMsgRL.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgRL.setVisibility(View.INVISIBLE);
                    }
                    roomgiftRL.animateVerticalOffset(0, viewAniTime);
                }
            }
        } else {
            if (roomWebRL.isGameOpened()) {
                if (!hasTransViewDown) {
                    if (bottomIconView.isShowingGame()) {
                        if (roomWebRL.isHalfScreen()) {
                            bottomIconView.animateVerticalOffset(0, viewAniTime);
                            roomMsgRL.animateVerticalOffset(0, viewAniTime);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgRL.setVisibility(View.VISIBLE);
                        }
                        roomWebRL.animateVerticalOffset(roomWebRL.getGameHeight(), viewAniTime);//滑下去
                        // Set only in branches that moved a panel, so the up handler knows there
                        // is something to bring back.
                        hasTransViewDown = true;
                    } else if (bottomIconView.isShowingGift()) {
                        if (roomgiftRL.isHalfScreen()) {
                            bottomIconView.animateVerticalOffset(0, viewAniTime);
                            roomMsgRL.animateVerticalOffset(0, viewAniTime);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgRL.setVisibility(View.VISIBLE);
                        }
                        roomgiftRL.animateVerticalOffset(roomgiftRL.getViewHeight(), viewAniTime);//滑下去
                        hasTransViewDown = true;
                    }
                }
            } else if (roomWebRL.isGameMinimized()) {
                if (!hasTransViewDown) {
                    if (roomgiftRL.isHalfScreen()) {
                        bottomIconView.animateVerticalOffset(0, viewAniTime);
                        roomMsgRL.animateVerticalOffset(0, viewAniTime);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgRL.setVisibility(View.VISIBLE);
                    }
                    roomgiftRL.animateVerticalOffset(roomgiftRL.getViewHeight(), viewAniTime);//滑下去
                    hasTransViewDown = true;
                }
            } else if (roomWebRL.isGameClosed()) {
                if (!hasTransViewDown) {
                    if (roomgiftRL.isHalfScreen()) {
                        bottomIconView.animateVerticalOffset(0, viewAniTime);
                        roomMsgRL.animateVerticalOffset(0, viewAniTime);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgRL.setVisibility(View.VISIBLE);
                    }
                    roomgiftRL.animateVerticalOffset(roomgiftRL.getViewHeight(), viewAniTime);//滑下去
                    hasTransViewDown = true;
                }
            }
        }
    }

    /**
     * Mirror of doneTransViewDown for an upward drag. Does nothing while the start-show view
     * exists. Actions here apply only when hasTransViewDown is true, i.e. after a panel has been
     * slid down.
     */
    final void doneTransViewUp(float distX, float distY, ArrayList<Touch> touchArrayList) {
        if (startShowView != null) {//开播界面
            return;
        }
        boolean smoothUp = true;
        // Starts as a non-smooth gesture and becomes smooth only if no step moves down and the
        // horizontal-to-vertical ratio is below -3; a distX at or below -150 skips the checks and
        // counts as smooth. As above, a null list with a nonzero distance throws in the loop.
        if ((distX != 0 || distY != 0 || touchArrayList != null) && !(distX <= -OFF_MOVE_Y)) {
            smoothUp = false;
            boolean movedDown = false;
            for (int i = 1; i < touchArrayList.size(); i++) {
                if (touchArrayList.get(i).y > touchArrayList.get(i - 1).y) {
                    movedDown = true;
                }
            }
            if (!movedDown) {
                // For example distX -120 and distY 30 gives -4, below -3, so the gesture counts as
                // a smooth upward swipe.
                double d = (double) distX / distY;
                if (d < -3) {
                    smoothUp = true;
                }
            }
        }
        if (!smoothUp) {
            //开始下滑，恢复所有view的位置
            if (roomWebRL.isGameOpened()) {
                if (hasTransViewDown) {
                    if (bottomIconView.isShowingGame()) {
                        if (roomWebRL.isHalfScreen()) {
                            bottomIconView.animateVerticalOffset(0, viewAniTime);
                            roomMsgRL.animateVerticalOffset(0, viewAniTime);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgRL.setVisibility(View.VISIBLE);
                        }
                        roomWebRL.animateVerticalOffset(roomWebRL.getGameHeight(), viewAniTime);//滑下去
                    } else if (bottomIconView.isShowingGift()) {
                        if (roomgiftRL.isHalfScreen()) {
                            bottomIconView.animateVerticalOffset(0, viewAniTime);
                            roomMsgRL.animateVerticalOffset(0, viewAniTime);
                        } else {
                            bottomIconView.setVisibility(View.VISIBLE);
                            roomMsgRL.setVisibility(View.VISIBLE);
                        }
                        roomgiftRL.animateVerticalOffset(roomgiftRL.getViewHeight(), viewAniTime);//滑下去
                    }
                }
            } else if (roomWebRL.isGameMinimized()) {
                if (hasTransViewDown) {
                    if (roomgiftRL.isHalfScreen()) {
                        bottomIconView.animateVerticalOffset(0, viewAniTime);
                        roomMsgRL.animateVerticalOffset(0, viewAniTime);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgRL.setVisibility(View.VISIBLE);
                    }
                    roomgiftRL.animateVerticalOffset(roomgiftRL.getViewHeight(), viewAniTime);//滑下去
                }
            } else if (roomWebRL.isGameClosed()) {
                if (hasTransViewDown) {
                    if (roomgiftRL.isHalfScreen()) {
                        bottomIconView.animateVerticalOffset(0, viewAniTime);
                        roomMsgRL.animateVerticalOffset(0, viewAniTime);
                    } else {
                        bottomIconView.setVisibility(View.VISIBLE);
                        roomMsgRL.setVisibility(View.VISIBLE);
                    }
                    roomgiftRL.animateVerticalOffset(roomgiftRL.getViewHeight(), viewAniTime);//滑下去
                }
            }
        } else {
            //开始上拉
            if (StringUtil.isEmptyOrNull(roomgiftRL.getToId())) {
                roomgiftRL.setToUser(mRoomInfo.userid, mRoomInfo.nickname);
            }
            if (roomWebRL.isGameOpened()) {
                if (hasTransViewDown) {
                    if (bottomIconView.isShowingGame()) {
                        if (roomWebRL.isHalfScreen()) {
                            bottomIconView.animateVerticalOffset(-roomWebRL.getGameHeight(), viewAniTime);
                            roomMsgRL.animateVerticalOffset(-roomWebRL.getGameHeight(), viewAniTime);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgRL.setVisibility(View.INVISIBLE);
                        }
                        roomWebRL.animateVerticalOffset(0, viewAniTime);//滑上来
                        // Cleared only when a panel was actually raised, keeping the flag in step
                        // with the panel position.
                        hasTransViewDown = false;
                    } else if (bottomIconView.isShowingGift()) {
                        if (roomgiftRL.isHalfScreen()) {
                            bottomIconView.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                            roomMsgRL.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                        } else {
                            bottomIconView.setVisibility(View.INVISIBLE);
                            roomMsgRL.setVisibility(View.INVISIBLE);
                        }
                        roomgiftRL.animateVerticalOffset(0, viewAniTime);//滑上来
                        hasTransViewDown = false;
                    }
                }
            } else if (roomWebRL.isGameMinimized()) {
                if (hasTransViewDown) {
                    if (roomgiftRL.isHalfScreen()) {
                        bottomIconView.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                        roomMsgRL.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgRL.setVisibility(View.INVISIBLE);
                    }
                    roomgiftRL.animateVerticalOffset(0, viewAniTime);//滑上来
                    hasTransViewDown = false;
                }
            } else if (roomWebRL.isGameClosed()) {
                if (hasTransViewDown) {
                    if (roomgiftRL.isHalfScreen()) {
                        bottomIconView.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                        roomMsgRL.animateVerticalOffset(-roomgiftRL.getViewHeight(), viewAniTime);
                    } else {
                        bottomIconView.setVisibility(View.INVISIBLE);
                        roomMsgRL.setVisibility(View.INVISIBLE);
                    }
                    roomgiftRL.animateVerticalOffset(0, viewAniTime);//滑上来
                    hasTransViewDown = false;
                }
            }
        }
    }

    private void hideLianMaiView() {
    }

    final void unFocusRoomer() {
    }

    private void showLianMaiView() {
    }

    final void showPkEdit() {
        showPkEdit(null, null);
    }

    @Override
    public void onSomeOneKaiShouhu(KaiShouHuInfo kaiShouHuInfo) {
        super.onSomeOneKaiShouhu();
        if (shouhuLuxView != null) {
            shouhuLuxView.setKaiShouHuInfo(kaiShouHuInfo);
            // The view only receives the info here; showing it is handed to the UI thread through
            // ShouhuLuxTask.
            runOnUiThread(new ShouhuLuxTask(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKSkillChange(TeamPkSkillData skillData) {
        if (lianmaiPkView != null) {
            // Uses the stored skill info field, not the event payload, so the view shows whatever
            // mTeamPKSkillInfo holds when the event arrives.
            lianmaiPkView.updateSkill(mTeamPKSkillInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKTimeChange(TeamPkTimeAddData timeChangeData) {
        if (lianmaiPkView != null) {
            // Reads the stored time-change field; a null mTeamPkTimeChangeInfo throws here.
            lianmaiPkView.setNewTime(mTeamPkTimeChangeInfo.newtime);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKUserDie(TeamPkDieData teamPkDieData) {
        if (lianmaiPkView != null) {
            // The position from the stored die info selects which user view is marked as out.
            lianmaiPkView.showUserDie(lianmaiPkView.getUserViewAt(mTeamPKUserDieInfo.pos));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKEnd(TeamPkEndData teamPkEndData) {
        if (lianmaiPkView != null) {
            lianmaiPkView.setEndInfo(teamPKEndInfo);
            lianmaiPkView.startEndCountDown(teamPKEndInfo.time);
            // pk_type 1 goes to the punishment stage; every other type only shows the end tip.
            if (teamPKEndInfo.pk_type == 1) {
                lianmaiPkView.showPunishStage();
                // A winner of -1 shows the win effect unconditionally; 0 means the left room won
                // and 1 the right, and the effect is shown only if this room is the winning side.
                if (teamPKEndInfo.winner != -1) {
                    if (pkzhuanpanView != null) {
                        // Needs mTeamPkStartInfo to be set, since its id is read here.
                        pkzhuanpanView.show(this, mTeamPkStartInfo.id);
                    }
                    if (teamPKEndInfo.winner == 0) {
                        if (mRoomNumber.equals(teamPKEndInfo.left_roomnumber)) {
                            lianmaiPkView.showWinEffect();
                        }
                    } else if (teamPKEndInfo.winner == 1) {
                        if (mRoomNumber.equals(teamPKEndInfo.right_roomnumber)) {
                            lianmaiPkView.showWinEffect();
                        }
                    }

                } else {
                    lianmaiPkView.showWinEffect();
                }

            } else {
                showTeamPkEndTip();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTeamPKOver(TeamPkOverData teamPkOverData) {
        // The prepare flag is not cleared here, so mic updates can still reach the PK view after
        // it is hidden if that flag stays set.
        isTeamPkStartTime = false;
        isTeamPkEndTime = false;
        hideLianMaiPkView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicUsersChange(TeamPkMicStatusData micStatus) {
        // Mic statuses are pushed to the PK view only during one of its three phases, and to the
        // marriage view only during its four phases; both can receive the same map.
        if (isTeamPkPrepareTime || isTeamPkStartTime || isTeamPkEndTime) {//PK准备、进行或结束时更新麦位
            if (lianmaiPkView != null) {
                lianmaiPkView.setMicStatuses(mMicStatus);
            }
        }

        if (isMarryReadyTime || isMarryStartTime || isMarryPubTime || isMarryEndTime) {//结婚的状态能改变麦位的情况
            if (marryLoveView != null) {
                marryLoveView.setMicStatuses(mMicStatus);
            }
        }

    }

    @Override
    public void onTeamPKTeamInfo(TeamPkTeamMineInfo teamMineInfo) {
        super.onTeamPKTeamInfo(teamMineInfo);
        mTeamPkTeamMineInfo = teamMineInfo;
        // One TeamPkTeamData instance is created lazily and reused for every post; the event
        // carries no data itself, so subscribers read mTeamPkTeamMineInfo, which must be stored
        // before posting.
        if (teamPkTeamData == null) {
            teamPkTeamData = new TeamPkTeamData();
        }
        EventBus.getDefault().post(teamPkTeamData);
    }

}
