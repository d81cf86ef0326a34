/*
 * Both fields start null; a receiver should check each Bitmap before drawing it.
 */
package com.bratetix.commonapp.module.personalfunc.level;

import android.graphics.Bitmap;

/**
 * 等级界面的徽章图和等级说明图，两个加载任务共用一个，加载完后通过EventBus发出
 */
public class BitmapData {
    public Bitmap bitmap;
    public Bitmap leveldetailBM;
}
