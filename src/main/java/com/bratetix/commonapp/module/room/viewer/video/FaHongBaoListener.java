/*
 * Sends a red packet built in FaHongBaoRL through roomConnectHelper for the current room. Nothing
 * is sent when the helper is null.
 */
package com.bratetix.commonapp.module.room.viewer.video;

import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;

class FaHongBaoListener extends FaHongBaoRL.FaHongBaoActionListener {

    private final VideoRoomActivity activity;

    FaHongBaoListener(VideoRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSendRedPacket(String coin, String count, boolean isPT, String word) {
        super.onSendRedPacket(coin, count, isPT, word);
        if (activity.roomConnectHelper != null) {
            // Argument order differs from the callback: count comes before coin, and isPT is
            // encoded as "1" or "0".
            activity.roomConnectHelper.sendRedPacket(activity.mRoomNumber, count, coin, isPT ? "1" : "0", word);
        }
    }
}
