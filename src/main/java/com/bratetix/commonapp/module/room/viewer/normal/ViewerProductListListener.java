/*
 * Disables the activity's pager while the room product list is shown and enables it again once the
 * list is hidden, so swiping between pages is off only while the list is visible.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.yushang.view.product.RoomProductListView;

class ViewerProductListListener extends RoomProductListView.ProductListListener {
    private final FullScreenPullActivity activity;

    ViewerProductListListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHidden() {
        super.onHidden();
        activity.enablePager(true);
    }

    @Override
    public void onShown() {
        super.onShown();
        activity.enablePager(false);
    }
}
