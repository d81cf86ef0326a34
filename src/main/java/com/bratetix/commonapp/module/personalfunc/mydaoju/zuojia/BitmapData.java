/*
 * Holds one decoded Bitmap; the receiver reads the bitmap field directly.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia;

import android.graphics.Bitmap;

/**
 * 我的座驾界面背景图，加载完后通过EventBus发出
 */
public class BitmapData {
    public Bitmap bitmap;
}
