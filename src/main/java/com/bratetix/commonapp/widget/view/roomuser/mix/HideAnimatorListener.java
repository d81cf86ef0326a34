/*
 * Animator listener for the mixed user panel's slide-down: when the animation ends it calls
 * dismiss, so the panel is removed only after the motion finishes.
 */
package com.bratetix.commonapp.widget.view.roomuser.mix;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends the panel once its slide-down is over.
 */
class HideAnimatorListener extends AnimatorListenerAdapter {
    final MixUserListView view;

    HideAnimatorListener(MixUserListView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.dismiss();
    }
}
