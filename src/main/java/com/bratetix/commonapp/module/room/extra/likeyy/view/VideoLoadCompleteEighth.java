package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class VideoLoadCompleteEighth implements SVGAParser.ParseCompletion  {

    final AudioAUserView view;

    VideoLoadCompleteEighth(AudioAUserView view) {
        this.view = view;
    }

    /**
     * Plays the parsed clip three times, then clears the frame. A parse error leaves seat6Emoji
     * unchanged.
     */
    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        view.seat6Emoji.setVideoItem(videoItem);
        view.seat6Emoji.setLoops(3);
        view.seat6Emoji.setClearsAfterStop(true);
        view.seat6Emoji.startAnimation();
    }


    @Override
    public void onError() {

    }
}
