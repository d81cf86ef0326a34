/*
 * A text button built entirely in code, white centred text on a translucent pink background, with
 * no click logic of its own.
 */
package com.bratetix.commonapp.widget.view.lianmai;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * The room's "link mic" button; the room sets what a tap does.
 */
public class LianMaiIconView extends AppCompatTextView {
    public LianMaiIconView(Context context) {
        this(context, null);
    }

    public LianMaiIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("\u8fde\u9ea6");
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.argb(150, 255, 90, 140));
        // Padding is in raw pixels, not dp, so it shrinks relative to the text on denser screens.
        setPadding(16, 8, 16, 8);
    }
}
