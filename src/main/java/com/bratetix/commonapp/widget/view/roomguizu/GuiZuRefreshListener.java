/*
 * Load-more hook for the online-user list that forwards to GuiZuListView.refreshUsers, which loads
 * the next page once a first load has happened.
 */
package com.bratetix.commonapp.widget.view.roomguizu;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class GuiZuRefreshListener extends LoadMoreListener {

    final GuiZuListView guiZuListView;

    GuiZuRefreshListener(GuiZuListView guiZuListView) {
        this.guiZuListView = guiZuListView;
    }

    @Override
    public void onLoadMore() {
        guiZuListView.refreshUsers();
    }

}
