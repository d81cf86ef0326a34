/*
 * Holds two decoded Bitmaps in one object, so both backgrounds reach the receiver together.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi;

import android.graphics.Bitmap;

/**
 * 收益界面的两张背景图，加载任务填好后通过EventBus发出
 */
public class BitmapData {
    public Bitmap bitmap1;
    public Bitmap bitmap2;
}
