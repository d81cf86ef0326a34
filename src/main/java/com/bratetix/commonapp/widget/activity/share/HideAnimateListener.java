/*
 * Holds the screen it is built with and calls finish on it only when the animation ends, so the
 * screen stays open until the slide-down has played out.
 */
package com.bratetix.commonapp.widget.activity.share;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Closes the share sheet's screen once its slide-down ends.
 */
class HideAnimateListener extends AnimatorListenerAdapter {
    final ShareChooseActivity activity;

    HideAnimateListener(ShareChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.finish();
    }
}
