/*
 * Connects the voice marriage seat view to the room. Seat and PK clicks go to the
 * AudioPushActivity. Mic apply and cancel, round control (start, next, public result, end), ready
 * and choice each become a message sent through RoomService when its service is running and
 * through roomConnectHelper when it is set, with the two checks separate. Mute changes update the
 * bottom bar and the audio, and a mute also reports ready when the user is on a mic and the view
 * allows speaking. A status that disallows the wait display resets the bottom bar's mic wait
 * count.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.audio.userview.VoiceMarryView;
import com.bratetix.commonapp.module.room.extra.audio.userview.control.VoiceMarryStatus;

import lib.util.StringUtil;

class VoiceMarryViewListener extends VoiceMarryView.UserActionListener {

    final AudioPushActivity pushActivity;

    VoiceMarryViewListener(AudioPushActivity pushActivity) {
        this.pushActivity = pushActivity;
    }

    @Override
    public void onSeatClick(String id, String kongUserAvaStr) {
        super.onSeatClick(id, kongUserAvaStr);
        // A non-empty id equal to the current user's id offers the leave-mic prompt. Another id
        // opens the profile, and a null or empty id opens management of the selected seat.
        if (!StringUtil.isEmptyOrNull(id)) {
            //有人
            //显示个人信息
            if (pushActivity.mUserInfo.userid.equals(id)) {
                //申请下麦
                pushActivity.showXiaMaiApplyTip();
            } else {
                pushActivity.showUserInfo(id, null, false);
            }
        } else {
            //空座位
            //去管理
            pushActivity.showMaiWeiManage(pushActivity.voiceUserViewControl.getSelectedSeat());
        }
    }

    @Override
    public void onCancelMicClick() {
        super.onCancelMicClick();
        // Cancelling sends only the user's number.
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendMicCancel(pushActivity.mUserInfo.usernumber);
        }
        if (pushActivity.roomConnectHelper != null) {
            pushActivity.roomConnectHelper.sendMicCancel(pushActivity.mUserInfo.usernumber);
        }
    }

    @Override
    public void onApplyMicClick() {
        super.onApplyMicClick();
        if (RoomService.isServiceRunning()) {
            // Unlike the order view's apply, this one sends no seat, only the number, nickname and
            // gender.
            RoomService.getInstance().sendMicApply(pushActivity.mUserInfo.usernumber, pushActivity.mUserInfo.nickname, pushActivity.mUserInfo.gender);
        }
        if (pushActivity.roomConnectHelper != null) {
            pushActivity.roomConnectHelper.sendMicApply(pushActivity.mUserInfo.usernumber, pushActivity.mUserInfo.nickname, pushActivity.mUserInfo.gender);
        }
    }

    @Override
    public void onMarryNextClick() {
        super.onMarryNextClick();
        // Next, public result and end carry no arguments, so the receiving side must know the
        // current round from its own state.
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendMarryNext();
        }
        if (pushActivity.roomConnectHelper != null) {
            pushActivity.roomConnectHelper.sendMarryNext();
        }
    }

    @Override
    public void onPublicResultClick() {
        super.onPublicResultClick();
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendPublicResult();
        }
        if (pushActivity.roomConnectHelper != null) {
            pushActivity.roomConnectHelper.sendPublicResult();
        }
    }

    @Override
    public void onStartMarryClick() {
        // Here the base handler is not called before the start message goes out.
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendStartMarry();
        }
        if (pushActivity.roomConnectHelper != null) {
            pushActivity.roomConnectHelper.sendStartMarry();
        }
    }

    @Override
    public void onMarryEndClick() {
        super.onMarryEndClick();
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendMarryEnd();
        }
        if (pushActivity.roomConnectHelper != null) {
            pushActivity.roomConnectHelper.sendMarryEnd();
        }
    }

    @Override
    public void onResizeMsg() {
        super.onResizeMsg();
        // The activity recalculates the message list's maximum height when the marriage view asks
        // for it.
        pushActivity.resizeMsgMaxHeight();
    }

    @Override
    public void onMuteChanged(boolean isMute) {
        super.onMuteChanged(isMute);
        pushActivity.bottomIconView.updateVoiceState(isMute);
        // Muting while on a mic, with the view allowing speech, sends the same ready message as
        // the ready button. Unmuting sends nothing.
        if (isMute) {
            pushActivity.muteSelf(false);
            if (pushActivity.voiceUserViewControl.isSelfOnMic()
                    && pushActivity.voiceMarryView.canSpeak()) {
                if (RoomService.isServiceRunning()) {
                    RoomService.getInstance().sendMarryReady();
                }
                if (pushActivity.roomConnectHelper != null) {
                    pushActivity.roomConnectHelper.sendMarryReady();
                }
            }
        } else {
            pushActivity.unMuteSelf();
        }
    }

    @Override
    public void onClearClick(int outSetNumber) {
        super.onClearClick(outSetNumber);
        // The seat number goes unchanged to the activity's clear confirmation.
        pushActivity.showClearConfirm(outSetNumber);
    }

    @Override
    public void onMarryReadyClick() {
        super.onMarryReadyClick();
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendMarryReady();
        }
        if (pushActivity.roomConnectHelper != null) {
            pushActivity.roomConnectHelper.sendMarryReady();
        }
    }

    @Override
    public void onLockChanged(boolean isLocked) {
        super.onLockChanged(isLocked);
        if (isLocked) {
            // Only locking changes audio, through muteSelf(false).
            pushActivity.muteSelf(false);
        }
    }

    @Override
    public void onPkUserClick(String pkID, boolean isBlue, boolean isOwn, int pinshu) {
        // The base handler runs first here, and then comes the same seat click check the other PK
        // listeners use.
        super.onPkUserClick(pkID, isBlue, isOwn, pinshu);
        pushActivity.onUserClickCheck(pkID, isBlue, isOwn, pinshu);
    }

    @Override
    public void onMarryChoose(String id) {
        super.onMarryChoose(id);
        // The chosen id is sent unchanged on each available channel.
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendMarryChoose(id);
        }
        if (pushActivity.roomConnectHelper != null) {
            pushActivity.roomConnectHelper.sendMarryChoose(id);
        }
    }

    @Override
    public void onStatusChanged(VoiceMarryStatus voiceMarryStatus) {
        super.onStatusChanged(voiceMarryStatus);
        // Statuses that allow the wait display leave the bottom bar untouched.
        if (!voiceMarryStatus.canShowWait) {
            boolean show = false;
            // The second argument is true only when view control is in use and the seat control
            // reports mic waits; otherwise it is false.
            if (pushActivity.useViewControl()) {
                show = pushActivity.voiceUserViewControl.hasMicWait();
            }
            pushActivity.bottomIconView.setMicWaitCount(0, show);
        }
    }
}
