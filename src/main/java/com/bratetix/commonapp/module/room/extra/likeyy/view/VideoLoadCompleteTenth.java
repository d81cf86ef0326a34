package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class VideoLoadCompleteTenth implements SVGAParser.ParseCompletion  {

    final AudioAUserView view;

    VideoLoadCompleteTenth(AudioAUserView view) {
        this.view = view;
    }

    /**
     * Plays the parsed clip three times, then clears the frame. A parse error leaves seat8Emoji
     * unchanged.
     */
    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        view.seat8Emoji.setVideoItem(videoItem);
        view.seat8Emoji.setLoops(3);
        view.seat8Emoji.setClearsAfterStop(true);
        view.seat8Emoji.startAnimation();
    }


    @Override
    public void onError() {

    }
}
