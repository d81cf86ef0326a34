/*
 * Adapter load-more callback for MyDynamicActivity; it asks for the next page through
 * loadmoreData.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class MyDynamicLoadMoreListener extends LoadMoreListener {
    private final MyDynamicActivity host;

    MyDynamicLoadMoreListener(MyDynamicActivity host) {
        this.host = host;
    }

    @Override
    public void onLoadMore() {
        host.loadmoreData();
    }
}
