/*
 * Pull handler for the fav list: pulling the footer calls loadmoreFavData() and pulling the header
 * calls refreshFavData() on the given RoomMessageActivity.
 */
package com.bratetix.commonapp.module.message.activity;

import lib.pulllayout.PullLayout;

class RoomFavPullListener extends PullLayout.PullListener {
    final RoomMessageActivity activity;

    RoomFavPullListener(RoomMessageActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onLoadMore(PullLayout layout) {
        activity.loadmoreFavData();
    }

    @Override
    public void onRefresh(PullLayout layout) {
        activity.refreshFavData();
    }
}
