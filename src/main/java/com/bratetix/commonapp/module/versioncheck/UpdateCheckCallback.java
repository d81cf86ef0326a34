/*
 * Turns the server's JSON reply to the version check into state on ApkUpdateManager and picks the
 * manager method to call next. Code "200" copies the update fields into versionStatus and reports
 * an update. Any other code reports that there is none. A parse error or a missing code counts as
 * a failed check, which is retried.
 */
package com.bratetix.commonapp.module.versioncheck;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.update.AppUpdate;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.config.AppConfig;

import java.io.File;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;

class UpdateCheckCallback extends SimpleCallback {
    final ApkUpdateManager manager;

    UpdateCheckCallback(ApkUpdateManager apkUpdateManager) {
        this.manager = apkUpdateManager;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        this.manager.onCheckFailed();
    }

    @Override
    public void onResponse(CallMessage callMessage, String result) {
        try {
            AppUpdate appUpdate = new Gson().fromJson(result, AppUpdate.class);
            if (appUpdate.getCode().equals("200")) {
                this.manager.versionStatus.mApkUrl = appUpdate.url;
                this.manager.versionStatus.mVersion_content = appUpdate.android_update_info;
                this.manager.versionStatus.mWebUrl = appUpdate.getWebUrl();
                this.manager.versionStatus.mUpdateVersion = appUpdate.version;
                this.manager.versionStatus.isForceUpDate = appUpdate.isForceUpdate();
                this.manager.versionStatus.isApkFile = appUpdate.isApk();
                this.manager.versionStatus.mApkPath = AppConfig.apkDir + apkFileName(this.manager.versionStatus.mUpdateVersion) + ApkUpdateManager.APK_SUFFIX;
                this.manager.notifyUpdateAvailable();
            } else {
                this.manager.notifyNoUpdate();
            }
            // Reached only after a parsed reply, so the retry counter survives failures until the
            // server answers.
            this.manager.retryCount = 0;
        } catch (Exception e) {
            // The retry starts before handleResponse runs, so the helper's handling of the bad
            // body does not delay the next request.
            this.manager.onCheckFailed();
            HttpHelper.getInstance(this.manager.application).handleResponse(callMessage, result);
        }
    }

    private static String apkFileName(String version) {
        // Keeps only the last path segment, so a version of "a/2.4.0" gives the file name "2.4.0".
        return version == null ? null : new File(version).getName();
    }
}
