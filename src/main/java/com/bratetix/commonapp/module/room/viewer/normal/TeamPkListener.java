/*
 * Answers a PK add-time request for the current team PK, using the id in mTeamPkStartInfo. Accept
 * and reject each send their command through RoomService when it is running and through
 * roomConnectHelper when it is present. When mTeamPkStartInfo is null, both do nothing beyond the
 * base callback.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.PkAddTimeApplyTip;

class TeamPkListener extends PkAddTimeApplyTip.PkAddTimeCallback {
    final FullScreenPullActivity activity;

    TeamPkListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccept() {
        super.onAccept();
        if (this.activity.mTeamPkStartInfo != null) {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendAcceptAddTimeAccept(this.activity.mTeamPkStartInfo.id);
            }
            if (this.activity.roomConnectHelper != null) {
                this.activity.roomConnectHelper.sendAcceptAddTimeAccept(this.activity.mTeamPkStartInfo.id);
            }
            // Only acceptance updates lianmaiPkView, and only when the view exists; rejecting
            // leaves the view as it is.
            if (this.activity.lianmaiPkView != null) {
                this.activity.lianmaiPkView.onAddTimeAccepted();
            }
        }
    }

    @Override
    public void onReject() {
        super.onReject();
        if (this.activity.mTeamPkStartInfo != null) {
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendAcceptAddTimeReject(this.activity.mTeamPkStartInfo.id);
            }
            if (this.activity.roomConnectHelper != null) {
                this.activity.roomConnectHelper.sendAcceptAddTimeReject(this.activity.mTeamPkStartInfo.id);
            }
        }
    }
}
