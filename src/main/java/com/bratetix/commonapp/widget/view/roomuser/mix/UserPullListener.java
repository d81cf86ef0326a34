/*
 * PullLayout callbacks for the mixed user panel: pull-down calls reloadUserList and pull-up calls
 * loadNextUserPage. The listener holds only the panel and keeps no state of its own.
 */
package com.bratetix.commonapp.widget.view.roomuser.mix;

import lib.pulllayout.PullLayout;

/**
 * Pull down reloads the online users from the first page; pull up loads the next page.
 */
class UserPullListener extends PullLayout.PullListener {
    final MixUserListView view;

    UserPullListener(MixUserListView view) {
        this.view = view;
    }

    @Override
    public void onRefresh(PullLayout pullableView) {
        view.reloadUserList();
    }

    @Override
    public void onLoadMore(PullLayout pullableView) {
        view.loadNextUserPage();
    }
}
