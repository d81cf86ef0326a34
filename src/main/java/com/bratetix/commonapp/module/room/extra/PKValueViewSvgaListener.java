/*
 * Once an SVGA file is decoded, wraps it in a drawable and plays it on the view's doubleTimeSvga;
 * parse errors are ignored.
 */
package com.bratetix.commonapp.module.room.extra;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class PKValueViewSvgaListener implements SVGAParser.ParseCompletion {

    final PKValueView view;

    PKValueViewSvgaListener(PKValueView view) {
        this.view = view;
    }

    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        SVGADrawable drawable = new SVGADrawable(videoItem);
        view.doubleTimeSvga.setImageDrawable(drawable);
        // One loop with clearsAfterStop set to false leaves the final frame showing after playback
        // stops.
        view.doubleTimeSvga.setLoops(1);
        view.doubleTimeSvga.setClearsAfterStop(false);
        view.doubleTimeSvga.startAnimation();
        view.doubleTimeSvga.setCallback(view.getSvgaCallback());
    }

    @Override
    public void onError() {
        // unused
    }

}
