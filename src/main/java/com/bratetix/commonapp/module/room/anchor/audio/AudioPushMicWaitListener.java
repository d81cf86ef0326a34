/*
 * Relays the host's answer to a mic wait request to the room's channels. Agree and refuse each go
 * to RoomService when running and to roomConnectHelper when set; no room number is passed.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;

class AudioPushMicWaitListener extends MicWaitUserRL.Listener {


    final AudioPushActivity activity;

    AudioPushMicWaitListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAgree(String userid) {
        super.onAgree(userid);
        // Both channels are checked separately, so the answer can go out twice or not at all.
        if (RoomService.isRunning()) {
            RoomService.getInstance().agreeMicWait(userid);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.agreeMicWait(userid);
        }
    }

    @Override
    public void onRefuse(String userid) {
        super.onRefuse(userid);
        // Refusal takes the same path as agreement, with refuseMicWait.
        if (RoomService.isRunning()) {
            RoomService.getInstance().refuseMicWait(userid);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.refuseMicWait(userid);
        }
    }
}
