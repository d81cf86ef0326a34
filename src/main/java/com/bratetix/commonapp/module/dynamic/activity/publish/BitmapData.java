/*
 * Mutable holder of one Bitmap reference; bitmap is null until set.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import android.graphics.Bitmap;

/**
 * The video cover read off the main thread, posted over EventBus.
 */
public class BitmapData {
    public Bitmap bitmap;
}
