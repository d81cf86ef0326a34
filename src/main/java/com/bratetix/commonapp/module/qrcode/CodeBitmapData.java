/*
 * Holds two Bitmaps so the QR screen gets both images in a single event.
 */
package com.bratetix.commonapp.module.qrcode;

import android.graphics.Bitmap;

/**
 * Posted on EventBus by the QR screen's loaders: bitmap is the card background, bitmap1 the code.
 */
public class CodeBitmapData {
    public Bitmap bitmap;
    public Bitmap bitmap1;
}
