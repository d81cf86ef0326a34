/*
 * Copies a filter switch's state into the search parameters of AmiSearchUserActivity and shows or
 * hides the views below it, so the stored flag and the visible form stay in step.
 */
package com.bratetix.commonapp.module.search.activity;

import android.widget.CompoundButton;

class FilterCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AmiSearchUserActivity activity;

    FilterCheckedListener(AmiSearchUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.params.isFilterOn = isChecked;
        activity.showBelowViews(isChecked);
    }
}
