/*
 * Applies choices from the video/picture popup to DynamicMainActivity. Dismissing the popup hides
 * the backdrop view, and the three choices switch the mode fragment to all, picture-only or
 * video-only content. Each step is skipped when its target field is still null.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import android.view.View;

import com.bratetix.commonapp.module.dynamic.activity.popup.VideoPicPopup;

class DynamicMainModeListener extends VideoPicPopup.VideoPicPopupListener {
    private final DynamicMainActivity host;

    DynamicMainModeListener(DynamicMainActivity host) {
        this.host = host;
    }

    @Override
    public void onPopupDismiss() {
        super.onPopupDismiss();
        if (host.view_pop_bg != null) {
            // INVISIBLE keeps the backdrop's layout space while hiding it.
            host.view_pop_bg.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onVideoPicClick() {
        super.onVideoPicClick();
        // The combined choice asks the fragment for all content.
        if (host.mChangeModeFragment != null) {
            host.mChangeModeFragment.changeContentAll();
        }
    }

    @Override
    public void onPicOnlyClick() {
        super.onPicOnlyClick();
        if (host.mChangeModeFragment != null) {
            // Picture-only choice: only pictures are shown.
            host.mChangeModeFragment.changeContentPic();
        }
    }

    @Override
    public void onVideoOnlyClick() {
        super.onVideoOnlyClick();
        if (host.mChangeModeFragment != null) {
            // Video-only choice: only videos are shown.
            host.mChangeModeFragment.changeContentVideo();
        }
    }
}
