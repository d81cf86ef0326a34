/*
 * Handles the two buttons of the receive-call view. Hang-up marks the call as ended by this side,
 * sends a reject on each available room channel, and closes the screen. Answer acts only once
 * mRemoteUser is known: it stops the background music, then sends an accept followed by a mic-link
 * apply on each channel.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.oto.call.view.ReceiveCallView;

class OtoReceiveHangUpListener implements ReceiveCallView.ReceiveListener {
    final OtoReceiveActivity activity;

    OtoReceiveHangUpListener(OtoReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHangUp() {
        // Set first, so it is already true when finish() runs below.
        activity.isSelfHungUp = true;
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendOtoAgreeReject();
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendOtoAgreeReject();
        }
        // Closes the screen even when no channel was available to carry the reject.
        activity.finish();
    }

    @Override
    public void onAnswer() {
        // With no remote user yet, tapping answer does nothing and the screen stays on the
        // incoming call.
        if (activity.mRemoteUser != null) {
            activity.stopBGM();
            if (RoomService.isServiceRunning()) {
                RoomService.getInstance().sendOtoAgreeAccept();
                // The accept goes out before the apply on each channel; the apply uses the remote
                // user's haoma and mRemoteId.
                RoomService.getInstance().sendLianMaiApply(activity.mRoomNumber, activity.mRemoteUser.haoma, activity.mRemoteId);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendOtoAgreeAccept();
                activity.roomConnectHelper.sendLianMaiApply(activity.mRoomNumber, activity.mRemoteUser.haoma, activity.mRemoteId);
            }
        }
    }
}
