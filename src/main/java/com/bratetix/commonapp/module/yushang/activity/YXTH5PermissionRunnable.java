/*
 * Wraps the activity's requestPermission call so it can be passed wherever a Runnable is expected.
 */
package com.bratetix.commonapp.module.yushang.activity;

class YXTH5PermissionRunnable implements Runnable {
    final YXTH5Activity activity;

    YXTH5PermissionRunnable(YXTH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestPermission();
    }
}
