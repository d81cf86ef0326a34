/*
 * Runnable that compresses up to three photos and then starts the upload, so in the same thread
 * the upload always follows compression. The photos are photo_1, photo_2 and photo_gh, each
 * written from its source path to its output path. ZiMa and RPB modes skip compression and go
 * straight to uploadInfo. Progress text is pushed through showProgress between steps. A
 * FileNotFoundException from any step shows a toast, closes all progress dialogs and skips the
 * upload.
 */
package com.bratetix.commonapp.module.identy;

import java.io.FileNotFoundException;

import lib.util.BitmapUtil;
import lib.util.StringUtil;

class ImageCompressTask implements Runnable {
    final IdentityActivity activity;

    ImageCompressTask(IdentityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (!activity.isZiMa() && !activity.isRPB()) {

                // pcount counts photos that have both a source and an output path and is used as
                // the denominator in the progress text; for example, only photo_1 and photo_gh set
                // gives 2.
                int pcount = 0;

                if (!StringUtil.isEmptyOrNull(activity.photo_1)
                        && !StringUtil.isEmptyOrNull(activity.photo_out_1)) {
                    pcount++;
                }

                if (!StringUtil.isEmptyOrNull(activity.photo_2)
                        && !StringUtil.isEmptyOrNull(activity.photo_out_2)) {
                    pcount++;
                }

                if (!StringUtil.isEmptyOrNull(activity.photo_gh)
                        && !StringUtil.isEmptyOrNull(activity.photo_out_gh)) {
                    pcount++;
                }

                activity.showProgress("正在压缩图片" + 0 + "/" + pcount);

                if (!StringUtil.isEmptyOrNull(activity.photo_1)
                        && !StringUtil.isEmptyOrNull(activity.photo_out_1)) {
                    // A photo that lacks either path is skipped without error.
                    BitmapUtil.sizeCompress(activity.photo_1, activity.photo_out_1, 500, false);
                }
                activity.showProgress("正在压缩图片" + 1 + "/" + pcount);

                if (!StringUtil.isEmptyOrNull(activity.photo_2)
                        && !StringUtil.isEmptyOrNull(activity.photo_out_2)) {
                    BitmapUtil.sizeCompress(activity.photo_2, activity.photo_out_2, 500, false);
                }
                activity.showProgress("正在压缩图片" + 2 + "/" + pcount);

                if (!StringUtil.isEmptyOrNull(activity.photo_gh)
                        && !StringUtil.isEmptyOrNull(activity.photo_out_gh)) {
                    BitmapUtil.sizeCompress(activity.photo_gh, activity.photo_out_gh, 500, false);
                }
                activity.showProgress("正在压缩图片" + 3 + "/" + pcount);
            }
            // Reached both after compression and directly in ZiMa or RPB mode.
            activity.uploadInfo();
        } catch (FileNotFoundException e) {
            activity.showToastLong("FileNotFound");
            activity.dismissProgressAll();

        }
    }
}
