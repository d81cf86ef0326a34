/*
 * Forwards each checked change of the push switch to SettingActivity.togglePushOn, which asks
 * SwitchHelper to update the push setting.
 */
package com.bratetix.commonapp.module.setting;

import android.widget.CompoundButton;

class PushToggleListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    PushToggleListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        activity.togglePushOn(isChecked);
    }
}
