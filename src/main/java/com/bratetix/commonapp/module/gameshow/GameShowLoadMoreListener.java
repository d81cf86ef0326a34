/*
 * Forwards load-more requests from the live list to GameShowFragment.loadmoreData, which asks for
 * the next page.
 */
package com.bratetix.commonapp.module.gameshow;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class GameShowLoadMoreListener extends LoadMoreListener {

    final GameShowFragment fragment;

    GameShowLoadMoreListener(GameShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadmoreData();
    }
}
