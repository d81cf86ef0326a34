/*
 * Forwards the list adapter's load-more callback to the owning fragment's loadmoreData, which
 * requests the next page of the current category.
 */
package com.bratetix.commonapp.module.yushang.fragment;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class CatesProductLoadMoreListener extends LoadMoreListener {
    final CatesProductFragment fragment;

    CatesProductLoadMoreListener(CatesProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadmoreData();
    }


}
