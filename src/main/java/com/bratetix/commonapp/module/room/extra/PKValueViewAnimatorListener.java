/*
 * Resets the PKValueView cover animation through resetCoverAnim whether an animation ends or is
 * cancelled, so both ways of stopping leave the view in the same state.
 */
package com.bratetix.commonapp.module.room.extra;

import android.animation.Animator;

class PKValueViewAnimatorListener implements Animator.AnimatorListener {

    final PKValueView view;

    PKValueViewAnimatorListener(PKValueView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // unused
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.resetCoverAnim();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        view.resetCoverAnim();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // unused
    }

}
