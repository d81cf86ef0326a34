/*
 * Sends a red packet from the receive screen through RoomService when it is running and through
 * roomConnectHelper when it is set. The two checks are independent, so the request can go out on
 * both channels or on neither.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;

class OtoReceiveFaHongBaoListener extends FaHongBaoRL.FaHongBaoListener {
    final OtoReceiveActivity activity;

    OtoReceiveFaHongBaoListener(OtoReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFaHongBao(String gift, String num, boolean isDiamondType, String hbInfo) {
        super.onFaHongBao(gift, num, isDiamondType, hbInfo);
        if (RoomService.isServiceRunning()) {
            // The diamond flag is sent as the string "1" or "0".
            RoomService.getInstance().sendRedPacket(activity.mRoomNumber, num, gift, isDiamondType ? "1" : "0", hbInfo);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendRedPacket(activity.mRoomNumber, num, gift, isDiamondType ? "1" : "0", hbInfo);
        }
    }
}
