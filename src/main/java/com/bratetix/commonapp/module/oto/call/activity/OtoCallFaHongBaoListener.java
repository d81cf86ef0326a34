/*
 * Sends a red packet from the call screen through two room channels: the running RoomService and
 * the activity's roomConnectHelper. Each channel is checked on its own. When both are available
 * the request goes out on both, and when neither is available nothing is sent.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;

class OtoCallFaHongBaoListener extends FaHongBaoRL.FaHongBaoListener {
    final OtoCallActivity activity;

    OtoCallFaHongBaoListener(OtoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFaHongBao(String gift, String num, boolean isDiamondType, String hbInfo) {
        super.onFaHongBao(gift, num, isDiamondType, hbInfo);
        if (RoomService.isServiceRunning()) {
            // The diamond flag travels as the string "1" for true or "0" for false; the same
            // encoding is used on both channels.
            RoomService.getInstance().sendRedPacket(activity.mRoomNumber, num, gift, isDiamondType ? "1" : "0", hbInfo);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendRedPacket(activity.mRoomNumber, num, gift, isDiamondType ? "1" : "0", hbInfo);
        }
    }
}
