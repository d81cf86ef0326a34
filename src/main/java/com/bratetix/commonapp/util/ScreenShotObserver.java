/*
 * Watches the external images store through a ContentObserver on the main looper. On each change
 * it reads the newest picture and reports it when its path contains "screenshot" and it was added
 * within RECENT_S seconds. One shared instance holds the resolver, observer, listener and last
 * reported path, and each register replaces whatever was registered before.
 */
package com.bratetix.commonapp.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * Tells its listener when a screenshot is saved while it is registered: a picture whose path
 * names a screenshot, added in the last ten seconds.
 */
public class ScreenShotObserver {
    /**
     * In seconds, because DATE_ADDED is stored in seconds; it is compared with the current time
     * divided by 1000.
     */
    private static final long RECENT_S = 10;
    private static ScreenShotObserver sInstance;
    private ContentResolver resolver;
    private ContentObserver observer;
    private OnScreenShotListener listener;
    /**
     * The last path reported, so a later change while the same picture is still the newest is not
     * reported again.
     */
    private String lastPath;

    public static synchronized ScreenShotObserver getInstance() {
        if (sInstance == null) {
            sInstance = new ScreenShotObserver();
        }
        return sInstance;
    }

    public void register(Activity activity, OnScreenShotListener listener) {
        // Drops any earlier observer first, so only one is ever registered and an old listener is
        // not called.
        unregister();
        this.listener = listener;
        this.resolver = activity.getContentResolver();
        this.observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                check();
            }
        };
        // true also watches URIs below the images URI, such as a new picture's own row.
        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void unregister() {
        if (resolver != null && observer != null) {
            resolver.unregisterContentObserver(observer);
        }
        resolver = null;
        observer = null;
        // With the listener cleared, a change still queued on the main thread returns at once in
        // check.
        listener = null;
    }

    private void check() {
        if (resolver == null || listener == null) {
            return;
        }
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED};
        try (Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String path = cursor.getString(0);
            long added = cursor.getLong(1);
            // Case is ignored, e.g. ".../Screenshots/Screenshot_1.png" matches, while a picture
            // added 11 seconds ago does not.
            if (path != null && path.toLowerCase().contains("screenshot") && !path.equals(lastPath)
                    && System.currentTimeMillis() / 1000 - added <= RECENT_S) {
                lastPath = path;
                listener.onScreenshot(path);
            }
        } catch (SecurityException e) {
            // Without the storage permission no screenshot can be seen.
        }
    }

    public interface OnScreenShotListener {
        void onScreenshot(String path);
    }
}
