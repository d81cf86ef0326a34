package com.bratetix.commonapp.module.room.anchor.normal;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.room.anchor.AnchorActivity;
import com.bratetix.commonapp.module.room.extra.XiaMaiData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPKReadyData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPKStartData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkDangerData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkDieData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkLevelData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkLiveData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkTeamData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkTimeAddData;
import com.bratetix.commonapp.module.room.extra.likeyy.TeamPkValueData;
import com.bratetix.commonapp.module.room.extra.likeyy.TimeAddApplyData;
import com.bratetix.commonapp.module.room.extra.likeyy.VideoCoverChangeData;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;
import com.bratetix.commonapp.widget.view.PeriscopeLayout;
import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuListView;
import com.bratetix.commonapp.widget.view.roomuser.mix.MixUserListView;
import com.bratetix.commonapp.widget.view.roomuser.normal.RoomUserListRL;
import com.bratetix.commonapp.widget.view.task.DayTaskFloatView;
import com.bratetix.live.entity.PKTimeAddApplyInfo;
import com.bratetix.live.entity.RoomTopUser;
import com.bratetix.live.entity.TeamPKLevellInfo;
import com.bratetix.live.entity.TeamPKUserDangerInfo;
import com.bratetix.live.entity.TeamPKUserDieInfo;
import com.bratetix.live.entity.TeamPKUserLiveInfo;
import com.bratetix.live.entity.TeamPKValueInfo;
import com.bratetix.live.entity.TeamPkStartInfo;
import com.bratetix.live.entity.TeamPkTeamMineInfo;
import com.bratetix.live.entity.TeamPkTeamNumInfo;
import com.bratetix.live.entity.TeamPkTimeChangeInfo;
import com.bratetix.live.entity.UserLianMaiApplyInfo;
import com.bratetix.live.entity.VideoCoverInfo;
import com.ksyun.media.diversity.agorastreamer.agora.AgoraListener;
import com.ksyun.media.streamer.kit.KSYStreamerJava;

import java.util.ArrayList;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Anchor room screen for full-screen pushing. Server callbacks store their payload in a field,
 * then post a reused marker event. The matching main-thread subscriber reads that field, so it
 * sees the latest payload at delivery time, not the one at posting time.
 */
public class FullScreenPushActivity extends AnchorActivity implements KSYStreamerJava.OnInfoListener, KSYStreamerJava.OnErrorListener, AgoraListener, View.OnTouchListener {

    MixUserListView mixuserListView;

    LianMaiPkView lianmaiPkView;
	
	RoomBottomIconView bottomIconView;

    
    boolean isPkStartTime;

	private com.bratetix.commonapp.module.room.extra.likeyy.dialog.PkAddTimeApplyTip pkAddTimeApplyTip;
	private ArrayList<Touch> mTouches;

    private boolean lockXY = false;
    private boolean moveDown = false;
    private boolean moveUp = false;
    private boolean moveLeft = false;
    private boolean moveRight = false;
    private boolean isPkEndTime;
    private RoomUserListRL roomUserListRL;
    private ShouHuListView shouhuListView;
    private String mViewerCount;
    private VideoCoverInfo videoCoverInfo;



    private PeriscopeLayout heartPL;

    private DayTaskFloatView dayTaskView;


    private MarryLoveView marryLoveView;

    private ArrayList<UserLianMaiApplyInfo> mApplyLianMaiUsers;
    private TeamPkTeamNumInfo mTeamPkTeamNumInfo;
    private TeamPkTeamMineInfo mTeamPkTeamMineInfo;


    private TeamPkTimeChangeInfo mTeamPkTimeChangeInfo;
    private TeamPkTeamData teamPkTeamData;
    private TimeAddApplyData timeAddApplyData;
    private TeamPkTimeAddData teamPkTimeAddData;

    private TeamPKUserDangerInfo mTeamPKUserDangerInfo;
    private TeamPKUserDieInfo mTeamPKUserDieInfo;
    private TeamPKUserLiveInfo mTeamPKUserLiveInfo;
    private TeamPKLevellInfo mTeamPKLevellInfo;
    private TeamPKValueInfo mTeamPKValueInfo;

    private TeamPkDangerData teamPkDangerData;
    private TeamPkDieData teamPkDieData;
    private TeamPkLiveData teamPkLiveData;
    private TeamPkValueData teamPkValueData;

    private boolean isTeamPkStartTime = false;
    private boolean isTeamPkPrepareTime = false;
    private boolean isTeamPkEndTime = false;
    private boolean isMarryReadyTime = false;
    private boolean isMarryStartTime = false;
    private boolean isMarryPubTime = false;
    private boolean isMarryEndTime = false;

    private TextView tv_roompwd;
    private LinearLayout roompwdinLL;
    
    TeamPkStartInfo mTeamPkStartInfo;

