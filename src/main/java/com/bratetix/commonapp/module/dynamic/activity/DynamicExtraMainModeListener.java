package com.bratetix.commonapp.module.dynamic.activity;

import android.view.View;

import com.bratetix.commonapp.module.dynamic.activity.popup.VideoPicPopup;

/**
 * Turns the video/picture popup choice into a content filter on the host fragment and hides the
 * dimmed background when the popup closes.
 */
class DynamicExtraMainModeListener extends VideoPicPopup.VideoPicPopupListener {
    private final DynamicExtraMainActivity host;

    DynamicExtraMainModeListener(DynamicExtraMainActivity host) {
        this.host = host;
    }

    @Override
    public void onDismiss2() {
        super.onDismiss2();
        if (host.view_pop_bg != null) {
            host.view_pop_bg.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onVideoPic() {
        super.onVideoPic();
        if (host.mChangeModeFragment != null) {
            host.mChangeModeFragment.changeContentAll();
        }
    }

    @Override
    public void onPicOnly() {
        super.onPicOnly();
        if (host.mChangeModeFragment != null) {
            host.mChangeModeFragment.changeContentPic();
        }
    }

    @Override
    public void onVideoOnly() {
        super.onVideoOnly();
        if (host.mChangeModeFragment != null) {
            host.mChangeModeFragment.changeContentVideo();
        }
    }
}
