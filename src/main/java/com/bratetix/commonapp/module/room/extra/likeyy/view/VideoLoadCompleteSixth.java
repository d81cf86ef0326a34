package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class VideoLoadCompleteSixth implements SVGAParser.ParseCompletion {

    final AudioAUserView view;

    VideoLoadCompleteSixth(AudioAUserView view) {
        this.view = view;
    }

    /**
     * Plays the parsed clip three times, then clears the frame. A parse error leaves svgaSixth
     * unchanged.
     */
    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        view.svgaSixth.setVideoItem(videoItem);
        view.svgaSixth.setLoops(3);
        view.svgaSixth.setClearsAfterStop(true);
        view.svgaSixth.startAnimation();
    }


    @Override
    public void onError() {

    }
}
