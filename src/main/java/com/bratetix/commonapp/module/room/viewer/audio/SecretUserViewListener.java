/*
 * Relays SecretUserView events to AudioPullActivity. Mute and seat-state changes adjust the mic
 * icon and the local mute, and seat clicks open the card of the clicked user.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.extra.audio.userview.SecretUserView;

import lib.util.StringUtil;

class SecretUserViewListener extends SecretUserView.Listener {

    final AudioPullActivity activity;

    SecretUserViewListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMuteChanged(boolean toMute) {
        super.onMuteChanged(toMute);
        if (toMute) {
            activity.muteSelf(false);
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
    public void onSeatClick(String userid, boolean isOpen, boolean isMute, int index) {
        // A click on an empty seat (null or empty userid) is ignored; there is no seat-management
        // fallback here.
        if (!StringUtil.isEmptyOrNull(userid)) {
            if (userid.equals(activity.mUserInfo.userid)) {
                //是我自己
                activity.showUserInfo(userid, null, false);
            } else {
                // Another user's card also gets the number that voiceUserViewControl maps from
                // their userid, while your own card passes null.
                activity.showUserInfo(userid, activity.voiceUserViewControl.getNumberByUserId(userid), false);
            }
        }
    }
}
