/*
 * Cleans up after a normal fly message's exit animation: removes its content view and drops one
 * use of the bitmap kept under the item's filename, evicting and recycling it when no uses remain.
 */
package com.bratetix.commonapp.widget.view.roomflymsg;

import android.animation.Animator;
import android.graphics.Bitmap;

class FlyMsgRemoveListener implements Animator.AnimatorListener {
    final NormalFlyMsgView view;
    final FlyMsgContentView contentView;
    final FlyMsgItem item;

    FlyMsgRemoveListener(NormalFlyMsgView view, FlyMsgContentView contentView, FlyMsgItem item) {
        this.view = view;
        this.contentView = contentView;
        this.item = item;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        try {
            view.removeView(contentView);
            Integer count = view.bitmapUseCounts.get(item.filename);
            // A missing count unboxes from null and throws; the catch swallows it after the view
            // was already removed.
            count = count - 1;
            view.bitmapUseCounts.put(item.filename, count);
            if (count <= 0) {
                Bitmap bitmap = view.bitmapCache.remove(item.filename);
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
