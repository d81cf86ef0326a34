/*
 * Runs when the slide-out animation ends: hides the AudioRoomUserListRL first and then calls the
 * panel listener's onHide, so the listener sees the panel already hidden.
 */
package com.bratetix.commonapp.widget.view.roomuser.onlineuser;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the slide-out ends the panel is hidden and its listener told.
 */
class PanelHideListener extends AnimatorListenerAdapter {
    final AudioRoomUserListRL roomList;

    PanelHideListener(AudioRoomUserListRL rl) {
        roomList = rl;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        roomList.hide();
        if (roomList.listener != null) {
            roomList.listener.onHide();
        }
    }
}
