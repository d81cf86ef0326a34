/*
 * Passes the level card's page-offset callback to the activity, setting the alpha of the scrolling
 * first page and the second page's layout so each fades as the card pages.
 */
package com.bratetix.commonapp.module.personalfunc.level;

import com.bratetix.commonapp.widget.view.user.level.MyLevelView;

class LevelAlphaListener extends MyLevelView.PageOffsetListener {
    final MyLevelActivity activity;

    LevelAlphaListener(MyLevelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageOffset(float level1Alpha, float level2Alpha) {
        activity.level1_SL.setAlpha(level1Alpha);
        activity.level2_LL.setAlpha(level2Alpha);
    }
}
