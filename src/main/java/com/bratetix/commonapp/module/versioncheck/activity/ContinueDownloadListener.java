/*
 * Confirming the mobile-data warning dialog starts the apk download anyway.
 */
package com.bratetix.commonapp.module.versioncheck.activity;

import com.bratetix.commonapp.module.network.WifiStatusTipDialog;

class ContinueDownloadListener extends WifiStatusTipDialog.WifiTipClickListener {
    final VersionUpdateActivity activity;

    ContinueDownloadListener(VersionUpdateActivity versionUpdateActivity) {
        this.activity = versionUpdateActivity;
    }

    @Override
    public void onConfirm() {
        this.activity.downLoadApk();
    }
}
