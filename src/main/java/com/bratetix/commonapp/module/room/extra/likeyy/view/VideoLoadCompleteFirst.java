package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class VideoLoadCompleteFirst implements SVGAParser.ParseCompletion {

    final AudioAUserView view;

    VideoLoadCompleteFirst(AudioAUserView view) {
        this.view = view;
    }

    /**
     * Plays the parsed clip three times, then clears the frame. A parse error leaves svgaFirst
     * unchanged.
     */
    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        view.svgaFirst.setVideoItem(videoItem);
        view.svgaFirst.setLoops(3);
        view.svgaFirst.setClearsAfterStop(true);
        view.svgaFirst.startAnimation();
    }


    @Override
    public void onError() {

    }
}
