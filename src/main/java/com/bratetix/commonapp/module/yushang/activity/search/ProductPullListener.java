/*
 * Routes the pull layout's gestures to ProductSearchActivity: a pull-down refresh restarts the
 * search from the first page, and a foot pull asks for the next page.
 */
package com.bratetix.commonapp.module.yushang.activity.search;

import lib.pulllayout.PullLayout;

class ProductPullListener extends PullLayout.PullListener {

    final ProductSearchActivity activity;

    ProductPullListener(ProductSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(PullLayout view) {
        activity.loadmoreData();
    }

    @Override
    public void onRefresh(PullLayout view) {
        activity.refreshData();
    }
}
