package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class VideoLoadCompleteTenth implements SVGAParser.ParseCompletion  {

    final AudioAUserView view;

    VideoLoadCompleteTenth(AudioAUserView view) {
        this.view = view;
    }

    /**
     * Plays the parsed clip three times, then clears the frame. A parse error leaves svgaTenth
     * unchanged.
     */
    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        view.svgaTenth.setVideoItem(videoItem);
        view.svgaTenth.setLoops(3);
        view.svgaTenth.setClearsAfterStop(true);
        view.svgaTenth.startAnimation();
    }


    @Override
    public void onError() {

    }
}
