/*
 * Passes only the rank id to the inherited setLevel, so the badge shows exactly what a LevelView
 * shows for that id.
 */
package com.bratetix.commonapp.widget.view.level;

import android.content.Context;
import android.util.AttributeSet;

import com.bratetix.commonapp.widget.view.user.LevelView;

/**
 * A rank badge on the level screen: the user's rank or the anchor's rank, as the screen asks.
 */
public class BiYinRankLevelView extends LevelView {
    public BiYinRankLevelView(Context context) {
        super(context);
    }

    public BiYinRankLevelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * user is not read; rankId alone decides what shows.
     */
    public void setRankLevel(Object user, String rankId) {
        setLevel(rankId);
    }
}
