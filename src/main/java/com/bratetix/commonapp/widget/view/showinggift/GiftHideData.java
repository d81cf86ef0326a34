/*
 * Immutable event that carries only the view id (from getId) of the banner that finished showing.
 */
package com.bratetix.commonapp.widget.view.showinggift;

/**
 * Posted on EventBus by a ShowingGiftView whose gift has finished showing; viewId names the slot.
 */
class GiftHideData {
    final int viewId;

    GiftHideData(int viewId) {
        this.viewId = viewId;
    }
}
