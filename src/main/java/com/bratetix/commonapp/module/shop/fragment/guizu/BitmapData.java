/*
 * Subscribers compare type before using bitmap or bitmap1, so each screen skips the other screen's
 * pictures.
 */
package com.bratetix.commonapp.module.shop.fragment.guizu;

import android.graphics.Bitmap;

/**
 * The nobility screens' background pictures, posted when loaded; type names the screen (0 the
 * shop, 1 my nobility).
 */
public class BitmapData {
    public int type;
    public Bitmap bitmap;
    public Bitmap bitmap1;
}
