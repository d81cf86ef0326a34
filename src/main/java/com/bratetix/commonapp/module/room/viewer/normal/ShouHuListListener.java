/*
 * Opens user info (second argument null) for a tapped user in the shou hu list, and sends the open
 * button to the activity's toKaiShouHu.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuListView;

class ShouHuListListener extends ShouHuListView.ShouHuListListener {
    final FullScreenPullActivity activity;

    ShouHuListListener(FullScreenPullActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onUserClick(String userid) {
        super.onUserClick(userid);
        activity.showUserInfo(userid, null);
    }

    @Override
    public void onOpenClick() {
        super.onOpenClick();
        activity.toKaiShouHu();
    }
}
