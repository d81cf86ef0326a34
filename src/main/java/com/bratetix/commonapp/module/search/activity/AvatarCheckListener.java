/*
 * Mirrors a checkbox's state into AmiSearchUserActivity's params.hasavatar, so the flag follows
 * each check and uncheck.
 */
package com.bratetix.commonapp.module.search.activity;

import android.widget.CompoundButton;

class AvatarCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AmiSearchUserActivity activity;

    AvatarCheckListener(AmiSearchUserActivity amiSearchUserActivity) {
        this.activity=amiSearchUserActivity;

    }

    /**
     * Only params changes here; no view is updated.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        activity.params.hasavatar = isChecked;
    }
}
