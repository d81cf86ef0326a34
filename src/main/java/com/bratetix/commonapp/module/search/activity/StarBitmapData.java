/*
 * Only a holder; bitmap stays null until the poster sets it.
 */
package com.bratetix.commonapp.module.search.activity;

import android.graphics.Bitmap;

/**
 * Posted on EventBus with the star sign screen's background once StarBitmapLoader has it.
 */
public class StarBitmapData {
    public Bitmap bitmap;
}
