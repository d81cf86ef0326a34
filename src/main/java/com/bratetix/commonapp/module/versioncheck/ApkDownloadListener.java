/*
 * Turns the HTTP client's download callbacks into update-manager actions. Progress rewrites the
 * manager's shared apkLoadStatus and posts that same object again on each step. Success asks the
 * manager to announce the ready apk. A failed download goes to notifyNoUpdate, so it ends the
 * check as if there were no update.
 */
package com.bratetix.commonapp.module.versioncheck;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

import org.greenrobot.eventbus.EventBus;

/** Reports the apk download: its progress as ApkLoadStatus, then the ready apk or a failed check. */
class ApkDownloadListener extends HttpCallback {
    final ApkUpdateManager manager;

    ApkDownloadListener(ApkUpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onProgress(long current, long total, boolean done) {
        // When the total size is unknown (zero or less), no progress is posted, and this also
        // avoids dividing by zero. Example: 512 of 2048 bytes gives 512 * 100 / 2048 = 25; the sum
        // is done in long and cast only at the end.
        if (total > 0) {
            manager.apkLoadStatus.progress = (int) (current * 100 / total);
            EventBus.getDefault().post(manager.apkLoadStatus);
        }
    }

    @Override
    public void onSuccess(CallMessage message, String path) {
        manager.notifyApkReady();
    }

    @Override
    public void onFailure(CallMessage message, Throwable e) {
        manager.notifyNoUpdate();
    }
}
