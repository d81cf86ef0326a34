/*
 * Image view for animation-list drawables. setAnimationResId loads the drawable without starting
 * it, and getAnimationDrawable returns it only when it is an AnimationDrawable, so callers can
 * start or stop it. release stops the animation and clears the image.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image view that plays a frame animation (an animation-list drawable) set by its resource id.
 */
public class AnimationImageView extends AppCompatImageView {

    public AnimationImageView(Context context) {
        super(context);
    }

    public AnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAnimationResId(int resId) {
        // Does not start the animation; a caller starts it through getAnimationDrawable.
        setImageResource(resId);
    }

    /** The frame animation shown, or null when the image is not one. */
    public AnimationDrawable getAnimationDrawable() {
        Drawable drawable = getDrawable();
        return drawable instanceof AnimationDrawable ? (AnimationDrawable) drawable : null;
    }

    /** Stops the animation and lets go of its frames. */
    public void release() {
        AnimationDrawable animation = getAnimationDrawable();
        if (animation != null) {
            animation.stop();
        }
        // Clearing the drawable after stopping drops the view's reference to the frames; the next
        // setAnimationResId loads them again.
        setImageDrawable(null);
    }
}
