/*
 * Passes each change of the total-rank switch, with its new checked state, to the activity's
 * toggleRankTotalOn.
 */
package com.bratetix.commonapp.module.user.activity;

import android.widget.CompoundButton;

class UserContributionCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final UserContributionActivity activity;

    UserContributionCheckedListener(UserContributionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.toggleRankTotalOn(isChecked);
    }
}
