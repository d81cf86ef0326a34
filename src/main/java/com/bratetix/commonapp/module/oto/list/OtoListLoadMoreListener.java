/*
 * Load-more hook for the list adapter that forwards each onLoadMore callback to the owning
 * activity's loadmoreData, which requests the next page.
 */
package com.bratetix.commonapp.module.oto.list;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class OtoListLoadMoreListener extends LoadMoreListener {

    final OtoListMainActivity activity;

    OtoListLoadMoreListener(OtoListMainActivity activity) {
        this.activity = activity;

    }


    @Override
    public void onLoadMore() {
        activity.loadmoreData();
    }


}
