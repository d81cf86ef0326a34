/*
 * Restarts the second loop when its animator ends, with the next index.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.view;

import android.animation.Animator;

import com.bratetix.commonapp.util.AnimatorEndAdapter;

class SecondLoopAnimationEnd extends AnimatorEndAdapter {

    final LianMaiPkView pkView;

    SecondLoopAnimationEnd(LianMaiPkView pkView) {
        this.pkView = pkView;
    }

    @Override
    public void onAnimEnd(Animator animation) {
        // The index wraps within 1..secondCount: with a count of 4, index 4 gives 4 % 4 + 1 = 1. A
        // zero count throws.
        pkView.startSecondLoop(pkView.secondIndex % pkView.secondCount + 1, pkView.secondCount, 0);
    }
}
