/*
 * Parse callback for SVGAParser that loads the parsed entity into marryView.svgaViewTwo and starts
 * it. A parse error leaves the view untouched.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class SvgaTwoCompletion implements SVGAParser.ParseCompletion {
    final VoiceMarryView marryView;

    SvgaTwoCompletion(VoiceMarryView marryView) {
        this.marryView = marryView;
    }

    @Override
    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
        marryView.svgaViewTwo.setVideoItem(svgaVideoEntity);
        // Plays three loops and then stops; setClearsAfterStop(true) clears the canvas so no last
        // frame stays on screen.
        marryView.svgaViewTwo.setLoops(3);
        marryView.svgaViewTwo.setClearsAfterStop(true);
        marryView.svgaViewTwo.startAnimation();
    }

    @Override
    public void onError() {

    }
}
