/*
 * Removes a message's view from whatever ViewGroup holds it once its animation ends, so finished
 * messages don't pile up in the lane.
 */
package com.bratetix.commonapp.widget.view.laba;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Takes a flown-through message out of its lane when its flight ends.
 */
class FlyItemAnimatorListener extends AnimatorListenerAdapter {
    final LaBaFlyView flyView;
    final View itemView;

    FlyItemAnimatorListener(LaBaFlyView flyView, View itemView) {
        this.flyView = flyView;
        this.itemView = itemView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The parent check skips a view already taken out, or one whose parent is not a ViewGroup.
        if (itemView.getParent() instanceof ViewGroup) {
            ((ViewGroup) itemView.getParent()).removeView(itemView);
        }
    }
}
