package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class VideoLoadCompleteThird implements SVGAParser.ParseCompletion {

    final AudioAUserView view;

    VideoLoadCompleteThird(AudioAUserView view) {
        this.view = view;
    }

    /**
     * Plays the parsed clip three times, then clears the frame. A parse error leaves seat1Emoji
     * unchanged.
     */
    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        view.seat1Emoji.setVideoItem(videoItem);
        view.seat1Emoji.setLoops(3);
        view.seat1Emoji.setClearsAfterStop(true);
        view.seat1Emoji.startAnimation();
    }


    @Override
    public void onError() {

    }
}
