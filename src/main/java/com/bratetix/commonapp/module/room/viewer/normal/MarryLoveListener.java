/*
 * Turns MarryLoveView taps and state changes into room commands and local media changes on
 * FullScreenPullActivity. Each command goes through RoomService's instance when that service is
 * running, and through roomConnectHelper when it is non-null. The mic merge and mute handlers do
 * nothing when mIsZhuChi is set, and the mic merge handler switches between pulled video and RTC.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.likeyy.view.MarryLoveView;

class MarryLoveListener extends MarryLoveView.MarryListener {
    final FullScreenPullActivity activity;

    MarryLoveListener(FullScreenPullActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReadyClick() {
        super.onReadyClick();
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendMarryReady();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMarryReady();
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
            // Unlike the PK panel's no-position apply, this request also carries the user's gender
            // along with usernumber and nickname.
            RoomService.getInstance().sendMicApply(activity.mUserInfo.usernumber, activity.mUserInfo.nickname, activity.mUserInfo.gender);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMicApply(activity.mUserInfo.usernumber, activity.mUserInfo.nickname, activity.mUserInfo.gender);
        }
    }

    @Override
    public void onNextStepClick() {
        super.onNextStepClick();
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendMarryNextStep();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMarryNextStep();
        }
    }

    @Override
    public void onPublicResultClick() {
        super.onPublicResultClick();
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendPublicResult();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendPublicResult();
        }
    }

    @Override
    public void onStartClick() {
        // This handler skips the base onStartClick and only sends the start command.
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendStartMarry();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendStartMarry();
        }
    }

    @Override
    public void onEndClick() {
        super.onEndClick();
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendMarryEnd();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMarryEnd();
        }
    }

    @Override
    public void onMuteLocalAudio(boolean isMuteLocalAudio) {
        super.onMuteLocalAudio(isMuteLocalAudio);
        if (activity.mIsZhuChi) {
            return;
        }
        // Only muting happens here; a false flag does not unmute.
        if (isMuteLocalAudio) {
            activity.muteSelf();
        }
    }

    @Override
    public void onMicMergeChange(boolean micmerge) {
        super.onMicMergeChange(micmerge);
        if (activity.mIsZhuChi) {
            return;
        }
        activity.bottomIconView.setLianMaiOn(micmerge);
        // Turning on stops pulled video, joins RTC on the room number, mutes and locks paging.
        // Turning off reverses this: it leaves RTC before restarting video and unlocks paging. The
        // stop-before-start order keeps one stream running at a time.
        if (micmerge) {
            activity.stopVideo();
            activity.startRTC(activity.mRoomNumber);
            activity.muteSelf();//连麦开始静音
            activity.enablePager(false);
        } else {
            activity.stopRTC();
            activity.startVideo();
            activity.enablePager(true);
        }
    }

    @Override
    public void onShowMicUser(String userid, boolean videoOn, boolean camerOn, int isMirror) {
        super.onShowMicUser(userid, videoOn, camerOn, isMirror);
        activity.showMicUser(userid, videoOn, camerOn, isMirror);
    }
}
