/*
 * Copies a local picture to a target path when run, here on its own thread, and shows the target
 * path in a long toast only if the copy succeeds.
 */
package com.bratetix.commonapp.widget.activity.largepic;

import lib.util.FileUtil;

class CopyFileTask implements Runnable {
    final LargePicActivity activity;
    final String sourcePath;
    final String targetPath;

    CopyFileTask(LargePicActivity activity, String sourcePath, String targetPath) {
        this.activity = activity;
        this.sourcePath = sourcePath;
        this.targetPath = targetPath;
    }

    @Override
    public void run() {
        if (FileUtil.copyFileResult(sourcePath, targetPath)) {
            activity.showToastLong(targetPath);
        }
    }
}
