/*
 * Both the class and its field are package-private, so only this package posts or receives it.
 */
package com.bratetix.commonapp.module.shop.activity.fansgroup;

import android.graphics.Bitmap;

/** The fan group screen's decoded background, posted once BitmapLoadTask has it. */
class BitmapData {
    Bitmap bitmap;
}
