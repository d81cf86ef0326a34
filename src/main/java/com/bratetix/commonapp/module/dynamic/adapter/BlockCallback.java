/*
 * On confirming the report dialog, runs the base confirm step and then has the owning adapter's
 * repository report the adapter's currently selected item; it does nothing when no item is
 * selected.
 */
package com.bratetix.commonapp.module.dynamic.adapter;

import com.bratetix.commonapp.module.dynamic.dialog.ReportDynamicDialog;
import com.bratetix.commonbase.activity.base.BaseActivity;

class BlockCallback extends ReportDynamicDialog.ReportConfirmListener {
    final DynamicListAdapter owner;

    BlockCallback(DynamicListAdapter dynamicListAdapter) {
        owner = dynamicListAdapter;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        if (owner.mOpItem != null) {
            owner.dynamicListHelper.reportDynamic((BaseActivity) owner.mActivity, owner.mOpItem.id);
        }
    }
}
