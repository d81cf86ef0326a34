/*
 * Turns seat, host-seat, mute, lock and index actions from an AudioAUserView into calls on the
 * owning AudioPushActivity. All the room state these handlers read (current user, room number,
 * seat control, views) lives on that activity, and the only field here is the reference to it.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;

import lib.util.StringUtil;

class AudioAUserViewListener extends AudioAUserView.UserActionListener {
    final AudioPushActivity pushActivity;

    AudioAUserViewListener(AudioPushActivity pushActivity) {
        this.pushActivity = pushActivity;
    }

    @Override
    public void onZhuChiClick(String userid, String name) {

        //有人
        if (!StringUtil.isEmptyOrNull(userid)) {
            // Own host seat: the profile opens only when the view reports the user holds the host
            // seat and the room number equals the user's own number; otherwise the leave-mic
            // prompt appears. A null or empty id goes to seat management for the seat the seat
            // control reports as selected.
            if (pushActivity.mUserInfo.userid.equals(userid)) {
                //是自己

                if (pushActivity.audioAUserView.isSelfZhuChi()
                        && pushActivity.mRoomNumber.equals(pushActivity.mUserInfo.usernumber)) {
                    pushActivity.showUserInfo(userid, null, false);
                } else {
                    //申请下麦
                    pushActivity.showXiaMaiApplyTip();
                }
            } else {
                //是别人
                //查看资料
                pushActivity.showUserInfo(userid, null, false);
            }
        } else {
            //空座位,去管理
            pushActivity.showMaiWeiManage(pushActivity.voiceUserViewControl.getSelectedSeat());
        }
    }

    @Override
    public void onMuteChanged(boolean isMute) {
        // The base handler runs before the bottom bar and the audio are updated.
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
    public void onIndexClick(int index) {
        // The clicked index goes to the same clear confirmation that the other views' clear
        // buttons use.
        super.onIndexClick(index);
        pushActivity.showClearConfirm(index);
    }

    /**
     * Locking calls muteSelf(false); unlocking leaves the audio state unchanged.
     */
    public void onLockChanged(boolean isLocked) {
        if (isLocked) {
            pushActivity.muteSelf(false);
        }
    }

    @Override
    public void onSeatClick(String userid, boolean isLock, boolean isMute, int index) {
        // Lock, mute and index are passed through unchanged, so the activity decides what the
        // click does.
        pushActivity.onUserClickCheck(userid, isLock, isMute, index);
    }
}
