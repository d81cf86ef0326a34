/*
 * Forwards the block list's remove action to the room backends, with the activity's room number
 * and the released user id.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomuser.adminuser.BlackUserRL;

class BlackUserActionListener extends BlackUserRL.BlackUserListener {
    final AudioPullActivity activity;

    BlackUserActionListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRemoveBlack(String userid) {
        super.onRemoveBlack(userid);
        // RoomService and roomConnectHelper are checked separately, so either, both or neither may
        // get the request.
        if (RoomService.isRunning()) {
            RoomService.getInstance().removeBlack(activity.mRoomNumber, userid);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.removeBlack(activity.mRoomNumber, userid);
        }
    }

}
