/*
 * Turns team PK view actions into outgoing commands. Each command goes through RoomService when
 * its service is running and through the activity's roomConnectHelper when that is set, so either,
 * both or neither may fire. Add-time and end are dropped when activity.mTeamPkStartInfo is null,
 * and team joining falls back to a null id in that case. Start, over and close send whatever that
 * state is, and mic-user taps are handed straight to activity.showMicUser.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.likeyy.view.LianMaiPkView;

class LianMaiPkListener extends LianMaiPkView.PkListener {

    final FullScreenPushActivity activity;

    LianMaiPkListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAddTimeClick() {
        super.onAddTimeClick();
        if (activity.mTeamPkStartInfo != null) {
            // With pk_type 1 the view is marked as applied before sendApplyAddTime goes out with
            // the PK id. With any other pk_type, sendTimeAdd goes out with the room number and the
            // id, and the view is not marked.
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
    }


    @Override
    public void onPkOver() {
        super.onPkOver();
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendTeamPkOver();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendTeamPkOver();
        }
    }

    /**
     * This is the only override here that does not call the superclass handler. It sends a team PK
     * start with the fixed string "10" and the room number.
     */
    @Override
    public void onStartPk() {
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendTeamPkStart("10", activity.mRoomNumber);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendTeamPkStart("10", activity.mRoomNumber);
        }
    }

    @Override
    public void onPkEnd() {
        super.onPkEnd();
        if (activity.mTeamPkStartInfo != null) {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendTeamPkEnd(activity.mTeamPkStartInfo.id);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendTeamPkEnd(activity.mTeamPkStartInfo.id);
            }
        }
    }

    /**
     * The PK view is hidden locally before the over message is sent, so it closes even when no
     * channel is available.
     */
    @Override
    public void onCloseClick() {
        super.onCloseClick();
        activity.hideLianMaiPkView();
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendTeamPkOver();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendTeamPkOver();
        }
    }

    @Override
    public void onMicUserClick(String target_user_id, boolean mute, boolean video, int channel) {
        super.onMicUserClick(target_user_id, mute, video, channel);
        activity.showMicUser(target_user_id, mute, video, channel);
    }

    /**
     * There are three cases. With no PK info, a blue-team join with a null id is sent whatever
     * isBlueTeam is. With PK info and isBlueTeam true, the blue join carries the PK id. Otherwise
     * a red join is sent only when manual is true, so a non-manual red request sends nothing.
     */
    @Override
    public void onJoinTeam(boolean isBlueTeam, boolean manual) {
        super.onJoinTeam(isBlueTeam, manual);
        if (activity.mTeamPkStartInfo == null) {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendJoinBlueTeam(null);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendJoinBlueTeam(null);
            }
        } else if (isBlueTeam) {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendJoinBlueTeam(activity.mTeamPkStartInfo.id);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendJoinBlueTeam(activity.mTeamPkStartInfo.id);
            }
        } else if (manual) {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendJoinRedTeam(activity.mTeamPkStartInfo.id);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendJoinRedTeam(activity.mTeamPkStartInfo.id);
            }
        }
    }
}
