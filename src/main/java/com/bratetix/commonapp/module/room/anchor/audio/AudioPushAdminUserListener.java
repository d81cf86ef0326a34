/*
 * Sends removal of an admin, picked from the admin user list, to RoomService and to the activity's
 * roomConnectHelper, each only when available.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.AdminUserRL;

class AudioPushAdminUserListener extends AdminUserRL.Listener {


    final AudioPushActivity activity;

    AudioPushAdminUserListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRemoveAdmin(String userid) {
        super.onRemoveAdmin(userid);
        // Removal is sent as toggleAdmin, the same call AudioPushAdminListener.onAdmin makes.
        if (RoomService.isRunning()) {
            RoomService.getInstance().toggleAdmin(activity.mRoomNumber, userid);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.toggleAdmin(activity.mRoomNumber, userid);
        }
    }
}
