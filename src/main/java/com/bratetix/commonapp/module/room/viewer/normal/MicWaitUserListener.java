/*
 * Turns actions on the mic waiting list into outgoing room messages: applying, cancelling,
 * removing a user and moving a user to the top. Each message is sent through two channels
 * independently: the RoomService singleton when its service is running, and the activity's
 * roomConnectHelper when it is set. When both are available, the same message goes out on each.
 * When neither is, the action is dropped without notice.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;

class MicWaitUserListener extends MicWaitUserRL.MicWaitListener {

    private final FullScreenPullActivity activity;

    MicWaitUserListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    /**
     * The application carries no seat position and is identified by the current user's usernumber
     * and nickname.
     */
    @Override
    public void onApply() {
        super.onApply();
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendMicApplyNoPos(activity.mUserInfo.usernumber, activity.mUserInfo.nickname);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMicApplyNoPos(activity.mUserInfo.usernumber, activity.mUserInfo.nickname);
        }
    }

    /**
     * A cancel is identified by usernumber alone.
     */
    @Override
    public void onCancelApply() {
        super.onCancelApply();
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendMicCancel(activity.mUserInfo.usernumber);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMicCancel(activity.mUserInfo.usernumber);
        }
    }

    /**
     * targetid is passed through unchanged to both channels, and onTopWait below follows the same
     * pattern.
     */
    @Override
    public void onRemoveWait(String targetid) {
        super.onRemoveWait(targetid);
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendMicRemoveWait(targetid);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMicRemoveWait(targetid);
        }

    }

    @Override
    public void onTopWait(String targetid) {
        super.onTopWait(targetid);
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendMicTopWait(targetid);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMicTopWait(targetid);
        }
    }


}
