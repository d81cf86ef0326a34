/*
 * When the noble icon view is clicked, runs the parent handler and then asks the activity to show
 * its GuiZu list.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;

class GuiZuListListener extends GuiZuIconView.Listener {
    final FullScreenPushActivity activity;

    GuiZuListListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIconClick() {
        super.onIconClick();
        activity.showGuiZuList();
    }
}
