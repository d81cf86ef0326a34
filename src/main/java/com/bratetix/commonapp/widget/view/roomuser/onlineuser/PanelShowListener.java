/*
 * Runs when the slide-in animation ends and calls the panel listener's onOpen, so the listener is
 * told only once the panel is fully in place; without a listener it does nothing.
 */
package com.bratetix.commonapp.widget.view.roomuser.onlineuser;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the slide-in ends the panel's listener is told it is open.
 */
class PanelShowListener extends AnimatorListenerAdapter {
    final AudioRoomUserListRL roomList;

    PanelShowListener(AudioRoomUserListRL rl) {
        roomList = rl;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (roomList.listener != null) {
            roomList.listener.onOpen();
        }
    }
}
