/*
 * Immutable event that pairs a gift with the banner view meant to show it; isnew chooses between
 * starting a banner and updating the running one.
 */
package com.bratetix.commonapp.widget.view.showinggift;

import com.bratetix.live.entity.SGGInfo;

/**
 * Posted on EventBus so the main thread shows a gift in a slot: isnew starts the slot's banner,
 * otherwise the running banner's combo is updated.
 */
class ShowGiftData {
    final SGGInfo sggInfo;
    final ShowingGiftView showingGiftView;
    final boolean isnew;

    ShowGiftData(SGGInfo sggInfo, ShowingGiftView showingGiftView, boolean isnew) {
        this.sggInfo = sggInfo;
        this.showingGiftView = showingGiftView;
        this.isnew = isnew;
    }
}
