/*
 * Relays ShouHuModeView events to AudioPullActivity. The user-list button opens the mixed user
 * list for the current room. A host-slot click opens a profile, the showXiaMaiApplyTip prompt or
 * seat management. Seat, index and mute events reuse the same activity handlers as the other
 * seat-view listeners.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.extra.audio.userview.ShouHuModeView;

import lib.util.StringUtil;

class ShouHuModeViewListener extends ShouHuModeView.Listener {

    final AudioPullActivity activity;

    ShouHuModeViewListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserListClick() {
        super.onUserListClick();
        // The list view may be absent, in which case the click is ignored.
        if (activity.mixuserListView != null) {
            activity.mixuserListView.openUserList(activity.mRoomNumber);
        }

    }

    @Override
    public void onSeatStateChanged(boolean isOpen) {
        super.onSeatStateChanged(isOpen);
        activity.bottomIconView.setMicOpen(isOpen);
        //开关麦都不静音自己
        if (isOpen) {
            activity.muteSelf(false);
        } else {
            activity.muteSelf(false);
        }
    }

    @Override
    public void onZhuChiClick(String userid, String userFace) {
        if (!StringUtil.isEmptyOrNull(userid)) {
            //不是主持
            if (activity.mUserInfo.userid.equals(userid)) {
                //是我自己
                activity.showXiaMaiApplyTip();
            } else {
                // Your own id shows the prompt without any seat check; any other non-empty id
                // opens that user's card with no number.
                activity.showUserInfo(userid, null, false);
            }
        } else {
            //主持是空，是点击进入麦位管理
            activity.showMaiWeiManage(activity.voiceUserViewControl.getMaiWeiInfo());
        }
    }

    @Override
    public void onIndexClick(int index) {
        super.onIndexClick(index);
        activity.showClearConfirm(index);
    }

    @Override
    public void onMuteChanged(boolean toMute) {
        super.onMuteChanged(toMute);
        // Only a change to muted acts; an unmute stops at the base handler.
        if (toMute) {
            activity.muteSelf(false);
        }
    }

    @Override
    public void onSeatClick(String userid, boolean isOpen, boolean isMute, int index) {
        activity.onUserClickCheck(userid, isOpen, isMute, index);
    }
}
