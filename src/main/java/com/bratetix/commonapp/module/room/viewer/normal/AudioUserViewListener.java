/*
 * Routes clicks and seat events from an AudioAUserView back into the owning
 * FullScreenPullActivity. A click on an occupied slot first checks whether the slot holds the
 * current user (mUserInfo.userid). If so, showXiaMaiApplyTip is shown; if not, that user's info or
 * mic menu opens. A click on an empty slot opens showMaiWeiManage. Seat changes switch the
 * activity between playing video and running RTC, and turn the pager off or on.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;

import lib.util.StringUtil;

class AudioUserViewListener extends AudioAUserView.UserActionListener {
    private final FullScreenPullActivity activity;

    AudioUserViewListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    /**
     * An empty or null userid means the ZhuChi slot is free, so the manage menu is keyed by
     * AudioAUserView.zhuChiIndexText rather than by a numeric seat index.
     */
    @Override
    public void onZhuChiClick(String userid, String headpic) {
        if (!StringUtil.isEmptyOrNull(userid)) {
            if (activity.mUserInfo.userid.equals(userid)) {
                activity.showXiaMaiApplyTip();
            } else {
                activity.showUserInfo(userid, null, false);
            }
        } else {
            activity.showMaiWeiManage(AudioAUserView.zhuChiIndexText);
        }
    }

    /**
     * Only non-ZhuChi users mirror the seat state onto the bottom bar. Taking a seat stops video
     * before RTC starts, and leaving a seat stops RTC before video restarts, so each switch tears
     * one down before bringing up the other.
     */
    @Override
    public void onSeatStateChanged(boolean on_seat) {
        super.onSeatStateChanged(on_seat);
        if (!activity.mIsZhuChi) {
            activity.bottomIconView.setOnMic(on_seat);
        }
        if (on_seat) {
            activity.stopVideo();
            // In a LuanDou PK the RTC channel joins both room numbers. For example, left 1001 and
            // right 2002 give "1001pk2002". Otherwise the activity's own mRoomNumber is used.
            if (activity.isLuanDouPk()) {
                activity.startRTC(activity.mTeamPkStartInfo.left_roomnumber + "pk" + activity.mTeamPkStartInfo.right_roomnumber);
            } else {
                activity.startRTC(activity.mRoomNumber);
            }
            // muteSelf runs right after RTC starts, and the pager stays disabled while the user is
            // seated.
            activity.muteSelf();
            activity.enablePager(false);
        } else {
            activity.stopRTC();
            activity.startVideo();
            activity.enablePager(true);
        }
    }

    /**
     * Only a mute is forwarded to the activity; an unmute does nothing here beyond the super call.
     */
    @Override
    public void onMuteChanged(boolean mute) {
        super.onMuteChanged(mute);
        if (mute) {
            activity.muteSelf();
        }
    }

    /**
     * The seat index is turned into a string for showMaiWeiManage, so seat 3 is passed as "3".
     */
    @Override
    public void onSeatClick(String userid, boolean isFree, boolean isCurrentSeat, int index) {
        if (!StringUtil.isEmptyOrNull(userid)) {
            if (userid.equals(activity.mUserInfo.userid)) {
                activity.showXiaMaiApplyTip();
            } else {
                activity.showMicUser(userid, isFree, isCurrentSeat, index);
            }
        } else {
            activity.showMaiWeiManage(String.valueOf(index));
        }
    }
}
