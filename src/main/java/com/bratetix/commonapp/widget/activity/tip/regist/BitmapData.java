/*
 * Holder of one decoded bitmap, visible only inside its package; the field stays null until it is
 * set.
 */
package com.bratetix.commonapp.widget.activity.tip.regist;

import android.graphics.Bitmap;

/**
 * The tip picture decoded off the main thread, posted back to the screen on EventBus.
 */
class BitmapData {
    Bitmap bitmap;
}
