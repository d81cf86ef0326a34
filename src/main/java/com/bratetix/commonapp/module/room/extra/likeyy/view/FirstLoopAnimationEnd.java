/*
 * Restarts the first loop when its animator ends, with the next index.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.view;

import android.animation.Animator;

import com.bratetix.commonapp.util.AnimatorEndAdapter;

class FirstLoopAnimationEnd extends AnimatorEndAdapter {

    final LianMaiPkView pkView;

    FirstLoopAnimationEnd(LianMaiPkView pkView) {
        this.pkView = pkView;
    }

    @Override
    public void onAnimEnd(Animator animation) {
        // The index wraps within 1..firstCount: with a count of 3, index 3 gives 3 % 3 + 1 = 1. A
        // zero count throws.
        pkView.startFirstLoop(pkView.firstIndex % pkView.firstCount + 1, pkView.firstCount, 0);
    }
}
