/*
 * Compresses up to three chosen photos from their source paths into their output paths, then calls
 * the activity's saveInfo. A photo slot takes part only when both its source and output paths are
 * non-empty. The total is counted before any work starts so every progress message can show it.
 * Progress messages go through the activity's showProgress before each slot and once more after
 * the last.
 */
package com.bratetix.commonapp.module.login.role;

import java.io.FileNotFoundException;

import lib.util.BitmapUtil;
import lib.util.StringUtil;

// Compresses the chosen photos with progress updates, then saves the info
class PhotoCompressTask implements Runnable {
    final RoleYuShangNextActivity activity;

    PhotoCompressTask(RoleYuShangNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int total = 0;
        try {
            if (!StringUtil.isEmptyOrNull(activity.photo_1) && !StringUtil.isEmptyOrNull(activity.photo_out_1)) {
                // Counting uses the same test as the compression steps below, so total equals the
                // number of sizeCompress calls made if none fails.
                total++;
            }
            if (!StringUtil.isEmptyOrNull(activity.photo_2) && !StringUtil.isEmptyOrNull(activity.photo_out_2)) {
                total++;
            }
            if (!StringUtil.isEmptyOrNull(activity.photo_3) && !StringUtil.isEmptyOrNull(activity.photo_out_3)) {
                total++;
            }

            activity.showProgress("正在压缩图片0/" + total);
            if (!StringUtil.isEmptyOrNull(activity.photo_1) && !StringUtil.isEmptyOrNull(activity.photo_out_1)) {
                BitmapUtil.sizeCompress(activity.photo_1, activity.photo_out_1, 500, false);
            }

            activity.showProgress("正在压缩图片1/" + total);
            if (!StringUtil.isEmptyOrNull(activity.photo_2) && !StringUtil.isEmptyOrNull(activity.photo_out_2)) {
                BitmapUtil.sizeCompress(activity.photo_2, activity.photo_out_2, 500, false);
            }

            activity.showProgress("正在压缩图片2/" + total);
            if (!StringUtil.isEmptyOrNull(activity.photo_3) && !StringUtil.isEmptyOrNull(activity.photo_out_3)) {
                BitmapUtil.sizeCompress(activity.photo_3, activity.photo_out_3, 500, false);
            }

            activity.showProgress("正在压缩图片3/" + total);
            activity.saveInfo();
        } catch (FileNotFoundException e) {
            activity.showToastLong("FileNotFound");
            activity.dismissProgressAll();
        }
    }
}
