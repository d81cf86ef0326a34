/*
 * Narrows AnimatorListenerAdapter to one abstract end hook, so subclasses must handle the end of
 * an animation and nothing else.
 */
package com.bratetix.commonapp.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * An animator listener that only hears the end.
 */
public abstract class AnimatorEndAdapter extends AnimatorListenerAdapter {
    /**
     * Called once for each onAnimationEnd the animator delivers.
     */
    public abstract void onAnimEnd(Animator animation);

    @Override
    public void onAnimationEnd(Animator animation) {
        onAnimEnd(animation);
    }
}
