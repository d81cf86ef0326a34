/*
 * Handles opening a red pack in RedPackFramLayout by recording its id and requesting the open
 * through the activity's room channels.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.RedPackFramLayout;

class RedPackListener extends RedPackFramLayout.Listener {
    final FullScreenPushActivity activity;

    RedPackListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen(String hb_uid) {
        // hbUid is stored on the activity before either request is sent. The parent handler is not
        // called, and true is passed as the third argument on both channels.
        activity.hbUid = hb_uid;
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().openHongBao(activity.mRoomNumber, hb_uid, true);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.openHongBao(activity.mRoomNumber, hb_uid, true);
        }
    }
}
