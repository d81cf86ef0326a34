/*
 * Sends the red pack filled in on FaHongBaoRL to the room backends for the current room, passing
 * type, amount and count through as strings.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;

class FaHongBaoActionListener extends FaHongBaoRL.FaHongBaoListener {
    final AudioPullActivity activity;

    FaHongBaoActionListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendRedPack(String type, String money, boolean randomMoney, String count) {
        super.onSendRedPack(type, money, randomMoney, count);
        if (RoomService.isRunning()) {
            // The backends take money before type, and randomMoney is encoded as "1" for true and
            // "0" for false; each backend is checked separately.
            RoomService.getInstance().sendRedPack(activity.mRoomNumber, money, type, randomMoney ? "1" : "0", count);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendRedPack(activity.mRoomNumber, money, type, randomMoney ? "1" : "0", count);
        }
    }
}
