/*
 * Copies an age range picked in AgeRangeDialog into the owning AmiSearchUserActivity's search
 * params and shows it in tv_age.
 */
package com.bratetix.commonapp.module.search.activity;

import com.bratetix.commonapp.module.search.dialog.AgeRangeDialog;

class AgeRangeListener extends AgeRangeDialog.SelectListener {
    final AmiSearchUserActivity activity;

    AgeRangeListener(AmiSearchUserActivity amiSearchUserActivity) {
        this.activity=amiSearchUserActivity;

    }

    /**
     * super.onSelected runs first. The raw age_min and age_max go into params, while only the
     * labels build the text, so labels "18" and "25" show "18-25".
     */
    @Override
    public void onSelected(String age_min, String age_max, String minLabel, String maxLabel) {
        super.onSelected(age_min, age_max, minLabel, maxLabel);
        activity.params.age_min = age_min;
        activity.params.age_max = age_max;
        activity.tv_age.setText(minLabel + "-" + maxLabel);
    }
}