	/**
	 * Applies both the own-team info and the team-count info from their stored fields. Either one
	 * may still be null if only the other callback has fired.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onTeamPKTeamChange(TeamPkTeamData data) {
		if (lianmaiPkView != null) {
			lianmaiPkView.setTeamInfo(mTeamPkTeamMineInfo);
			lianmaiPkView.setTeamInfo(mTeamPkTeamNumInfo);
		}
	}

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
		timeAddApplyData.info = info;
		EventBus.getDefault().post(timeAddApplyData);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onTeamPKTimeApply(TimeAddApplyData data) {
		if (pkAddTimeApplyTip == null) {
			pkAddTimeApplyTip = new com.bratetix.commonapp.module.room.extra.likeyy.dialog.PkAddTimeApplyTip(this);
			pkAddTimeApplyTip.setListener(new TeamPkListener(this));
		}
		pkAddTimeApplyTip.show();
	}

	@Override
	public void onTeamPKTimeChange(TeamPkTimeChangeInfo info) {
		super.onTeamPKTimeChange(info);
		this.mTeamPkTimeChangeInfo = info;
		if (teamPkTimeAddData == null) {
			teamPkTimeAddData = new TeamPkTimeAddData();
		}
		EventBus.getDefault().post(teamPkTimeAddData);
	}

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
	public void onTeamPKUserDie(TeamPKUserDieInfo info) {
		super.onTeamPKUserDie(info);
		this.mTeamPKUserDieInfo = info;
		if (teamPkDieData == null) {
			teamPkDieData = new TeamPkDieData();
		}
		EventBus.getDefault().post(teamPkDieData);
	}

	@Override
	public void onTeamPKUserLive(TeamPKUserLiveInfo info) {
		super.onTeamPKUserLive(info);
		this.mTeamPKUserLiveInfo = info;
		if (teamPkLiveData == null) {
			teamPkLiveData = new TeamPkLiveData();
		}
		EventBus.getDefault().post(teamPkLiveData);
	}

	@Override
	public void onTeamPKValue(TeamPKValueInfo info) {
		super.onTeamPKValue(info);
		this.mTeamPKValueInfo = info;
		if (teamPkValueData == null) {
			teamPkValueData = new TeamPkValueData();
		}
		EventBus.getDefault().post(teamPkValueData);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onTeamPkDangerChange(TeamPkDangerData data) {
		if (lianmaiPkView != null) {
			if (mTeamPKUserDangerInfo.status == 0) {
				lianmaiPkView.showUserDanger(lianmaiPkView.getUserByPos(mTeamPKUserDangerInfo.pos));
			} else if (mTeamPKUserDangerInfo.status == 3) {
				lianmaiPkView.clearDanger();
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onTeamPkLevelChange(TeamPkLevelData data) {
		if (lianmaiPkView != null) {
			lianmaiPkView.setLevelInfo(mTeamPKLevellInfo);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onTeamPkLive(TeamPkLiveData data) {
		if (lianmaiPkView != null) {
			lianmaiPkView.showUserLive(lianmaiPkView.getUserByPos(mTeamPKUserLiveInfo.pos));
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
			lianmaiPkView.setValueInfo(mTeamPKValueInfo);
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
			bottomIconView.setUnreadCount(data.unread);
		}
	}

	/**
	 * Always returns true, so every touch on this view is consumed. With no room info yet, the
	 * gesture is swallowed without being recorded.
	 */
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		if (view.getId() == R.id.touchView) {
			if (mRoomInfo == null) {
				return true;
			}
			switch (motionEvent.getAction()) {
				// A new gesture starts here. The touch list was cleared on the previous UP or
				// CANCEL, so index 0 is this gesture's first point.
				case MotionEvent.ACTION_DOWN:
					checkKeyBoard();
					addTouch(motionEvent);
					break;
				// CANCEL is handled like UP so an interrupted drag still finishes its slide and
				// the list is still cleared.
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					addTouch(motionEvent);
					// At least two points are needed to measure a displacement. A DOWN followed
					// directly by UP records exactly two.
					if (mTouches.size() >= 2) {
						Touch first = mTouches.get(0);
						Touch last = mTouches.get(mTouches.size() - 1);
						float transX = last.x - first.x;
						float transY = last.y - first.y;
						float transTime = last.time - first.time;
						// Only one direction flag is acted on, checked in the order right, left,
						// down, up. The flags are set by lockXY during MOVE.
						if (moveRight) {
							doneTransViewRight(transX, transTime, mTouches);
						} else if (moveLeft) {
							doneTransViewLeft(transX, transTime, mTouches);
						} else if (moveDown) {
							doneTransViewDown(transY, transTime, mTouches);
						} else if (moveUp) {
							doneTransViewUp(transY, transTime, mTouches);
						}
						float dx = last.x - first.x;
						float dy = last.y - first.y;
						// A touch that barely moved counts as a tap
						if (Math.abs(dx) < 10 && Math.abs(dy) < 10) {
							doneTransViewDown();
							heartPL.addHeart();
							checkTouchInRemoteAnchor(motionEvent);
						}
					}
					// Clearing here keeps points from this gesture out of the next one.
					clearTouch();
					break;
				case MotionEvent.ACTION_MOVE:
					addTouch(motionEvent);
					// Called after adding the point so the direction lock can use the newest
					// displacement.
					lockXY();
					if (mTouches.size() >= 2) {
						Touch first = mTouches.get(0);
						Touch last = mTouches.get(mTouches.size() - 1);
						if (moveRight) {
							// The offset is always measured from the gesture's first point, not
							// the previous MOVE, so the view follows the total drag.
							transViewRight(last.x - first.x);
						} else if (moveLeft) {
							transViewLeft(last.x - first.x);
						} else if (moveDown) {
							transViewDown(last.y - first.y);
						} else if (moveUp) {
							transViewUp(last.y - first.y);
						}
					}
					break;
			}
		}
		return true;
	}

	@Override
	public void onUserLeave(String name) {
		// Only a departure during the PK start or end phase ends the PK. At other times a leaving
		// user changes nothing here.
		if (isPkStartTime || isPkEndTime) {
			sendOverPK();
            // The hide runs as a task on the UI thread because this callback may arrive off the
            // main thread.
            runOnUiThread(new HidePkViewDelayTask(this));
		}
	}

	@Override
	public void onUserLianMaiApply(UserLianMaiApplyInfo info) {
		super.onUserLianMaiApply(info);
		if (mApplyLianMaiUsers == null) {
			mApplyLianMaiUsers = new ArrayList<>();
		}
		// Applicants are kept unique by userid, and the first application wins. A repeat from the
		// same user is dropped, not updated.
		boolean add = true;
		for (UserLianMaiApplyInfo i : mApplyLianMaiUsers) {
			if (i.userid.equals(info.userid)) {
				add = false;
				break;
			}
		}
		if (add) {
			mApplyLianMaiUsers.add(info);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onVideoCoverChange(VideoCoverChangeData data) {
		// Covers are routed only while a team PK is preparing, running or ending, and only if the
		// PK view exists.
		if ((isTeamPkPrepareTime || isTeamPkStartTime || isTeamPkEndTime) && lianmaiPkView != null) {
			// For pk_type 1, covers are matched to the left and right rooms by room number, and
			// the single cover is blanked. Otherwise only this room's cover is used and both side
			// covers are blanked. Either way, stale images from the other layout are cleared.
			if (mTeamPkStartInfo!=null && mTeamPkStartInfo.pk_type==1) {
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
				// Returning here skips the marry-cover block even if a marry phase flag is also
				// set.
				return;
			}else{
				for (VideoCoverInfo.VideoCover cover : videoCoverInfo.covers) {
					if (!StringUtil.isEmptyOrNull(cover.roomnumber) && mRoomNumber.equals(cover.roomnumber)) {
						lianmaiPkView.setCover(cover.coverpath);
					}
				}
				lianmaiPkView.setLeftCover("");
				lianmaiPkView.setRightCover("");
			}


		}

		// The marry view takes only the cover whose room number equals this room's number. Covers
		// without a room number are skipped.
		if (isMarryReadyTime || isMarryStartTime || isMarryPubTime || isMarryEndTime) {
			if (marryLoveView != null) {
				for (VideoCoverInfo.VideoCover cover : videoCoverInfo.covers) {
					if (!StringUtil.isEmptyOrNull(cover.roomnumber) && mRoomNumber.equals(cover.roomnumber)) {
						marryLoveView.setCover(cover.coverpath);
					}
				}
			}
		}
	}

    @Override
    public void onViewerCountChanged(String count) {
        // The count is copied into the field, the anchor count and the shared room UI data, then
        // posted, so bottom widgets and lists refresh from the same value.
        super.onViewerCountChanged(count);
        this.mViewerCount = count;
        anchaor_viewer_count = mViewerCount;
        thisRoomUIData().viewnum = mViewerCount;
        thisRoomUIData().post();
        if (shouhuListView != null) {
            shouhuListView.refresh();
        }
        if (mixuserListView != null) {
            mixuserListView.refreshLists();
        }
    }

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onXiaMai(XiaMaiData data) {
		// The RTC session is stopped before the mic-link view is hidden, so the view is not torn
		// down while the session is still running.
		stopRTC();
		hideLianMaiView();
	}

	@Override
	public void onZhuBoFanAdd() {
		super.onZhuBoFanAdd();
		if (dayTaskView != null) {
			dayTaskView.addFanProgress();
		}
	}

    @Override
    protected void setRoomPwd(String pwd) {
        super.setRoomPwd(pwd);
        // The password row is made visible on every call, even when the same password is set
        // again.
        roompwdinLL.setVisibility(View.VISIBLE);
        tv_roompwd.setText(pwd);
    }
}
