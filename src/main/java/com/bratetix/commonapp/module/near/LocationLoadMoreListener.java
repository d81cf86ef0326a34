/*
 * Adapter load-more callback that passes each list-end event to LocationLiveFragment.loadmoreData,
 * for the fragment given at construction.
 */
package com.bratetix.commonapp.module.near;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class LocationLoadMoreListener extends LoadMoreListener {
    final LocationLiveFragment locationLiveFragment;

    LocationLoadMoreListener(LocationLiveFragment fragment) {
        locationLiveFragment = fragment;
    }

    @Override
    public void onLoadMore() {
        locationLiveFragment.loadmoreData();
    }

}
