/*
 * Parse callback for SVGAParser that loads the parsed entity into marryView.svgaViewOne and starts
 * it. A parse error leaves the view untouched.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class SvgaOneCompletion implements SVGAParser.ParseCompletion {
    final VoiceMarryView marryView;

    SvgaOneCompletion(VoiceMarryView marryView) {
        this.marryView = marryView;
    }

    @Override
    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
        marryView.svgaViewOne.setVideoItem(svgaVideoEntity);
        // Plays three loops and then stops; setClearsAfterStop(true) clears the canvas so no last
        // frame stays on screen.
        marryView.svgaViewOne.setLoops(3);
        marryView.svgaViewOne.setClearsAfterStop(true);
        marryView.svgaViewOne.startAnimation();
    }

    @Override
    public void onError() {

    }
}
