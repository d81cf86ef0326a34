package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class VideoLoadCompleteFourth implements SVGAParser.ParseCompletion {

    final AudioAUserView view;

    VideoLoadCompleteFourth(AudioAUserView view) {
        this.view = view;
    }

    /**
     * Plays the parsed clip three times, then clears the frame. A parse error leaves svgaFourth
     * unchanged.
     */
    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        view.svgaFourth.setVideoItem(videoItem);
        view.svgaFourth.setLoops(3);
        view.svgaFourth.setClearsAfterStop(true);
        view.svgaFourth.startAnimation();
    }


    @Override
    public void onError() {

    }
}
