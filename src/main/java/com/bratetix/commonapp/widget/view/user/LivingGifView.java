/*
 * Draws a fixed text mark with fixed colours once, at construction. After that only its visibility
 * changes.
 */
package com.bratetix.commonapp.widget.view.user;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.bratetix.commonapp.R;

/**
 * The "live now" mark on a user who is streaming.
 */
public class LivingGifView extends AppCompatTextView {
    public LivingGifView(Context context) {
        super(context);
        init();
    }

    public LivingGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Until setIsLiving is called the mark keeps the default visibility, so it shows.
     */
    private void init() {
        setText(R.string.living_mark_widgets);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(255, 60, 100));
    }

    /** Shows the mark only while the user is live. */
    public void setIsLiving(boolean isLiving) {
        setVisibility(isLiving ? VISIBLE : GONE);
    }
}
