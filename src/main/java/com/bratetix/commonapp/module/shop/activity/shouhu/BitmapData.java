/*
 * The three bitmaps share one event, so the screen can apply them together.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu;

import android.graphics.Bitmap;

/** The guardian half screen's three decoded pictures, posted once BitmapLoadTask has them. */
class BitmapData {
    Bitmap bitmap1;
    Bitmap bitmap2;
    Bitmap bitmap3;
}
