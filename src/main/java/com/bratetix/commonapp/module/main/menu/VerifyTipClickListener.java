/*
 * Finishing in onAnimationEnd lets the slide-out play in full before the screen goes; the listener
 * holds the activity until then.
 */
package com.bratetix.commonapp.module.main.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Closes the plus menu once its slide-out ends. */
class VerifyTipClickListener extends AnimatorListenerAdapter {
    final BottomMorePlusActivity activity;

    VerifyTipClickListener(BottomMorePlusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.finish();
    }
}
