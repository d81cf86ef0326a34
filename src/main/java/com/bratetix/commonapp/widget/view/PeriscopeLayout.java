/*
 * Adds one TextView per heart at the bottom centre of the layout and animates it with the view
 * property animator. When its animation ends, the heart removes itself, so finished hearts leave
 * the layout instead of piling up.
 */
package com.bratetix.commonapp.widget.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Random;

/**
 * The hearts of the room: each addHeart sends one heart of a random colour floating up from the
 * bottom right, drifting sideways and fading out.
 */
public class PeriscopeLayout extends RelativeLayout {
    private static final int[] COLORS = {Color.rgb(255, 80, 120), Color.rgb(255, 170, 50), Color.rgb(120, 200, 255), Color.rgb(170, 120, 255), Color.rgb(110, 220, 140)};
    private final Random random = new Random();

    public PeriscopeLayout(Context context) {
        super(context);
    }

    public PeriscopeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeart() {
        final TextView heart = new TextView(getContext());
        heart.setText("\u2665");
        heart.setTextSize(24);
        // Each heart takes one of the five colours at random.
        heart.setTextColor(COLORS[random.nextInt(COLORS.length)]);
        heart.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(heart, lp);
        // Distances come from the layout's size at the moment of the call. On a 1000 by 600 layout
        // the heart rises 800 pixels and drifts sideways between -180 and 180 while fading out
        // over 2.5 seconds. A layout not yet measured has size 0, so its heart only fades in
        // place.
        heart.animate().translationY(-getHeight() * 0.8f).translationX((random.nextFloat() - 0.5f) * getWidth() * 0.6f)
                .alpha(0).setDuration(2500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs on the main thread at the end of the animation and takes the finished heart
                // out of the layout.
                removeView(heart);
            }
        }).start();
    }
}
