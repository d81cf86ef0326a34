/*
 * SVGACallback tied to one PKValueView, in which only onFinished acts; pause, repeat and step
 * events are ignored.
 */
package com.bratetix.commonapp.module.room.extra;

import com.opensource.svgaplayer.SVGACallback;

/**
 * When the double-time animation has played, the double-time row gives way to the time row again.
 */
class PkDoubleSvgaCallback implements SVGACallback {
    /**
     * Set once at construction. onFinished reaches the view's doubleTimeSvga and hideDoubleTime
     * through it, so those members can't be private.
     */
    final PKValueView view;

    PkDoubleSvgaCallback(PKValueView view) {
        this.view = view;
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onFinished() {
        // Let go first: hiding stops the player, which reports finished again.
        view.doubleTimeSvga.setCallback(null);
        view.hideDoubleTime();
    }

    @Override
    public void onRepeat() {
    }

    @Override
    public void onStep(int frame, double percentage) {
    }
}
