/*
 * Builds an application-details settings intent for this app's own package and starts it from the
 * stored activity when the dialog's confirm hook runs. The activity supplies both the package name
 * and the context that starts the page.
 */
package com.bratetix.commonapp.module.setting;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.bratetix.commonapp.module.setting.dialog.NotificationCheckDialog;

/**
 * The notification tip's confirm: opens the system settings page of this app, where
 * notifications are turned on.
 */
class GameChooseListener extends NotificationCheckDialog.ConfirmListener {
    final SettingActivity activity;

    GameChooseListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Uri.fromParts with the scheme package and a null fragment gives package:<name>, which is
        // the form ACTION_APPLICATION_DETAILS_SETTINGS reads to pick whose page opens.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
