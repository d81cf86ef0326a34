/*
 * Passes the dynamics adapter's load-more callback to the activity, which works out the next page
 * and requests it.
 */
package com.bratetix.commonapp.module.oto.user;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;

class OtoLoadMoreListener extends LoadMoreListener {

    private final OtoUserInfoActivity activity;

    OtoLoadMoreListener(OtoUserInfoActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadmoreData();
    }
}
