/*
 * Forwards each checked change of the account-protection switch to
 * SettingActivity.toggleProtectOn, which checks for a bound mobile before asking SwitchHelper.
 */
package com.bratetix.commonapp.module.setting;

import android.widget.CompoundButton;

class ProtectToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    ProtectToggleListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        activity.toggleProtectOn(isChecked);
    }
}
