/*
 * Turns LianMaiPkView taps and state changes into room commands and local media changes on
 * FullScreenPullActivity. Each outgoing command is sent in two places: through RoomService's
 * instance when that service is running, and through the activity's roomConnectHelper when it is
 * non-null. So either, both or neither may carry it. Handlers that need the current PK id read it
 * from mTeamPkStartInfo and stop when it is null, and several paths branch on mIsZhuChi.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;

class LianMaiPkListener extends LianMaiPkView.PkViewListener {
    final FullScreenPullActivity activity;

    LianMaiPkListener(FullScreenPullActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAddTimeClick() {
        super.onAddTimeClick();
        // Without a start info there is no id to send, so the tap does nothing.
        if (activity.mTeamPkStartInfo == null) {
            return;
        }

        // With pk_type 1 the view is marked as applied and an apply-add-time request carries only
        // the id. Any other pk_type sends a direct time-add that also carries the room number.
        if (activity.mTeamPkStartInfo.pk_type == 1) {
            activity.lianmaiPkView.markAddTimeApplied();
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendApplyAddTime(activity.mTeamPkStartInfo.id);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendApplyAddTime(activity.mTeamPkStartInfo.id);
            }
        } else {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendTimeAdd(activity.mRoomNumber, activity.mTeamPkStartInfo.id);
            }

            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendTimeAdd(activity.mRoomNumber, activity.mTeamPkStartInfo.id);
            }
        }
    }

    @Override
    public void onMicCancelClick() {
        super.onMicCancelClick();
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendMicCancel(activity.mUserInfo.usernumber);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMicCancel(activity.mUserInfo.usernumber);
        }
    }

    @Override
    public void onMicApplyClick() {
        super.onMicApplyClick();
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendMicApplyNoPos(activity.mUserInfo.usernumber, activity.mUserInfo.nickname);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMicApplyNoPos(activity.mUserInfo.usernumber, activity.mUserInfo.nickname);
        }
    }

    @Override
    public void onPkOverClick() {
        super.onPkOverClick();
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendTeamPkOver();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendTeamPkOver();
        }
    }

    @Override
    public void onPkStartClick() {
        // The fixed "10" goes to both senders as the first argument, ahead of the room number.
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendTeamPkStart("10", activity.mRoomNumber);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendTeamPkStart("10", activity.mRoomNumber);
        }
    }

    @Override
    public void onPkEndClick() {
        super.onPkEndClick();
        // Only when mIsZhuChi is set, and only with a start info present, does ending send
        // anything. Otherwise the tap only reaches the base class.
        if (activity.mIsZhuChi) {
            if (activity.mTeamPkStartInfo == null) {
                return;
            }
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendTeamPkEnd(activity.mTeamPkStartInfo.id);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendTeamPkEnd(activity.mTeamPkStartInfo.id);
            }
        }
    }

    @Override
    public void onCloseClick() {
        super.onCloseClick();
        // The panel is hidden for every caller, but the over command is sent only when mIsZhuChi
        // is set.
        activity.hideLianMaiPkView();
        if (activity.mIsZhuChi) {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendTeamPkOver();
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendTeamPkOver();
            }
        }

    }

    @Override
    public void onMicMergeChange(boolean micmerge) {
        super.onMicMergeChange(micmerge);
        // When mIsZhuChi is set, no bottom icon, stream or pager state changes here.
        if (activity.mIsZhuChi) {
            return;
        }
        activity.bottomIconView.setLianMaiOn(micmerge);
        // Turning on stops the pulled video before joining RTC, and turning off leaves RTC before
        // restarting video, so one stream is active at a time. Paging is disabled while merged and
        // restored afterwards.
        if (micmerge) {
            activity.stopVideo();
            if (activity.isLuanDouPk()) {
                // For a luan dou PK the channel joins both room numbers around "pk": left 100 and
                // right 200 give "100pk200". Otherwise the channel is this room's number.
                activity.startRTC(activity.mTeamPkStartInfo.left_roomnumber + "pk" + activity.mTeamPkStartInfo.right_roomnumber);
            } else {
                activity.startRTC(activity.mRoomNumber);
            }
            activity.muteSelf();//连麦开始静音
            activity.enablePager(false);
        } else {
            activity.stopRTC();
            activity.startVideo();
            activity.enablePager(true);
        }
    }

    @Override
    public void onJoinTeamClick(boolean joinBlue, boolean joinRed) {
        super.onJoinTeamClick(joinBlue, joinRed);
        // Joining needs a started PK; before that the user gets a toast and nothing is sent.
        if (activity.mTeamPkStartInfo == null) {
            activity.showToastShort(activity.getResources().getString(R.string.lianmaipk_jointeam_pre_tip));
            return;
        }

        // If both flags are true, only the blue join is sent, because the red branch is an else.
        if (joinBlue) {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendJoinBlueTeam(activity.mTeamPkStartInfo.id);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendJoinBlueTeam(activity.mTeamPkStartInfo.id);
            }
        } else if (joinRed) {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendJoinRedTeam(activity.mTeamPkStartInfo.id);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendJoinRedTeam(activity.mTeamPkStartInfo.id);
            }
        }
    }

    @Override
    public void onMuteLocalAudio(boolean isMuteLocalAudio) {
        super.onMuteLocalAudio(isMuteLocalAudio);
        if (activity.mIsZhuChi) {
            return;
        }
        // This path can only mute; a false flag leaves local audio as it is.
        if (isMuteLocalAudio) {
            activity.muteSelf();
        }
    }

    @Override
    public void onShowMicUser(String userid, boolean videoOn, boolean camerOn, int isMirror) {
        super.onShowMicUser(userid, videoOn, camerOn, isMirror);
        activity.showMicUser(userid, videoOn, camerOn, isMirror);
    }
}
