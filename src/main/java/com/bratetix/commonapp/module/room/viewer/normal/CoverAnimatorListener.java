/*
 * Reacts when an animation on the activity's iv_cover finishes or is cancelled. If isCoverShouFei
 * is set, it shows the ShouFei cover; otherwise it clears the image and hides the view. Start and
 * repeat do nothing, and cancel and end are handled the same way, so a cancelled animation leaves
 * the same state as a finished one.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import android.animation.Animator;
import android.view.View;

class CoverAnimatorListener implements Animator.AnimatorListener {
    final FullScreenPullActivity activity;

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    CoverAnimatorListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // The return skips the clearing below, so iv_cover is neither emptied nor hidden here.
        if (this.activity.isCoverShouFei) {
            this.activity.showShouFeiCover();
            return;
        }
        // Frees the bitmap reference before hiding.
        this.activity.iv_cover.setImageBitmap(null);
        this.activity.iv_cover.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (this.activity.isCoverShouFei) {
            this.activity.showShouFeiCover();
            return;
        }
        this.activity.iv_cover.setImageBitmap(null);
        this.activity.iv_cover.setVisibility(View.GONE);
    }
}
