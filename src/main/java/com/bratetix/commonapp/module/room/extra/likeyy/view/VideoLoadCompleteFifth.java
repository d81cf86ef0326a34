package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class VideoLoadCompleteFifth implements SVGAParser.ParseCompletion  {

    final AudioAUserView view;

    VideoLoadCompleteFifth(AudioAUserView view) {
        this.view = view;
    }

    /**
     * Plays the parsed clip three times, then clears the frame. A parse error leaves svgaFifth
     * unchanged.
     */
    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        view.svgaFifth.setVideoItem(videoItem);
        view.svgaFifth.setLoops(3);
        view.svgaFifth.setClearsAfterStop(true);
        view.svgaFifth.startAnimation();
    }


    @Override
    public void onError() {

    }
}
