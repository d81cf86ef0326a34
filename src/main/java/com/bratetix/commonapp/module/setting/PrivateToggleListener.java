/*
 * Forwards each checked change of the privacy switch to SettingActivity.togglePrivateOn, which
 * asks SwitchHelper to apply the new privacy setting.
 */
package com.bratetix.commonapp.module.setting;

import android.widget.CompoundButton;

class PrivateToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    PrivateToggleListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        activity.togglePrivateOn(isChecked);
    }
}
