/*
 * Adapter load-more callback that fetches more friend data by calling loadmoreFriendData() on the
 * given RoomMessageActivity.
 */
package com.bratetix.commonapp.module.message.activity;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class RoomFriendLoadMoreListener extends LoadMoreListener {
    final RoomMessageActivity activity;

    RoomFriendLoadMoreListener(RoomMessageActivity activity) {

        this.activity = activity;
    }


    @Override
    public void onLoadMore() {
        activity.loadmoreFriendData();
    }
}
