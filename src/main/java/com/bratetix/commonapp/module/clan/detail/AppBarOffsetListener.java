/*
 * Lets the pull layout start a head pull only while the app bar is fully expanded, that is, while
 * its vertical offset is exactly zero.
 */
package com.bratetix.commonapp.module.clan.detail;

import android.support.design.widget.AppBarLayout;

class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    private final JiaZuDetailActivity activity;

    AppBarOffsetListener(JiaZuDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            activity.pullView.setCanPullHead(true);
        } else {
            activity.pullView.setCanPullHead(false);
        }
    }
}
