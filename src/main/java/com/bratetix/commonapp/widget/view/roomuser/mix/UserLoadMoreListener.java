/*
 * Connects the list's load-more row to the mixed user panel: each onLoadMore calls
 * loadNextUserPage, so all paging state stays in the panel.
 */
package com.bratetix.commonapp.widget.view.roomuser.mix;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

/**
 * Asks the panel for the next page of online users when the list reaches its load-more row.
 */
class UserLoadMoreListener extends LoadMoreListener {
    final MixUserListView view;

    UserLoadMoreListener(MixUserListView view) {
        this.view = view;
    }

    @Override
    public void onLoadMore() {
        view.loadNextUserPage();
    }
}
