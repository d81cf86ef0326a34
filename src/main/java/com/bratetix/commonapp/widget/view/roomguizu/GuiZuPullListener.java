/*
 * Maps the two PullLayout gestures onto GuiZuListView. The view is held through a final reference
 * set once in the constructor, so one listener serves exactly one list.
 */
package com.bratetix.commonapp.widget.view.roomguizu;

import lib.pulllayout.PullLayout;

/**
 * Pull down restarts the online users from the first page; pull up loads the next page.
 */
class GuiZuPullListener extends PullLayout.PullListener {
    final GuiZuListView guiZuListView;

    GuiZuPullListener(GuiZuListView guiZuListView) {
        this.guiZuListView = guiZuListView;
    }

    @Override
    public void onRefresh(PullLayout pullableView) {
        guiZuListView.resetAndLoadUsers();
    }

    @Override
    public void onLoadMore(PullLayout pullableView) {
        // Runs on pull-up, so here refreshUsers means fetching the following page, not a reload.
        guiZuListView.refreshUsers();
    }
}
