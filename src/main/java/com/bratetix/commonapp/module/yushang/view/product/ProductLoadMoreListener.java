/*
 * Forwards the adapters' load-more callback to RoomProductListView.loadmoreData, which then
 * requests the next product page.
 */
package com.bratetix.commonapp.module.yushang.view.product;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class ProductLoadMoreListener extends LoadMoreListener {
    final RoomProductListView owner;

    ProductLoadMoreListener(RoomProductListView owned) {
        this.owner = owned;
    }

    @Override
    public void onLoadMore() {
        owner.loadmoreData();
    }
}
