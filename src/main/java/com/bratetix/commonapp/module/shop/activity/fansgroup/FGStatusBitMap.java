/*
 * A type distinct from BitmapData, so the join button and the background never receive each
 * other's pictures.
 */
package com.bratetix.commonapp.module.shop.activity.fansgroup;

import android.graphics.Bitmap;

/** The join button's picture for the fan group status, posted by FGStatusBitmapTask. */
class FGStatusBitMap {
    Bitmap bitmap;
}
