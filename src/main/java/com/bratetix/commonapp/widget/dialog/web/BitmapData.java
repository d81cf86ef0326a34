package com.bratetix.commonapp.widget.dialog.web;

import android.graphics.Bitmap;

/**
 * The three frame pictures of the home web tip, decoded off the main thread and posted back on
 * EventBus.
 */
class BitmapData {
    Bitmap bitmap1;
    Bitmap bitmap2;
    Bitmap bitmap3;
}
