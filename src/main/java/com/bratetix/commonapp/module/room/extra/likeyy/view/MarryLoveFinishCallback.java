/*
 * Cleans up after the one-shot love SVGA clip ends by hiding both views and releasing the held
 * video entity.
 */
package com.bratetix.commonapp.module.room.extra.likeyy.view;

import android.view.View;

import com.opensource.svgaplayer.SVGACallback;

class MarryLoveFinishCallback implements SVGACallback {

    final MarryLoveView marryView;

    MarryLoveFinishCallback(MarryLoveView marryView) {
        this.marryView = marryView;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onFinished() {
        marryView.loveMask.setVisibility(View.INVISIBLE);
        marryView.loveAnim.setVisibility(View.INVISIBLE);
        // The null check makes a second finish harmless, and clearing the field keeps later code
        // from using a released entity.
        if (marryView.videoEntity != null) {
            marryView.videoEntity.release();//释放素材，动画关闭，清除
            marryView.videoEntity = null;
        }
    }

    @Override
    public void onRepeat() {

    }

    @Override
    public void onStep(int frame, double percentage) {

    }
}
