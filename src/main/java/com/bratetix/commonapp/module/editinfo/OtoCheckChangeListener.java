/*
 * Forwards the one-to-one toggle's checked state to EditInfoActivity.toggleOTO, together with the
 * price text shown at that moment.
 */
package com.bratetix.commonapp.module.editinfo;

import android.widget.CompoundButton;

/**
 * one to one check status change action
 */
class OtoCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final EditInfoActivity activity;

    OtoCheckChangeListener(final EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The price is null when the activity's price view is absent.
        String price = activity.tv_1v1price != null ? activity.tv_1v1price.getText().toString() : null;
        activity.toggleOTO(isChecked, price);
    }
}
