/*
 * Handles opening a red pack in ServiceRedPackFramLayout the same way as RedPackListener: it
 * records the id and requests the open through both room channels.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.ServiceRedPackFramLayout;

class ServiceRedPackListener extends ServiceRedPackFramLayout.Listener {
    final FullScreenPushActivity activity;

    ServiceRedPackListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpen(String hb_uid) {
        // The id is saved on the activity before the requests go out. The parent handler is not
        // called, and each channel receives true as its last argument.
        activity.hbUid = hb_uid;
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().openHongBao(activity.mRoomNumber, hb_uid, true);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.openHongBao(activity.mRoomNumber, hb_uid, true);
        }
    }
}
