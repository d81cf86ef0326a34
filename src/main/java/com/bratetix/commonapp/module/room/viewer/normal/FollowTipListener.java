/*
 * Bridges the follow tip view's callbacks to the activity. Following calls focusRoomer with the
 * owner's userid and nickname from mRoomInfo plus mRoomNumber, and hiding calls hideFollowTip.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.followtip.RoomFollowTipView;

class FollowTipListener extends RoomFollowTipView.FollowTipCallback {
    final FullScreenPullActivity activity;

    FollowTipListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFollow() {
        super.onFollow();
        this.activity.focusRoomer(this.activity.mRoomInfo.userid, this.activity.mRoomNumber, this.activity.mRoomInfo.nickname);
    }

    @Override
    public void onHide() {
        super.onHide();
        this.activity.hideFollowTip();
    }
}
