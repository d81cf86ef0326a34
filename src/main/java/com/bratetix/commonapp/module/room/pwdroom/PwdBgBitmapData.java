/*
 * Holds a single public Bitmap field for the password screens and has no logic of its own.
 */
package com.bratetix.commonapp.module.room.pwdroom;

import android.graphics.Bitmap;

/**
 * The decoded background of the password screens, posted over EventBus once it is loaded.
 */
public class PwdBgBitmapData {
    public Bitmap bitmap;
}
