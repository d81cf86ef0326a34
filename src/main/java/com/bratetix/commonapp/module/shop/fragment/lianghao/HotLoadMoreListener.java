/*
 * Passes the list adapter's load-more trigger to LiangHaoFragment.loadmoreData, which does nothing
 * until a first query has created the list helper.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class HotLoadMoreListener extends LoadMoreListener {

    final LiangHaoFragment fragment;

    HotLoadMoreListener(LiangHaoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadmoreData();
    }
}
