/*
 * One-field EventBus payload that carries the decoded Bitmap to its subscribers.
 */
package com.bratetix.commonapp.module.attention;

import android.graphics.Bitmap;

/**
 * The followed screens' empty-list picture, posted on EventBus once it is decoded.
 */
public class BitmapData {
    public Bitmap bitmap;
}
