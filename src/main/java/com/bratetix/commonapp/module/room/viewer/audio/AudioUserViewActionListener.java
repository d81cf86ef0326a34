/*
 * Turns taps on the audio room's seat view into screens on the activity: an empty seat opens seat
 * management, the local user's own seat opens the XiaMai tip, and anyone else opens a user card.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.widget.view.audioroom.AudioUserView;

import lib.util.StringUtil;

class AudioUserViewActionListener extends AudioUserView.AudioUserListener {
    final AudioPullActivity activity;

    AudioUserViewActionListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMicUserClick(String userid, String micindex, String userNumber) {
        super.onMicUserClick(userid, micindex, userNumber);
        // A null, empty, "-" or "--" user id marks an unoccupied seat, so userid is only
        // dereferenced in the else branch.
        if (StringUtil.isEmptyOrNull(userid) || "-".equals(userid) || "--".equals(userid)) {
            activity.showMaiWeiManage(userNumber);
        } else {
            if (userid.equals(activity.mUserInfo.userid)) {
                activity.showXiaMaiApplyTip();
            } else {
                activity.showUserInfo(userid, micindex, true);
            }
        }
    }

    @Override
    public void onZhuChiClick() {
        super.onZhuChiClick();
        // With no ZhuChi present, management opens with the fixed user number "8"; calling equals
        // on the local user's id means a null ZhuChi id just compares false.
        if (activity.audioUserView.hasZhuChi()) {
            if (activity.mUserInfo.userid.equals(activity.audioUserView.getZhuChiUserid())) {
                activity.showXiaMaiApplyTip();
            } else {
                activity.showUserInfo(activity.audioUserView.getZhuChiUserid(), null, false);
            }
        } else {
            activity.showMaiWeiManage("8");
        }
    }
}
