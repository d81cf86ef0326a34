/*
 * Handles a confirmed delete by removing the activity's mDeleteItem from the grid list, refreshing
 * the grid, and rechecking whether submitting is allowed.
 */
package com.bratetix.commonapp.module.yushang.activity.product;

import com.bratetix.commonapp.module.dynamic.activity.publish.PublishDeleteDialog;

class PhotoDeleteListener extends PublishDeleteDialog.ConfirmListener {
    final FaBuActivity activity;

    PhotoDeleteListener(FaBuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.mPhotos.remove(activity.mDeleteItem);
        activity.mAdapter.notifyDataSetChanged();
        activity.checkSubmit();
    }
}
