/*
 * Parse callback for SVGAParser that loads the parsed entity into marryView.svgaViewFour and
 * starts it. A parse error leaves the view untouched.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class SvgaFourCompletion implements SVGAParser.ParseCompletion {
    final VoiceMarryView marryView;

    SvgaFourCompletion(VoiceMarryView marryView) {
        this.marryView = marryView;
    }

    @Override
    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
        marryView.svgaViewFour.setVideoItem(svgaVideoEntity);
        // Plays three loops and then stops; setClearsAfterStop(true) clears the canvas so no last
        // frame stays on screen.
        marryView.svgaViewFour.setLoops(3);
        marryView.svgaViewFour.setClearsAfterStop(true);
        marryView.svgaViewFour.startAnimation();
    }

    @Override
    public void onError() {

    }
}
