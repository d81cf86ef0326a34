package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class VideoLoadCompleteFourth implements SVGAParser.ParseCompletion {

    final AudioAUserView view;

    VideoLoadCompleteFourth(AudioAUserView view) {
        this.view = view;
    }

    /**
     * Plays the parsed clip three times, then clears the frame. A parse error leaves seat2Emoji
     * unchanged.
     */
    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        view.seat2Emoji.setVideoItem(videoItem);
        view.seat2Emoji.setLoops(3);
        view.seat2Emoji.setClearsAfterStop(true);
        view.seat2Emoji.startAnimation();
    }


    @Override
    public void onError() {

    }
}
