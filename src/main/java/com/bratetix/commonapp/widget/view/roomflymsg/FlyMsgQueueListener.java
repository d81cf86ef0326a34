/*
 * Advances the marquee queue when a message's stay animation ends. The head, the message just
 * shown, is removed, and the next head is shown or the view is hidden when none remain. Only
 * onAnimationEnd acts.
 */
package com.bratetix.commonapp.widget.view.roomflymsg;

import android.animation.Animator;
import android.view.View;

class FlyMsgQueueListener implements Animator.AnimatorListener {
    final MarqueeFlyMsgView msgView;

    FlyMsgQueueListener(MarqueeFlyMsgView msgView) {
        this.msgView = msgView;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The queue is filled on worker threads, so it is read and advanced under the view's lock.
        synchronized (msgView) {
            try {
                if (msgView.queue != null) {
                    if (msgView.queue.size() > 0) {
                        msgView.queue.remove(0);//删除首个
                    }
                    if (msgView.queue.size() > 0) {
                        // The next item is shown by a direct call on the thread that ended the
                        // animation, not through EventBus.
                        msgView.onCallToShowFlyMsg(msgView.queue.get(0));
                    } else {
                        msgView.setVisibility(View.GONE);
                    }
                } else {
                    msgView.setVisibility(View.GONE);
                }

            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
