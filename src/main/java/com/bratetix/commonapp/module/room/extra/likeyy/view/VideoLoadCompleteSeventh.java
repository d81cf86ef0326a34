package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class VideoLoadCompleteSeventh implements SVGAParser.ParseCompletion  {

    final AudioAUserView view;

    VideoLoadCompleteSeventh(AudioAUserView view) {
        this.view = view;
    }

    /**
     * Plays the parsed clip three times, then clears the frame. A parse error leaves svgaSeventh
     * unchanged.
     */
    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        view.svgaSeventh.setVideoItem(videoItem);
        view.svgaSeventh.setLoops(3);
        view.svgaSeventh.setClearsAfterStop(true);
        view.svgaSeventh.startAnimation();
    }


    @Override
    public void onError() {

    }
}
