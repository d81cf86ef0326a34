package com.bratetix.commonapp.module.room.extra.likeyy.view;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

class VideoLoadCompleteSecond implements SVGAParser.ParseCompletion {

    final AudioAUserView view;

    VideoLoadCompleteSecond(AudioAUserView view) {
        this.view = view;
    }

    /**
     * Plays the parsed clip three times, then clears the frame. A parse error leaves zhuChiEmoji
     * unchanged.
     */
    @Override
    public void onComplete(SVGAVideoEntity videoItem) {
        view.zhuChiEmoji.setVideoItem(videoItem);
        view.zhuChiEmoji.setLoops(3);
        view.zhuChiEmoji.setClearsAfterStop(true);
        view.zhuChiEmoji.startAnimation();
    }


    @Override
    public void onError() {

    }
}
