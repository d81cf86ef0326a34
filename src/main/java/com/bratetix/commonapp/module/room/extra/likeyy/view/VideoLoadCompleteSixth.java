package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class VideoLoadCompleteSixth implements SVGAParser.ParseCompletion {

    final AudioAUserView view;

    VideoLoadCompleteSixth(AudioAUserView view) {
        this.view = view;
    }

    /**
     * Plays the parsed clip three times, then clears the frame. A parse error leaves seat4Emoji
     * unchanged.
     */
    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        view.seat4Emoji.setVideoItem(videoItem);
        view.seat4Emoji.setLoops(3);
        view.seat4Emoji.setClearsAfterStop(true);
        view.seat4Emoji.startAnimation();
    }


    @Override
    public void onError() {

    }
}
