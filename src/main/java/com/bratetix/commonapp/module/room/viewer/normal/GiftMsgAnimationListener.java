/*
 * Hides the activity's gift message text view once a gift text animation ends. Each callback first
 * runs the AlwaysMarqueeTextView.GiftTextAniListener base behavior.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import android.view.View;
import android.view.animation.Animation;

import lib.textview.AlwaysMarqueeTextView;

class GiftMsgAnimationListener extends AlwaysMarqueeTextView.GiftTextAniListener {
    final FullScreenPullActivity activity;

    GiftMsgAnimationListener(FullScreenPullActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        // The view goes INVISIBLE only when isAnimating reports nothing running, so an end
        // callback that arrives while another run is still active leaves the text on screen.
        if (!activity.tv_send_gift_msg.isAnimating()) {
            activity.tv_send_gift_msg.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        super.onAnimationRepeat(animation);
    }

    @Override
    public void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
    }
}
