/*
 * Applies choices from the video/picture popup to DynamicExtraMainActivity. Dismissing hides the
 * dimmed backdrop, and each filter choice switches the current mode fragment's content. Each step
 * checks for null, so a choice made before the view or fragment exists does nothing.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import android.view.View;

import com.bratetix.commonapp.module.dynamic.activity.popup.VideoPicPopup;

class DynamicExtraMainModeListener extends VideoPicPopup.VideoPicPopupListener {
    private final DynamicExtraMainActivity host;

    DynamicExtraMainModeListener(DynamicExtraMainActivity host) {
        this.host = host;
    }

    @Override
    public void onPopupDismiss() {
        super.onPopupDismiss();
        // view_pop_bg may not be set yet, so it is only hidden when present.
        if (host.view_pop_bg != null) {
            host.view_pop_bg.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onVideoPicClick() {
        super.onVideoPicClick();
        if (host.mChangeModeFragment != null) {
            // The video-and-picture choice shows all content.
            host.mChangeModeFragment.changeContentAll();
        }
    }

    @Override
    public void onPicOnlyClick() {
        super.onPicOnlyClick();
        if (host.mChangeModeFragment != null) {
            // Picture-only choice: the fragment is switched to pictures.
            host.mChangeModeFragment.changeContentPic();
        }
    }

    @Override
    public void onVideoOnlyClick() {
        super.onVideoOnlyClick();
        if (host.mChangeModeFragment != null) {
            // Video-only choice: the fragment is switched to videos.
            host.mChangeModeFragment.changeContentVideo();
        }
    }
}
