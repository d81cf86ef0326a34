/*
 * Holds the screen until the animation ends, then finishes it; only onAnimationEnd is overridden,
 * and Android also calls it after a cancel, so a cancelled slide closes the screen too.
 */
package com.bratetix.commonapp.module.message.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends the room message panel's slide-out by closing the screen.
 */
class HideAnimatorListener extends AnimatorListenerAdapter {
    final RoomMessageActivity activity;

    HideAnimatorListener(RoomMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.finish();
    }
}
