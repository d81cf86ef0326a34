/*
 * Answers a team PK add-time request through the activity's room channels using the id of the
 * current mTeamPkStartInfo. Agreement also updates the PK view.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.PkAddTimeApplyTip;

class TeamPkListener extends PkAddTimeApplyTip.Listener {
    final FullScreenPushActivity activity;

    TeamPkListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAgree() {
        super.onAgree();
        // With no mTeamPkStartInfo there is no id to send, so the method returns after the parent
        // handler without any reply.
        if (activity.mTeamPkStartInfo == null) {
            return;
        }
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().agreeTeamPkAddTime(activity.mTeamPkStartInfo.id);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.agreeTeamPkAddTime(activity.mTeamPkStartInfo.id);
        }
        // The view is updated only when lianmaiPkView exists, and it is updated even if neither
        // channel sent the reply.
        if (activity.lianmaiPkView != null) {
            activity.lianmaiPkView.onAddTimeAccepted();
        }
    }

    @Override
    public void onRefuse() {
        super.onRefuse();
        // A refusal has the same guard but leaves lianmaiPkView untouched.
        if (activity.mTeamPkStartInfo == null) {
            return;
        }
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().refuseTeamPkAddTime(activity.mTeamPkStartInfo.id);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.refuseTeamPkAddTime(activity.mTeamPkStartInfo.id);
        }
    }
}
