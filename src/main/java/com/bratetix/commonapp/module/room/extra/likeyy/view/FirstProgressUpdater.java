/*
 * Drives the first progress bar as a countdown from each tick of a ValueAnimator.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.view;

import android.animation.ValueAnimator;

class FirstProgressUpdater implements ValueAnimator.AnimatorUpdateListener {

    final LianMaiPkView pkView;

    FirstProgressUpdater(LianMaiPkView pkView) {
        this.pkView = pkView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        //获得当前动画的进度值
        int elapsedMs = (int) animation.getCurrentPlayTime();
        // The bar shows remaining time, not elapsed time: with totalDuration 10000 and 2500 ms
        // played, it shows 7500.
        int progress = LianMaiPkView.totalDuration - elapsedMs;
        pkView.firstProgress.setProgress(progress);
    }
}
