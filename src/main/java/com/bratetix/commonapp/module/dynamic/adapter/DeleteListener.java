/*
 * When the user confirms, reaches into the adapter's package-visible mOpItem, dynamicListHelper
 * and mActivity.
 */
package com.bratetix.commonapp.module.dynamic.adapter;

import com.bratetix.commonapp.module.dynamic.dialog.DeleteDynamicDialog;
import com.bratetix.commonbase.activity.base.BaseActivity;

/**
 * Confirms deleting the dynamic stored in the owner's mOpItem; does nothing if no item was
 * stored.
 */
class DeleteListener extends DeleteDynamicDialog.DeleteConfirmListener {
    final DynamicListAdapter owner;

    DeleteListener(DynamicListAdapter dynamicListAdapter) {
        owner = dynamicListAdapter;
    }

    @Override
    public void onConfirm() {
        // The parent's onConfirm always runs first, even when mOpItem is null.
        super.onConfirm();
        if (owner.mOpItem != null) {
            // mActivity must be a BaseActivity here, or the cast throws.
            owner.dynamicListHelper.deleteDynamic((BaseActivity) owner.mActivity, owner.mOpItem.id);
        }
    }
}
