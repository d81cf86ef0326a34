/*
 * A concrete class with an empty hook, so a caller overrides only onEmojiSelect.
 */
package com.bratetix.commonapp.widget.dialog.emoji;

/**
 * Told which animated emoji the user picked in EmojiListDialog.
 */
public class EmojiSvgaListener {
    public void onEmojiSelect(EmojiSvgaItem item) {
    }
}
