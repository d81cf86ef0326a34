/*
 * Forwards actions from a ShouHuModeView to the AudioPushActivity: the mixed user list, mute and
 * lock, seat clicks, clear and PK clicks. Seat clicks follow the same rule as the order and
 * marriage listeners: the user's own seat offers the leave-mic prompt, another seat opens a
 * profile, and an empty seat opens management of the selected seat.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.extra.audio.userview.ShouHuModeView;

import lib.util.StringUtil;

class ShouHuModeViewListener extends ShouHuModeView.UserActionListener {

    final AudioPushActivity pushActivity;

    ShouHuModeViewListener(AudioPushActivity pushActivity) {
        this.pushActivity = pushActivity;
    }

    @Override
    public void onMixUserListClick() {
        super.onMixUserListClick();
        // The list opens only if the activity has created it; otherwise the click does nothing.
        if (pushActivity.mixuserListView != null) {
            pushActivity.mixuserListView.openUserList(pushActivity.mRoomNumber);
        }
    }

    @Override
    public void onMuteChanged(boolean isMute) {
        super.onMuteChanged(isMute);
        pushActivity.bottomIconView.updateVoiceState(isMute);
        // The bottom icon shows isMute; each branch sets the matching audio state.
        if (isMute) {
            pushActivity.muteSelf(false);
        } else {
            pushActivity.unMuteSelf();
        }
    }

    @Override
    public void onSeatClick(String userID, String name) {
        // A null or empty id means the seat is empty.
        if (!StringUtil.isEmptyOrNull(userID)) {
            //有人
            //显示个人信息
            if (pushActivity.mUserInfo.userid.equals(userID)) {
                //申请下麦
                pushActivity.showXiaMaiApplyTip();
            } else {
                // Another user's seat opens the profile with no name and false.
                pushActivity.showUserInfo(userID, null, false);
            }
        } else {
            //空座位
            //去管理
            pushActivity.showMaiWeiManage(pushActivity.voiceUserViewControl.getSelectedSeat());
        }
    }

    @Override
    public void onClearClick(int outSetNumber) {
        super.onClearClick(outSetNumber);
        // The seat number goes unchanged to the activity's clear confirmation.
        pushActivity.showClearConfirm(outSetNumber);
    }

    @Override
    public void onLockChanged(boolean isLocked) {
        super.onLockChanged(isLocked);
        // Only locking changes audio, through muteSelf(false).
        if (isLocked) {
            pushActivity.muteSelf(false);
        }
    }

    @Override
    public void onPkUserClick(String pkID, boolean isBlue, boolean isOwn, int pinshu) {
        // The PK id, flags and count are passed by position to the activity's seat click check.
        pushActivity.onUserClickCheck(pkID, isBlue, isOwn, pinshu);
    }
}
