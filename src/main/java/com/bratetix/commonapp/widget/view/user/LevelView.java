/*
 * Parses a level string and either hides itself or shows the number with a background colour.
 * setLevel always uses the user colours. setLevelByAnchor picks between two levels, based either
 * on the anchor level's value or on the flags set beforehand. So setSingleView and setLevelAnchor
 * must be called before setLevelByAnchor for them to take effect.
 */
package com.bratetix.commonapp.widget.view.user;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * A user's level badge, "Lv.N", its colour darkening every ten levels; an anchor's level is
 * drawn in pink. Hidden for an empty or non-positive level.
 */
public class LevelView extends AppCompatTextView {
    /**
     * Indexed by tens of levels; levels past the last band keep the last colour.
     */
    private static final int[] USER_COLORS = {
            Color.rgb(120, 200, 120), Color.rgb(80, 160, 230), Color.rgb(150, 100, 220),
            Color.rgb(240, 150, 40), Color.rgb(230, 70, 70)};

    private boolean singleView;
    private boolean levelAnchor;

    public LevelView(Context context) {
        super(context);
        init();
    }

    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setTextColor(Color.WHITE);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        setPadding(6, 0, 6, 0);
    }

    public void setLevel(String level) {
        show(level, false);
    }

    /**
     * A single view shows the one level setLevelAnchor names (rank lists: anchor or user level).
     */
    public void setSingleView(boolean singleView) {
        this.singleView = singleView;
    }

    public void setLevelAnchor(boolean levelAnchor) {
        this.levelAnchor = levelAnchor;
    }

    /**
     * An anchor (anchorLevel above 0) shows the anchor level, anyone else the user level; a single
     * view shows the level setLevelAnchor chose.
     */
    public void setLevelByAnchor(String userLevel, String anchorLevel) {
        if (singleView) {
            show(levelAnchor ? anchorLevel : userLevel, levelAnchor);
        } else if (parse(anchorLevel) > 0) {
            show(anchorLevel, true);
        } else {
            show(userLevel, false);
        }
    }

    private void show(String level, boolean anchor) {
        int n = parse(level);
        if (n <= 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        setText("Lv." + n);
        // The index is (n - 1) / 10, capped at 4. For example, levels 1 to 10 use index 0, level
        // 25 uses 2, and level 60 gives 5, which is capped to 4.
        setBackgroundColor(anchor ? Color.rgb(255, 90, 160) : USER_COLORS[Math.min((n - 1) / 10, USER_COLORS.length - 1)]);
    }

    private static int parse(String level) {
        try {
            // A null level throws on trim, and it is caught like a non-number, so null, empty, or
            // text all give 0 and hide the badge.
            return Integer.parseInt(level.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
