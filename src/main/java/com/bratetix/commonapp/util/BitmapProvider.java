/*
 * Keeps one process-wide cache that decodes drawable resources into bitmaps keyed by resource id.
 * getBitmap decodes on the first request and returns the same object after that, and recycle frees
 * one entry. getBitmap and recycle lock the same instance, so a lookup never overlaps a removal.
 */
package com.bratetix.commonapp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;

import com.bratetix.commonapp.application.App;

/**
 * Decodes drawable pictures once and hands out the same bitmap after that.
 */
public class BitmapProvider {
    private static BitmapProvider sInstance;
    /**
     * Holds the application context so the singleton never keeps the caller's Activity alive.
     */
    private final Context context;
    private final SparseArray<Bitmap> bitmaps = new SparseArray<>();

    private BitmapProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; every later context is ignored because the instance
     * already exists.
     */
    public static synchronized BitmapProvider from(Context context) {
        if (sInstance == null) {
            sInstance = new BitmapProvider(context);
        }
        return sInstance;
    }

    public static BitmapProvider getInstance() {
        return from(App.i());
    }

    /**
     * The decoded picture; null when the id is no bitmap picture.
     */
    public synchronized Bitmap getBitmap(int resId) {
        Bitmap bitmap = bitmaps.get(resId);
        // A recycled cached bitmap is decoded again and replaces the stale entry; a null decode is
        // not stored, so the next call retries.
        if (bitmap == null || bitmap.isRecycled()) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            if (bitmap != null) {
                bitmaps.put(resId, bitmap);
            }
        }
        return bitmap;
    }

    public void preload(int resId) {
        getBitmap(resId);
    }

    public synchronized void recycle(int resId) {
        Bitmap bitmap = bitmaps.get(resId);
        // The entry is removed before recycling so the next getBitmap decodes a fresh copy;
        // references already handed out become recycled.
        bitmaps.remove(resId);
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
