/*
 * Extends AnimatorListenerAdapter, so only onAnimationEnd needs overriding. Finishing there,
 * rather than at the start, lets the slide-out play fully before the activity closes, and a
 * cancelled animation also ends here.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Closes the half screen once its slide-out animation ends. */
class TagChooseListener extends AnimatorListenerAdapter {
    private final KaiShouHuHalfActivity activity;

    TagChooseListener(KaiShouHuHalfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.finish();
    }
}
