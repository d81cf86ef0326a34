/*
 * Holds two Bitmaps in one object, so a single post hands the receiver both backgrounds at once,
 * each meant for different views.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import android.graphics.Bitmap;

/**
 * The voice room's backgrounds, decoded off the main thread and posted on the EventBus: the room's
 * (bitmap) and the user list's and message panel's (bitmap1). The voice room viewer uses it too.
 */
public class BitmapData {
    public Bitmap bitmap;
    public Bitmap bitmap1;
}
