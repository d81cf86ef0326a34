/*
 * Passes the list adapter's load-more request to ProductSearchActivity.loadmoreData, which fetches
 * the next page for the current keyword.
 */
package com.bratetix.commonapp.module.yushang.activity.search;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class ProductLoadMoreListener extends LoadMoreListener {

    final ProductSearchActivity activity;

    ProductLoadMoreListener(ProductSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadmoreData();
    }
}
