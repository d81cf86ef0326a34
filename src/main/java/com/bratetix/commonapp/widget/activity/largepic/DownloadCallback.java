/*
 * Reports a finished network download of the viewed picture by showing the listener's result
 * string in a long toast.
 */
package com.bratetix.commonapp.widget.activity.largepic;

import lib.okhttp.simple.DownloadListener;

class DownloadCallback extends DownloadListener {
    final LargePicActivity activity;

    DownloadCallback(LargePicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        super.onResult(result);
        activity.showToastLong(result);

    }
}
