/*
 * Forwards confirmation of the purchase dialog to the owning list adapter's doUnLock, passing the
 * item that adapter last stored in mOpItem.
 */
package com.bratetix.commonapp.module.dynamic.adapter;

import com.bratetix.commonapp.module.dynamic.shoufei.BuyVideoTipDialog;

class UnlockCallback extends BuyVideoTipDialog.ConfirmCallback {
    final DynamicListAdapter owner;

    UnlockCallback(DynamicListAdapter dynamicListAdapter) {
        owner = dynamicListAdapter;
    }

    @Override
    public void onConfirm() {
        owner.doUnLock(owner.mOpItem);
    }
}
