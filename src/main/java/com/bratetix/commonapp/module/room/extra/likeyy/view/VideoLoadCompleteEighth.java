package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class VideoLoadCompleteEighth implements SVGAParser.ParseCompletion  {

    final AudioAUserView view;

    VideoLoadCompleteEighth(AudioAUserView view) {
        this.view = view;
    }

    /**
     * Plays the parsed clip three times, then clears the frame. A parse error leaves svgaEighth
     * unchanged.
     */
    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        view.svgaEighth.setVideoItem(videoItem);
        view.svgaEighth.setLoops(3);
        view.svgaEighth.setClearsAfterStop(true);
        view.svgaEighth.startAnimation();
    }


    @Override
    public void onError() {

    }
}
