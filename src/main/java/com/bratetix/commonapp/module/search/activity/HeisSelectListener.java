/*
 * Stores the heis string chosen in HeisSelectDialog in AmiSearchUserActivity's params and shows it
 * unchanged in tv_heis.
 */
package com.bratetix.commonapp.module.search.activity;

import com.bratetix.commonapp.module.search.dialog.HeisSelectDialog;

class HeisSelectListener extends HeisSelectDialog.SelectListener {
    final AmiSearchUserActivity activity;

    HeisSelectListener(AmiSearchUserActivity amiSearchUserActivity) {
        this.activity=amiSearchUserActivity;

    }

    /**
     * super.onSelected runs before the activity fields are written.
     */
    @Override
    public void onSelected(String heis) {
        super.onSelected(heis);
        activity.params.heis = heis;
        activity.tv_heis.setText(heis);
    }
}
