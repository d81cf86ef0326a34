/*
 * Handles seat and host-seat clicks from an AudioUserView: occupied seats open a profile, the
 * user's own host seat offers the leave-mic prompt, and empty seats open seat management on the
 * AudioPushActivity.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.widget.view.audioroom.AudioUserView;

import lib.util.StringUtil;

class AudioUserViewListener extends AudioUserView.UserActionListener {

    final AudioPushActivity pushActivity;

    AudioUserViewListener(AudioPushActivity pushActivity) {
        this.pushActivity = pushActivity;
    }

    @Override
    public void onSeatClick(String userID, String name, String number) {
        super.onSeatClick(userID, name, number);

        // A null or empty id and the placeholder ids "-" and "--" all count as an empty seat, and
        // the seat number from the view goes to seat management. An occupied seat passes its name
        // and true to showUserInfo.
        if (StringUtil.isEmptyOrNull(userID) || "-".equals(userID) || "--".equals(userID)) {
            //空座位,去管理
            pushActivity.showMaiWeiManage(number);
        } else {
            //有人
            //显示个人信息
            pushActivity.showUserInfo(userID, name, true);
        }
    }

    @Override
    public void onZhuChiClick() {
        super.onZhuChiClick();
        // With nobody in the host seat, seat management opens for the fixed seat "8" rather than
        // for a selected seat.
        if (pushActivity.audioUserView.hasZhuChiUser()) {
            if (pushActivity.mUserInfo.userid.equals(pushActivity.audioUserView.getZhuChiUserid())) {
                //是自己
                //申请下麦
                pushActivity.showXiaMaiApplyTip();
            } else {
                //是别人
                //查看资料
                pushActivity.showUserInfo(pushActivity.audioUserView.getZhuChiUserid(), null, false);
            }
        } else {
            //去管理
            pushActivity.showMaiWeiManage("8");
        }
    }
}
