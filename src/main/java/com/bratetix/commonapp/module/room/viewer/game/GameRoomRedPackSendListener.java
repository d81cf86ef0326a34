/*
 * Sends a red pack set up in FaHongBaoRL through roomConnectHelper, converting isSerial to the
 * string "1" or "0" and passing the total money as given.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;

class GameRoomRedPackSendListener extends FaHongBaoRL.FaHongBaoListener {
    final GameRoomActivity activity;

    GameRoomRedPackSendListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSend(String hbid, String hbname, boolean isSerial, String totalMoney) {
        super.onSend(hbid, hbname, isSerial, totalMoney);
        activity.roomConnectHelper.sendHongBao(activity.mRoomNumber, hbname, hbid, isSerial ? "1" : "0", totalMoney);
    }
}
