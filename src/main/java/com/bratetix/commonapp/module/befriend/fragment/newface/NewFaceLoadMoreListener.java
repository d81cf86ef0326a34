/*
 * Forwards the adapter's load-more callback to loadmoreData, which does nothing until a first load
 * has created the loader.
 */
package com.bratetix.commonapp.module.befriend.fragment.newface;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class NewFaceLoadMoreListener extends LoadMoreListener {
    final NewFaceListFragment fragment;

    NewFaceLoadMoreListener(NewFaceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadmoreData();
    }
}
