/*
 * Relays a mode chosen in ModeChooseDialog to ShouFeiEditActivity: it writes the mode string into
 * mNowMode, then calls notifyMode to switch the visible price section.
 */
package com.bratetix.commonapp.module.setting.shoufei;

class ModeChooseCallback extends ModeChooseDialog.ModeSelectListener {
    final ShouFeiEditActivity activity;

    ModeChooseCallback(ShouFeiEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onModeSelected(String mode) {
        activity.mNowMode = mode;
        activity.notifyMode(activity.mNowMode);
    }
}
