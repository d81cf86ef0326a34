/*
 * Sends removal of a user from the black list to RoomService and to the activity's
 * roomConnectHelper, each only when available.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;

class AudioPushBlackUserListener extends BlackUserRL.Listener {


    final AudioPushActivity activity;

    AudioPushBlackUserListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRemoveBlack(String userid) {
        super.onRemoveBlack(userid);
        // Removal is sent as toggleBlack, the same call AudioPushAdminListener.onBlack makes.
        if (RoomService.isRunning()) {
            RoomService.getInstance().toggleBlack(activity.mRoomNumber, userid);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.toggleBlack(activity.mRoomNumber, userid);
        }
    }
}
