/*
 * Opens the activity's GuiZu list when the GuiZu icon is clicked, after the base callback runs.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;

class GuiZuListener extends GuiZuIconView.GuiZuCallback {
    final FullScreenPullActivity activity;

    GuiZuListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGuiZuClick() {
        super.onGuiZuClick();
        this.activity.showGuiZuList();
    }
}
