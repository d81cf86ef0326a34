/*
 * Mirrors a checkbox's state into AmiSearchUserActivity's params.isonline, so the flag follows
 * each check and uncheck.
 */
package com.bratetix.commonapp.module.search.activity;

import android.widget.CompoundButton;

class OnlineCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AmiSearchUserActivity activity;

    OnlineCheckListener(AmiSearchUserActivity amiSearchUserActivity) {
        this.activity=amiSearchUserActivity;

    }

    /**
     * Only params changes here; no view is updated.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        activity.params.isonline = isChecked;
    }
}
