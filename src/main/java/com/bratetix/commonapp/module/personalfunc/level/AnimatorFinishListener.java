/*
 * Holds its MyLevelActivity but overrides no AnimatorListenerAdapter callback, so every animation
 * event runs the adapter's empty defaults.
 */
package com.bratetix.commonapp.module.personalfunc.level;

import android.animation.AnimatorListenerAdapter;

/**
 * Listener of the level card's slide-in animation; the card ends where its layout puts it, so
 * nothing more is done when it finishes.
 */
class AnimatorFinishListener extends AnimatorListenerAdapter {

    final MyLevelActivity activity;

    AnimatorFinishListener(MyLevelActivity activity) {
        this.activity = activity;
    }
}
