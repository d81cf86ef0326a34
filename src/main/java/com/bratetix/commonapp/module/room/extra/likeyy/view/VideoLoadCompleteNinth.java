package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class VideoLoadCompleteNinth implements SVGAParser.ParseCompletion  {

    final AudioAUserView view;

    VideoLoadCompleteNinth(AudioAUserView view) {
        this.view = view;
    }

    /**
     * Plays the parsed clip three times, then clears the frame. A parse error leaves seat7Emoji
     * unchanged.
     */
    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        view.seat7Emoji.setVideoItem(videoItem);
        view.seat7Emoji.setLoops(3);
        view.seat7Emoji.setClearsAfterStop(true);
        view.seat7Emoji.startAnimation();
    }


    @Override
    public void onError() {

    }
}
