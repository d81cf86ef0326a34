/*
 * Adapter load-more hook that forwards to CityLiveActivity.loadmoreData, which requests the next
 * page.
 */
package com.bratetix.commonapp.module.citylive;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class CityLiveLoadMoreListener extends LoadMoreListener {
    final CityLiveActivity activity;

    CityLiveLoadMoreListener(CityLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadmoreData();
    }

}
