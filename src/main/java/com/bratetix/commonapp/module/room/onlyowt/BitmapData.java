/*
 * A package-private holder for one Bitmap, with no behavior of its own.
 */
package com.bratetix.commonapp.module.room.onlyowt;

import android.graphics.Bitmap;

/** The voice call's background, decoded off the main thread and posted on the EventBus. */
class BitmapData {
    Bitmap bitmap;
}
