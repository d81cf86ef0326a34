/*
 * Sets marryView.spaceView's height to the anchor view's bottom Y, as given by
 * DisplayUtil.getViewBottomY and truncated to int. The position is read only when the runnable
 * runs, not when it is built.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview;

import android.view.View;
import android.view.ViewGroup;

import lib.util.DisplayUtil;

class ViewHeightRunnable implements Runnable {
    final  VoiceMarryView marryView;
    final  View anchorView;

    ViewHeightRunnable(VoiceMarryView marryView, View anchorView) {
        this.marryView = marryView;
        this.anchorView = anchorView;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams layoutParams = marryView.spaceView.getLayoutParams();
        layoutParams.height = (int) DisplayUtil.getViewBottomY(anchorView);
        // The params object is handed back through setLayoutParams, which requests a new layout so
        // the height change takes effect.
        marryView.spaceView.setLayoutParams(layoutParams);
    }
}
