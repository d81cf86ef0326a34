/*
 * Forwards each load-more callback from the tag list to the DynamicTagListFragment it was built
 * with, by calling that fragment's loadmoreData.
 */
package com.bratetix.commonapp.module.dynamic.fragment;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class TagListLoadMoreListener extends LoadMoreListener {
    final DynamicTagListFragment tagListFragment;

    TagListLoadMoreListener(DynamicTagListFragment dynamicTagListFragment) {
        this.tagListFragment = dynamicTagListFragment;
    }

    @Override
    public void onLoadMore() {
        this.tagListFragment.loadmoreData();
    }
}
