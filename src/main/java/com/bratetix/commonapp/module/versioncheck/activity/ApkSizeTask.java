/*
 * Runs on a worker thread to find the apk size for the update screen. An apk that is already
 * complete is measured on disk; otherwise its remote size is fetched. The result is posted as
 * ApkSizeData for the main-thread subscriber.
 */
package com.bratetix.commonapp.module.versioncheck.activity;

import com.bratetix.commonapp.module.versioncheck.ApkSizeData;

import lib.util.FileUtil;
import lib.util.PackageUtil;

import org.greenrobot.eventbus.EventBus;

class ApkSizeTask implements Runnable {
    final VersionUpdateActivity activity;

    ApkSizeTask(VersionUpdateActivity versionUpdateActivity) {
        this.activity = versionUpdateActivity;
    }

    @Override
    public void run() {
        this.activity.apkSizeData = new ApkSizeData();
        this.activity.apkSizeData.isexist = PackageUtil.isApkCompelete(this.activity, this.activity.versionCheckStatus.mApkPath);
        if (this.activity.apkSizeData.isexist) {
            this.activity.apkSizeData.size = (int) FileUtil.getFileSize(this.activity.versionCheckStatus.mApkPath);
        } else {
            this.activity.apkSizeData.size = FileUtil.getUrlFileSize(this.activity.versionCheckStatus.mApkUrl);
            // An update under 5 MB is switched off the apk path, so the download button opens the
            // web page instead.
            if (this.activity.apkSizeData.getSizeMBFloat() < 5.0f) {
                this.activity.versionCheckStatus.isApkFile = false;
            }
        }
        EventBus.getDefault().post(this.activity.apkSizeData);
    }
}
