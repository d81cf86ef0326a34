/*
 * Passes each new checked state of the toggle straight to EditInfoActivity.toggleHideOn, with no
 * other logic.
 */
package com.bratetix.commonapp.module.editinfo;

import android.widget.CompoundButton;

/**
 * hide on check status change action
 */
class HideOnCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final EditInfoActivity activity;

    HideOnCheckChangeListener(final EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.toggleHideOn(isChecked);
    }
}
