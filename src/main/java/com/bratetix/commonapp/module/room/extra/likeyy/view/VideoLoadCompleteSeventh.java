package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class VideoLoadCompleteSeventh implements SVGAParser.ParseCompletion  {

    final AudioAUserView view;

    VideoLoadCompleteSeventh(AudioAUserView view) {
        this.view = view;
    }

    /**
     * Plays the parsed clip three times, then clears the frame. A parse error leaves seat5Emoji
     * unchanged.
     */
    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        view.seat5Emoji.setVideoItem(videoItem);
        view.seat5Emoji.setLoops(3);
        view.seat5Emoji.setClearsAfterStop(true);
        view.seat5Emoji.startAnimation();
    }


    @Override
    public void onError() {

    }
}
