/*
 * Builds three fixed dots and dims all but one. setIndex changes only their alpha, never their
 * number or order.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dots telling which of the voice room's side-by-side layers is shown: 0 the cleared screen,
 * 1 the room, 2 the full message panel.
 */
public class RoomHIndexView extends LinearLayout {
    private static final int COUNT = 3;
    private final TextView[] dots = new TextView[COUNT];

    public RoomHIndexView(Context context) {
        this(context, null);
    }

    public RoomHIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < COUNT; i++) {
            dots[i] = new TextView(context);
            dots[i].setText("\u25CF");
            dots[i].setPadding(4, 0, 4, 0);
            addView(dots[i]);
        }
        // Starts on the middle dot, which matches the room layer being shown first.
        setIndex(1);
    }

    public void setIndex(int index) {
        for (int i = 0; i < COUNT; i++) {
            // An index outside 0–2 leaves all three dots dimmed at 0.35.
            dots[i].setAlpha(i == index ? 1f : 0.35f);
        }
    }
}
