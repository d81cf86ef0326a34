/*
 * Builds a full-size translucent black backdrop holding a light content column at the bottom;
 * subclasses fill content with addText and show the panel with open. The hidden flag mirrors the
 * visibility: open and hide set both together, and the panel starts hidden and gone. Every
 * back-press method and release go through onBackPress or hide, so closing has a single path.
 */
package com.bratetix.commonapp.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A room's pop-up panel: a dimmed backdrop (a tap on it closes) over a content column anchored at
 * the bottom. The back-press answers are true when the panel had nothing to close, false when
 * the press closed it.
 */
public class RoomPanelRL extends RelativeLayout {
    protected final LinearLayout content;
    private boolean hidden = true;

    public RoomPanelRL(Context context) {
        this(context, null);
    }

    public RoomPanelRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.argb(80, 0, 0, 0));
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.rgb(250, 250, 250));
        // The content column is clickable, so it takes its own taps. Only taps on the backdrop
        // outside it reach the backdrop's listener and close the panel.
        content.setClickable(true);
        int pad = dp(12);
        content.setPadding(pad, pad, pad, pad);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(content, lp);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        // The panel starts gone, matching hidden = true.
        setVisibility(GONE);
    }

    /**
     * Converts dp to pixels by the screen density, truncating; 12 dp at a density of 2.75 is 33
     * pixels.
     */
    protected int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density);
    }

    protected TextView addText(LinearLayout parent, CharSequence text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.DKGRAY);
        view.setPadding(0, dp(6), 0, dp(6));
        parent.addView(view);
        return view;
    }

    protected void open() {
        hidden = false;
        setVisibility(VISIBLE);
    }

    public void hide() {
        hidden = true;
        setVisibility(GONE);
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * On an open panel it closes the panel and returns false; a second call then returns true.
     */
    public boolean onBackPress() {
        if (hidden) {
            return true;
        }
        hide();
        return false;
    }

    public boolean handleBackPressed() {
        return onBackPress();
    }

    /**
     * canBack, canExit and checkCanBack behave like onBackPress, so asking them also closes an
     * open panel.
     */
    public boolean canBack() {
        return onBackPress();
    }

    public boolean canExit() {
        return onBackPress();
    }

    public boolean checkCanBack() {
        return onBackPress();
    }

    /**
     * The same as hide; nothing else is freed.
     */
    public void release() {
        hide();
    }
}
