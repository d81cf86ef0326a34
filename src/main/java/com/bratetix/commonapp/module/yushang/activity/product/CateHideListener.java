/*
 * Sets FaBuActivity's cateChooseRL to GONE when the animation it listens to ends, by writing to
 * the activity's field directly.
 */
package com.bratetix.commonapp.module.yushang.activity.product;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Once the category sheet has slid down, its cover goes away; showing it again clears the hiding
 * flag.
 */
class CateHideListener extends AnimatorListenerAdapter {
    final FaBuActivity activity;

    CateHideListener(FaBuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android also calls onAnimationEnd after a cancel, so a cancelled animation still leaves
        // the view gone.
        activity.cateChooseRL.setVisibility(View.GONE);
    }
}
