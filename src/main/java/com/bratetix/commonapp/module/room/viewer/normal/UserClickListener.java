/*
 * Forwards a user picked in a RoomLQAdvListView to the full-screen activity, which opens that
 * user's info after the base select has run.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roomlqadv.RoomLQAdvListView;

class UserClickListener extends RoomLQAdvListView.SelectListener {
    final FullScreenPullActivity activity;

    UserClickListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void select(String item) {
        super.select(item);
        this.activity.showUserInfo(item, null);
    }
}
