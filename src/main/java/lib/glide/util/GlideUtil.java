/*
 * Clears Glide's caches, each on the thread Glide requires.
 */
package lib.glide.util;

import android.content.Context;

import com.bumptech.glide.Glide;

public class GlideUtil {

    /** Empties Glide's memory cache now and its disk cache on a background thread. */
    public static void clearCache(Context context) {
        final Glide glide = Glide.get(context);
        // clearMemory must run on the main thread, so this method must be called from there.
        glide.clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // clearDiskCache must not run on the main thread, hence the new thread.
                glide.clearDiskCache();
            }
        }).start();
    }
}
