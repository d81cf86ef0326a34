/*
 * Relays the two answers of the team PK finish tip to the activity's room channels. Neither call
 * carries an argument.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.likeyy.dialog.TeamPkFinishTip;

class PkStateListener extends TeamPkFinishTip.Listener {
    final FullScreenPushActivity activity;

    PkStateListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        // On confirm, a running service and a non-null helper are each told independently, after
        // the parent handler.
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().confirmTeamPkFinish();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.confirmTeamPkFinish();
        }
    }

    @Override
    public void onCancel() {
        super.onCancel();
        // Cancel mirrors confirm, sending cancelTeamPkFinish through the same two independent
        // checks.
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().cancelTeamPkFinish();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.cancelTeamPkFinish();
        }
    }
}
