/*
 * Opens the user info view for a user picked from the room list view, passing userid and null as
 * the second argument.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.widget.view.roomlqadv.RoomLQAdvListView;

class LqAdvListListener extends RoomLQAdvListView.SelectListener {
    private final FullScreenPushActivity activity;

    LqAdvListListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void select(String userid) {
        super.select(userid);
        activity.showUserInfo(userid, null);

    }
}
