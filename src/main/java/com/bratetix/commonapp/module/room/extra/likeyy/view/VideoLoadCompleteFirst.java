package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class VideoLoadCompleteFirst implements SVGAParser.ParseCompletion {

    final AudioAUserView view;

    VideoLoadCompleteFirst(AudioAUserView view) {
        this.view = view;
    }

    /**
     * Plays the parsed clip three times, then clears the frame. A parse error leaves bossEmoji
     * unchanged.
     */
    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        view.bossEmoji.setVideoItem(videoItem);
        view.bossEmoji.setLoops(3);
        view.bossEmoji.setClearsAfterStop(true);
        view.bossEmoji.startAnimation();
    }


    @Override
    public void onError() {

    }
}
