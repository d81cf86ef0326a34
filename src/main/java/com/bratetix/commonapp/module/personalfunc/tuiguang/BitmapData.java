/*
 * Holds one decoded Bitmap; the receiver reads the bitmap field directly.
 */
package com.bratetix.commonapp.module.personalfunc.tuiguang;

import android.graphics.Bitmap;

/**
 * 我的推广界面背景图，加载完后通过EventBus发出
 */
public class BitmapData {
    public Bitmap bitmap;
}
