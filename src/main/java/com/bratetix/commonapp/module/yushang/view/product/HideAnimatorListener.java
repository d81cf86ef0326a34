/*
 * Hands the end of a hide animation back to RoomProductListView. realHide runs whether the
 * animation finishes or is cancelled, so an interrupted slide-out still leaves the panel hidden
 * and its listener notified.
 */
package com.bratetix.commonapp.module.yushang.view.product;

import android.animation.Animator;

class HideAnimatorListener implements Animator.AnimatorListener {
    final RoomProductListView owner;

    HideAnimatorListener(RoomProductListView owned) {
        this.owner = owned;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.realHide();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        owner.realHide();
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
