/*
 * Turns VoiceMarryView actions into room signalling and AudioPullActivity updates. Every outgoing
 * command (mic apply or cancel, the up-mic request, and each marry start, next, finish, refresh
 * and choose step) goes through RoomService when its service is running. It is also sent through
 * roomConnectHelper when the activity has one, so either channel or both may carry it. Callbacks
 * that need no server message go to the activity: host-slot, seat and index clicks open dialogs, a
 * resize recomputes the message area height, and a status change refreshes the bottom mic button.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.audio.userview.VoiceMarryView;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.VoiceMarryStatus;

import lib.util.StringUtil;

class VoiceMarryViewListener extends VoiceMarryView.Listener {

    final AudioPullActivity activity;

    VoiceMarryViewListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onZhuChiClick(String userid, String userFace) {
        super.onZhuChiClick(userid, userFace);
        // The base handler runs first. Then your own id shows the showXiaMaiApplyTip prompt,
        // another id opens a profile, and an empty id opens seat management.
        if (!StringUtil.isEmptyOrNull(userid)) {
            //不是主持
            if (activity.mUserInfo.userid.equals(userid)) {
                //是我自己
                activity.showXiaMaiApplyTip();
            } else {
                activity.showUserInfo(userid, null, false);
            }
        } else {
            //主持是空，是点击进入麦位管理
            activity.showMaiWeiManage(activity.voiceUserViewControl.getMaiWeiInfo());
        }
    }

    @Override
    public void onCancelApply() {
        super.onCancelApply();
        //取消申请
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendMicCancel(activity.mUserInfo.usernumber);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMicCancel(activity.mUserInfo.usernumber);
        }
    }

    @Override
    public void onApplyMic() {
        super.onApplyMic();
        if (RoomService.isServiceRunning()) {
            // Unlike the order view, this request carries no seat position, only the number,
            // nickname and gender.
            RoomService.getInstance().sendMicApply(activity.mUserInfo.usernumber, activity.mUserInfo.nickname, activity.mUserInfo.gender);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMicApply(activity.mUserInfo.usernumber, activity.mUserInfo.nickname, activity.mUserInfo.gender);
        }
    }

    @Override
    public void onMarryStart() {
        super.onMarryStart();
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendMarryStart();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMarryStart();
        }
    }

    @Override
    public void onMarryNext() {
        super.onMarryNext();
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendMarryNext();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMarryNext();
        }
    }

    @Override
    public void onMarryFinish() {
        // There is no base handler call here; the finish command is sent straight to each
        // available channel.
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendMarryFinish();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMarryFinish();
        }
    }

    @Override
    public void onMarryRefresh() {
        super.onMarryRefresh();
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendMarryRefresh();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMarryRefresh();
        }
    }

    @Override
    public void onViewResized() {
        super.onViewResized();
        // After a resize the activity recomputes the maximum height of the message area.
        activity.resizeMsgMaxHeight();
    }

    @Override
    public void onSeatStateChanged(boolean isOpen) {
        super.onSeatStateChanged(isOpen);
        activity.bottomIconView.setMicOpen(isOpen);
        //开关麦都不静音自己
        if (isOpen) {
            activity.muteSelf(false);

            // Reopening the seat asks for the mic again only if the control still reports the mic
            // closed and the view reports it is waiting for the mic; reopening while not waiting
            // sends nothing.
            if (activity.voiceUserViewControl.isMicClosed()) {
                //之前是闭麦状态
                if (activity.voiceMarryView.isWaitingMic()) {
                    //在排麦中，则请求上麦
                    if (RoomService.isServiceRunning()) {
                        // This is the same two-channel send as onRequestUpMic below.
                        RoomService.getInstance().sendUpMicRequest();
                    }
                    if (activity.roomConnectHelper != null) {
                        activity.roomConnectHelper.sendUpMicRequest();
                    }
                }
            }

        } else {
            activity.muteSelf(false);
        }
    }

    @Override
    public void onIndexClick(int index) {
        super.onIndexClick(index);
        activity.showClearConfirm(index);
    }

    @Override
    public void onRequestUpMic() {
        super.onRequestUpMic();
        //申请上麦
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendUpMicRequest();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendUpMicRequest();
        }
    }

    @Override
    public void onMuteChanged(boolean toMute) {
        super.onMuteChanged(toMute);
        if (toMute) {
            activity.muteSelf(false);
        }
    }

    @Override
    public void onSeatClick(String userid, boolean isOpen, boolean isMute, int index) {
        super.onSeatClick(userid, isOpen, isMute, index);
        // Unlike the other seat-view listeners, this one runs the base seat handler before
        // onUserClickCheck.
        activity.onUserClickCheck(userid, isOpen, isMute, index);
    }

    @Override
    public void onMarryChoose(String userid) {
        super.onMarryChoose(userid);
        if (RoomService.isServiceRunning()) {
            // The chosen user's id is passed as given to each available channel.
            RoomService.getInstance().sendMarryChoose(userid);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMarryChoose(userid);
        }

    }

    @Override
    public void onStatusChanged(VoiceMarryStatus voiceMarryStatus) {
        super.onStatusChanged(voiceMarryStatus);
        // The mic button is refreshed only when the status says the wait display is hidden;
        // otherwise the bottom icon is left as it is.
        if (!voiceMarryStatus.canShowWait) {
            // The value starts as closed, so when useViewControl() is false the button shows the
            // mic as closed.
            boolean isOpen = false;

            if (activity.useViewControl()) {
                isOpen = activity.voiceUserViewControl.isMicOpen();
            }

            // The first argument is always 0 here; the open flag comes from the seat control or
            // stays false.
            activity.bottomIconView.updateMicButton(0, isOpen);
        }
    }
}
