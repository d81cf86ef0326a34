/*
 * A single public field, left null until the decoding code sets it before posting.
 */
package com.bratetix.commonapp.module.login.login.mobilelogin;

import android.graphics.Bitmap;

/** The decoded background bitmap, posted on EventBus for the screen to show. */
public class BitmapData {
    public Bitmap bitmap;
}
