package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class VideoLoadCompleteFifth implements SVGAParser.ParseCompletion  {

    final AudioAUserView view;

    VideoLoadCompleteFifth(AudioAUserView view) {
        this.view = view;
    }

    /**
     * Plays the parsed clip three times, then clears the frame. A parse error leaves seat3Emoji
     * unchanged.
     */
    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        view.seat3Emoji.setVideoItem(videoItem);
        view.seat3Emoji.setLoops(3);
        view.seat3Emoji.setClearsAfterStop(true);
        view.seat3Emoji.startAnimation();
    }


    @Override
    public void onError() {

    }
}
