/*
 * Adds one helper that stores a laid-out view's height in the saved ScreenCache, for later screens
 * to read.
 */
package com.bratetix.commonapp.application.activity;

import android.view.View;

import com.bratetix.commonapp.cache.screen.ScreenCache;
import com.bratetix.commonbase.activity.base.BaseActivity;

/**
 * Base of the screens that the router opens by tag; it keeps the transparent status bar.
 */
public abstract class BaseRouterActivity extends BaseActivity {
    /**
     * Saves the height of a view that fills the screen, once it is laid out, as the screen height
     * the rooms place their views by.
     */
    protected void mesureScreenHeight(View fullView) {
        int height = fullView.getHeight();
        // Before layout the height is 0, so an early call leaves the stored value unchanged.
        if (height <= 0) {
            return;
        }
        // Read, change, then save, so the other ScreenCache fields keep their stored values.
        ScreenCache cache = ScreenCache.getCache(getApplication());
        cache.screenHeight = height;
        ScreenCache.saveCache(getApplication(), cache);
    }
}
