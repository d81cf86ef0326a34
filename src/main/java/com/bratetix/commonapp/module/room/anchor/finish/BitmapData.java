/*
 * A package-private holder of one Bitmap, visible only to classes in this package.
 */
package com.bratetix.commonapp.module.room.anchor.finish;

import android.graphics.Bitmap;

/** The finish screen's background, decoded off the main thread and posted back on the EventBus. */
class BitmapData {
    Bitmap bitmap;
}
