/*
 * Copies the shengao_min and shengao_max range picked in HeightSelectDialog into
 * AmiSearchUserActivity's params and shows the two labels joined by a hyphen in tv_shengao.
 */
package com.bratetix.commonapp.module.search.activity;

import com.bratetix.commonapp.module.search.dialog.HeightSelectDialog;

class HeightRangeListener extends HeightSelectDialog.HeightSelectListener {
    final AmiSearchUserActivity activity;

    HeightRangeListener(AmiSearchUserActivity amiSearchUserActivity) {
        this.activity=amiSearchUserActivity;
    }

    /**
     * The raw values go into params, but only the labels are displayed. Labels "160" and "170"
     * therefore give "160-170", whatever the raw strings hold.
     */
    @Override
    public void onSelected(String shengao_min, String shengao_max, String minLabel, String maxLabel) {
        super.onSelected(shengao_min, shengao_max, minLabel, maxLabel);
        activity.params.shengao_min = shengao_min;
        activity.params.shengao_max = shengao_max;
        activity.tv_shengao.setText(minLabel + "-" + maxLabel);
    }
}
