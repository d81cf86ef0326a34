/*
 * Forwards confirmation of the video purchase dialog to DynamicVideoAdapter.doUnLock, for the item
 * stored in mOpItem when the dialog was last shown.
 */
package com.bratetix.commonapp.module.dynamic.adapter;

import com.bratetix.commonapp.module.dynamic.shoufei.BuyVideoTipDialog;

class VideoUnlockCallback extends BuyVideoTipDialog.ConfirmCallback {
    final DynamicVideoAdapter owner;

    VideoUnlockCallback(DynamicVideoAdapter dynamicVideoAdapter) {
        owner = dynamicVideoAdapter;
    }

    @Override
    public void onConfirm() {
        owner.doUnLock(owner.mOpItem);
    }
}
