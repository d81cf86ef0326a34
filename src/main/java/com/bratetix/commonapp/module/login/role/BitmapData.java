/*
 * Two public bitmaps, each left null until it is decoded and set before posting.
 */
package com.bratetix.commonapp.module.login.role;

import android.graphics.Bitmap;

/** The two role pictures of the role screen, posted on EventBus once decoded. */
public class BitmapData {
    public Bitmap bitmap1;
    public Bitmap bitmap2;
}
