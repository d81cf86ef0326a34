/*
 * Package-private, so only this package's code builds or receives the thumbnail event.
 */
package com.bratetix.commonapp.module.user.skill.mineedit.up;

import android.graphics.Bitmap;

/** The chosen video's thumbnail, made off the main thread and posted back on the EventBus. */
class BitmapData {
    Bitmap bitmap;
}
