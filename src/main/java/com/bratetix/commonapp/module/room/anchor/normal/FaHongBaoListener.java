/*
 * Sends the parameters chosen in the FaHongBaoRL send form through the running RoomService and,
 * separately, through a non-null roomConnectHelper.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;

class FaHongBaoListener extends FaHongBaoRL.Listener {
    final FullScreenPushActivity activity;

    FaHongBaoListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSend(String type, String count, boolean key, String pwd) {
        super.onSend(type, count, key, pwd);
        if (RoomService.isServiceRunning()) {
            // The key flag becomes "1" when true and "0" when false. The count is passed before
            // the type, the reverse of the order in onSend.
            RoomService.getInstance().sendHongBao(activity.mRoomNumber, count, type, (key ? "1" : "0"), pwd);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendHongBao(activity.mRoomNumber, count, type, (key ? "1" : "0"), pwd);
        }
    }
}
