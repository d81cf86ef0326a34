/*
 * A single boolean decides the meaning; BeautyDismissListener posts it with false when its dialog
 * closes.
 */
package com.bratetix.commonapp.module.room.anchor.start;

/** Posted on the EventBus to open the beauty panel (true) or tell that it closed (false). */
public class ShowBeautyOpEvent {
    public boolean isDialogShow;

    public ShowBeautyOpEvent(boolean isDialogShow) {
        this.isDialogShow = isDialogShow;
    }
}
