/*
 * Copies the tizhong_min and tizhong_max range picked in WeightSelectDialog into
 * AmiSearchUserActivity's params and shows the two labels joined by a hyphen in tv_tizhong.
 */
package com.bratetix.commonapp.module.search.activity;

import com.bratetix.commonapp.module.search.dialog.WeightSelectDialog;

class WeightRangeListener extends WeightSelectDialog.WeightSelectListener {
    final AmiSearchUserActivity activity;

    WeightRangeListener(AmiSearchUserActivity amiSearchUserActivity) {
        this.activity=amiSearchUserActivity;
    }

    /**
     * The raw values go into params, but only the labels are displayed. Labels "50" and "60"
     * therefore give "50-60", whatever the raw strings hold.
     */
    @Override
    public void onSelected(String tizhong_min, String tizhong_max, String minLabel, String maxLabel) {
        super.onSelected(tizhong_min, tizhong_max, minLabel, maxLabel);
        activity.params.tizhong_min = tizhong_min;
        activity.params.tizhong_max = tizhong_max;
        activity.tv_tizhong.setText(minLabel + "-" + maxLabel);
    }
}
