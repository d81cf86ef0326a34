/*
 * Three public bitmaps, each left null until it is decoded, posted together in one event.
 */
package com.bratetix.commonapp.module.login.role;

import android.graphics.Bitmap;

/** The three sample pictures of the merchant form, posted on EventBus once decoded. */
public class YuShangNextBitmapData {
    public Bitmap bitmap1;
    public Bitmap bitmap2;
    public Bitmap bitmap3;
}
