/*
 * Sine of pi times progress: 0 at the start, 1 at halfway and back to 0 at the end, so the marker
 * finishes where it began.
 */
package com.bratetix.commonapp.module.search.activity;

import android.view.animation.Interpolator;

/**
 * The centre marker's jump: up to the animation's target and back down.
 */
class TranslateInterpolator implements Interpolator {
    final AmapGetLocationActivity activity;

    TranslateInterpolator(AmapGetLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) Math.sin(Math.PI * input);
    }
}
