/*
 * Subscribers get the Bitmap itself on the bus, ready to set on a view.
 */
package com.bratetix.commonapp.module.sign.newsign;

import android.graphics.Bitmap;

/**
 * 签到界面背景图，加载完后通过EventBus发出
 */
public class BitmapData {
    public Bitmap bitmap;
}
