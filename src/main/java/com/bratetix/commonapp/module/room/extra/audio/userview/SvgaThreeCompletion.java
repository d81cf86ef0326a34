/*
 * Parse callback for SVGAParser that loads the parsed entity into marryView.svgaViewThree and
 * starts it. A parse error leaves the view untouched.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class SvgaThreeCompletion implements SVGAParser.ParseCompletion {
    final VoiceMarryView marryView;

    SvgaThreeCompletion(VoiceMarryView marryView) {
        this.marryView = marryView;
    }

    @Override
    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
        marryView.svgaViewThree.setVideoItem(svgaVideoEntity);
        // Plays three loops and then stops; setClearsAfterStop(true) clears the canvas so no last
        // frame stays on screen.
        marryView.svgaViewThree.setLoops(3);
        marryView.svgaViewThree.setClearsAfterStop(true);
        marryView.svgaViewThree.startAnimation();
    }

    @Override
    public void onError() {

    }
}
