/*
 * Forwards seat-panel events from AudioAUserView to the owning AudioPullActivity and keeps no
 * state beyond that activity reference. Clicks on the host slot, a seat or an index go to the
 * activity's user-info, seat-management or clear-confirm dialogs. Seat-state changes update the
 * bottom mic icon and call muteSelf(false), and mute changes may call it too.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;

import lib.util.StringUtil;

class AudioUserViewListener extends AudioAUserView.UserActionListener {

    final AudioPullActivity activity;

    AudioUserViewListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onZhuChiClick(String userid, String usernumber) {
        if (!StringUtil.isEmptyOrNull(userid)) {
            //不是主持
            if (activity.mUserInfo.userid.equals(userid)) {
                //是我自己

                //是否有麦位
                if (activity.audioAUserView.isSeatEnabled() && activity.mRoomNumber.equals(activity.mUserInfo.usernumber)) {
                    // Your own profile opens only when seats are enabled and the room number
                    // equals your own user number; in any other room the showXiaMaiApplyTip prompt
                    // appears instead.
                    activity.showUserInfo(userid, null, false);
                } else {
                    //没有麦位
                    activity.showXiaMaiApplyTip();
                }
            } else {
                activity.showUserInfo(userid, null, false);
            }
        } else {
            //主持是空，是点击进入麦位管理
            activity.showMaiWeiManage(activity.voiceUserViewControl.getMaiWeiInfo());
        }
    }

    @Override
    public void onSeatStateChanged(boolean hasSeat) {
        super.onSeatStateChanged(hasSeat);
        activity.bottomIconView.setMicOpen(hasSeat);
        //开关麦都不静音自己
        if (hasSeat) {
            activity.muteSelf(false);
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
    public void onMuteChanged(boolean toMute) {
        super.onMuteChanged(toMute);
        // Only a change to muted does anything more; an unmute stops at the base handler.
        if (toMute) {
            activity.muteSelf(false);
        }
    }

    @Override
    public void onSeatClick(String userid, boolean isOpen, boolean isMute, int index) {
        activity.onUserClickCheck(userid, isOpen, isMute, index);
    }
}
