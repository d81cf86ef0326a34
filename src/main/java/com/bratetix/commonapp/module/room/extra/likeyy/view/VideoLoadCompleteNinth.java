package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class VideoLoadCompleteNinth implements SVGAParser.ParseCompletion  {

    final AudioAUserView view;

    VideoLoadCompleteNinth(AudioAUserView view) {
        this.view = view;
    }

    /**
     * Plays the parsed clip three times, then clears the frame. A parse error leaves svgaNinth
     * unchanged.
     */
    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        view.svgaNinth.setVideoItem(videoItem);
        view.svgaNinth.setLoops(3);
        view.svgaNinth.setClearsAfterStop(true);
        view.svgaNinth.startAnimation();
    }


    @Override
    public void onError() {

    }
}
