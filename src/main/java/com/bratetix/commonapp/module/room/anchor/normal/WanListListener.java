/*
 * Opens the activity's wanEditView from the Wan list, either to edit a tapped item or, on add,
 * with a null item.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.extra.wan.viewer.WanListView;
import com.bratetix.commonapp.pojo.room.wan.WanItem;

class WanListListener extends WanListView.ItemClickListener {

    final FullScreenPushActivity activity;

    WanListListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(WanItem item) {
        super.onItemClick(item);
        // Both taps do nothing while wanEditView is null.
        if (activity.wanEditView != null) {
            activity.wanEditView.show(activity, item);
        }
    }

    @Override
    public void onAddClick() {
        super.onAddClick();
        if (activity.wanEditView != null) {
            activity.wanEditView.show(activity, null);
        }
    }
}
