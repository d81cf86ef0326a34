/*
 * Hides the activity's gift message text view when one of its animations ends. The repeat and
 * start callbacks only defer to the parent.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import android.view.View;
import android.view.animation.Animation;

import lib.textview.AlwaysMarqueeTextView;

class GiftMsgAnimListener extends AlwaysMarqueeTextView.GiftTextAniListener {
    final FullScreenPushActivity activity;

    GiftMsgAnimListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        // The view is hidden only when tv_send_gift_msg reports that it is no longer running.
        // INVISIBLE keeps its layout space, so surrounding views do not shift.
        if (!activity.tv_send_gift_msg.isRunning()) {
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
