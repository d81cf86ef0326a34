package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class VideoLoadCompleteThird implements SVGAParser.ParseCompletion {

    final AudioAUserView view;

    VideoLoadCompleteThird(AudioAUserView view) {
        this.view = view;
    }

    /**
     * Plays the parsed clip three times, then clears the frame. A parse error leaves svgaThird
     * unchanged.
     */
    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        view.svgaThird.setVideoItem(videoItem);
        view.svgaThird.setLoops(3);
        view.svgaThird.setClearsAfterStop(true);
        view.svgaThird.startAnimation();
    }


    @Override
    public void onError() {

    }
}
