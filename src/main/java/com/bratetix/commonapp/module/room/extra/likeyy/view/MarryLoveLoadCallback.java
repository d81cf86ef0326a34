/*
 * Starts the love clip once its SVGA data is parsed, and stores the entity so the finish callback
 * can release it later.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.view;

import android.view.View;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class MarryLoveLoadCallback implements SVGAParser.ParseCompletion {

    final MarryLoveView marryView;

    MarryLoveLoadCallback(MarryLoveView marryView) {
        this.marryView = marryView;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        marryView.loveAnim.setVisibility(View.VISIBLE);

        marryView.videoEntity = videoItem;
        marryView.loveAnim.setVideoItem(videoItem);
        // Plays once and clears the last frame when it stops. A parse error does nothing and
        // leaves loveAnim as it was.
        marryView.loveAnim.setLoops(1);
        marryView.loveAnim.setClearsAfterStop(true);
        marryView.loveAnim.startAnimation();
        marryView.loveAnim.setCallback(marryView.getFinishCallback());
    }

    @Override
    public void onError() {

    }
}
