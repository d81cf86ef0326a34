/*
 * Relays an emoji animation chosen in the emoji picker to the room's channels, RoomService when
 * running and roomConnectHelper when set.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaItem;
import com.bratetix.commonapp.widget.dialog.emoji.EmojiSvgaListener;

class AudioPushEmojiListener extends EmojiSvgaListener {


    final AudioPushActivity activity;

    AudioPushEmojiListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEmojiSelect(EmojiSvgaItem item) {
        super.onEmojiSelect(item);
        if (RoomService.isRunning()) {
            // Only the item's tag is sent; unlike most room actions here, no room number is
            // passed.
            RoomService.getInstance().sendEmojiSvga(item.tag);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendEmojiSvga(item.tag);
        }
    }
}
