/*
 * A package-private holder of one Bitmap; VoiceBitmapLoadTask creates, fills and posts it.
 */
package com.bratetix.commonapp.module.room.anchor.start;

import android.graphics.Bitmap;

/** A start screen's background, decoded off the main thread and posted on the EventBus. */
class BitmapData {
    Bitmap bitmap;
}
