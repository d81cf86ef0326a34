/*
 * Forwards a chosen emoji's tag as a world message through the running RoomService and through the
 * activity's roomConnectHelper when set. Both are sent to when both exist.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaItem;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaListener;

class EmojiSelectListener extends EmojiSvgaListener {
    final AudioPullActivity activity;

    EmojiSelectListener(AudioPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmojiSelect(EmojiSvgaItem item) {
        super.onEmojiSelect(item);
        if (RoomService.isServiceRunning()) {
            RoomService.getInstance().sendWorldMessage(item.tag);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendWorldMessage(item.tag);
        }
    }
}
