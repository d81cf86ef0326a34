/*
 * Behaves as a plain LinearLayout: both constructors only call super, and regist, refreshData and
 * release have empty bodies.
 */
package com.bratetix.commonapp.module.hot.news;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The hot screen's news block. The tree holds no code for its content, so it stays empty; the
 * hot screen calls regist, refreshData and release on it.
 */
public class HotNewsView extends LinearLayout {

    public HotNewsView(Context context) {
        super(context);
    }

    public HotNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * No state is kept, so these three may be called in any order or repeatedly.
     */
    public void regist(Activity activity) {
    }

    public void refreshData() {
    }

    public void release() {
    }
}
