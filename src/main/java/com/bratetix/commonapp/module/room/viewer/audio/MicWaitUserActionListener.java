/*
 * Forwards mic queue actions from MicWaitUserRL to the room backends: the local user applying for
 * or cancelling a mic request, and a manager accepting or refusing another user's request. Each
 * call goes to RoomService only while it runs and to roomConnectHelper only when it is set, so
 * both can receive it.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;

class MicWaitUserActionListener extends MicWaitUserRL.MicWaitUserListener {
    final AudioPullActivity activity;

    MicWaitUserActionListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onApplyMic() {
        super.onApplyMic();
        if (RoomService.isRunning()) {
            // Applying sends the local user's number and nickname from mUserInfo; cancelling sends
            // only the number.
            RoomService.getInstance().applyMic(activity.mUserInfo.usernumber, activity.mUserInfo.nickname);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.applyMic(activity.mUserInfo.usernumber, activity.mUserInfo.nickname);
        }
    }

    @Override
    public void onCancelApplyMic() {
        super.onCancelApplyMic();
        if (RoomService.isRunning()) {
            RoomService.getInstance().cancelApplyMic(activity.mUserInfo.usernumber);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.cancelApplyMic(activity.mUserInfo.usernumber);
        }
    }

    @Override
    public void onAgreeApply(String userid) {
        super.onAgreeApply(userid);
        if (RoomService.isRunning()) {
            // Agree and refuse take the applicant's user id from the list, not a user number.
            RoomService.getInstance().agreeMicApply(userid);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.agreeMicApply(userid);
        }
    }

    @Override
    public void onRefuseApply(String userid) {
        super.onRefuseApply(userid);
        if (RoomService.isRunning()) {
            RoomService.getInstance().refuseMicApply(userid);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.refuseMicApply(userid);
        }
    }
}
