/*
 * Turns download byte counts into a percentage and publishes it through the fragment's shared
 * PicLoadEvent on the event bus. LargePicFragment receives that event and moves its progress ring.
 */
package com.bratetix.commonapp.widget.activity.largepic;

import lib.okhttp.simple.DownloadListener;

import org.greenrobot.eventbus.EventBus;

class DownloadProgressCallback extends DownloadListener {
    final LargePicFragment fragment;

    DownloadProgressCallback(LargePicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(long bytesRead, long contentLength, boolean done) {
        super.onProgress(bytesRead, contentLength, done);
        // The cast to double comes before the division, so 512 of 2048 bytes gives 0.25 and then
        // progress 25 rather than 0.
        double p = (double) bytesRead / contentLength;
        if (fragment.picLoadEvent == null) {
            fragment.picLoadEvent = new PicLoadEvent();
            fragment.picLoadEvent.picItem = fragment.mImage;
        }
        int progress = (int) (p * 100);
        fragment.picLoadEvent.progress = progress;
        fragment.picLoadEvent.status = 3;// 下载中
        EventBus.getDefault().post(fragment.picLoadEvent);
    }

}
