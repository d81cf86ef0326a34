/*
 * Passes a send request from FaHongBaoRL to the room's channels for activity.mRoomNumber,
 * RoomService when running and roomConnectHelper when set.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.redpack.FaHongBaoRL;

class AudioPushFaHongBaoListener extends FaHongBaoRL.Listener {

    final AudioPushActivity activity;

    AudioPushFaHongBaoListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFaHongBao(String uid, String number, boolean islucky, String word) {
        super.onFaHongBao(uid, number, islucky, word);
        if (RoomService.isRunning()) {
            // islucky is sent as the string "1" or "0", and number is passed before uid, the
            // reverse of the callback's order; both calls use the same arguments.
            RoomService.getInstance().sendHongBao(activity.mRoomNumber, number, uid, islucky ? "1" : "0", word);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendHongBao(activity.mRoomNumber, number, uid, islucky ? "1" : "0", word);
        }
    }
}
