/*
 * Forwards a removal from the black list view to both of the activity's room channels, after the
 * parent handler runs.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;

class BlackUserListener extends BlackUserRL.Listener {
    final FullScreenPushActivity activity;

    BlackUserListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRemoveBlack(String userid) {
        super.onRemoveBlack(userid);
        // The service and the helper are checked separately, so the same removal can go out twice
        // or not at all.
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().removeBlack(activity.mRoomNumber, userid);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.removeBlack(activity.mRoomNumber, userid);
        }
    }
}
