/*
 * Confirm handler for the buy-video tip dialog: on confirm it calls DynamicNinePicView.unlock with
 * the view and its current item.
 */
package com.bratetix.commonapp.widget.view.dynamic.ninepic;

import com.bratetix.commonapp.module.dynamic.shoufei.BuyVideoTipDialog;

class NinePicRefreshCallback extends BuyVideoTipDialog.ConfirmCallback {
    final DynamicNinePicView view;

    NinePicRefreshCallback(DynamicNinePicView view) {
        this.view = view;
    }

    @Override
    public void onConfirm() {
        DynamicNinePicView.unlock(this.view, this.view.mItem);
    }
}
