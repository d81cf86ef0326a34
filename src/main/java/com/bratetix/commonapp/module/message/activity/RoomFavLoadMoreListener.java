/*
 * Adapter load-more callback that asks the given RoomMessageActivity for the next page of fav data
 * through loadmoreFavData().
 */
package com.bratetix.commonapp.module.message.activity;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class RoomFavLoadMoreListener extends LoadMoreListener {
    final RoomMessageActivity activity;

    RoomFavLoadMoreListener(RoomMessageActivity activity) {

        this.activity = activity;
    }


    @Override
    public void onLoadMore() {
        activity.loadmoreFavData();
    }
}
