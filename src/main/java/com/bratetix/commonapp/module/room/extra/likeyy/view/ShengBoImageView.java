/*
 * An image view that pulses by fading in and out without end while started, and stays hidden
 * otherwise. start and stop can be called in any order, and the single AlphaAnimation is built on
 * the first start and reused.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class ShengBoImageView extends AppCompatImageView {

    private AlphaAnimation mAnimation;

    public ShengBoImageView(Context context) {
        super(context);
        init();
    }

    public ShengBoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShengBoImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setVisibility(INVISIBLE);
    }


    public void start() {
        if (mAnimation == null) {
            // Fades from 0 to 1 over 800 ms and then back again, so each full pulse takes 1600 ms.
            mAnimation = new AlphaAnimation(0f, 1f);
            mAnimation.setRepeatMode(Animation.REVERSE);
            mAnimation.setRepeatCount(Animation.INFINITE);
            mAnimation.setDuration(800);
        }
        startAnimation(mAnimation);
        setVisibility(VISIBLE);
    }

    /**
     * Without a prior start, this just hides the view.
     */
    public void stop() {
        if (mAnimation != null) {
            mAnimation.cancel();
        }
        setVisibility(INVISIBLE);
    }
}
