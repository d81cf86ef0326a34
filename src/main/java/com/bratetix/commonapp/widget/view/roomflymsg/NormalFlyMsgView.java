/*
 * Turns room messages into views that slide across the screen. addFlyMsg queues work on a single
 * background thread that fills the item, then loads and caches its background bitmap; the bitmap
 * is then posted to the main thread, where fly builds a FlyMsgContentView at a random height in
 * the band and animates it leftwards. init must run before messages are accepted, and release
 * stops the thread, removes the views and recycles every cached bitmap. The cache is touched from
 * both threads and is guarded by locking on it, while the use counts are touched on the main
 * thread only.
 */
package com.bratetix.commonapp.widget.view.roomflymsg;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.live.entity.CostumFlyMsgExtra;
import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The room's fly messages: each message flies from the right edge to beyond the left edge over its
 * background picture, in a band between topY and bottomY. Background pictures are shared by file
 * name and recycled when the last message using one has flown (FlyMsgRemoveListener).
 */
public class NormalFlyMsgView extends FrameLayout {
    /**
     * Keyed by file name, so messages with the same background share one bitmap.
     */
    final HashMap<String, Bitmap> bitmapCache = new HashMap<>();
    /**
     * How many flying views currently use each cached bitmap; fly increments it and
     * FlyMsgRemoveListener gets the item to settle it when a view finishes.
     */
    final HashMap<String, Integer> bitmapUseCounts = new HashMap<>();
    /**
     * Posts fly to the main thread, since views may only be added and animated there.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private ExecutorService executor;
    private FlyMsgListener listener;
    private int topY;
    private int bottomY;
    /**
     * Time in ms for one message to cross the screen.
     */
    private long flyDuration = 8000;

    public NormalFlyMsgView(Context context) {
        super(context);
    }

    public NormalFlyMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NormalFlyMsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init() {
        // Also recreates the executor after release, which sets it to null.
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    public void release() {
        if (executor != null) {
            // Interrupts a load in progress and drops queued messages; null marks the view as
            // released for addFlyMsg and fly.
            executor.shutdownNow();
            executor = null;
        }
        removeAllViews();
        // Recycles the bitmaps while a posted fly may still be pending; fly checks isRecycled for
        // that case.
        for (Bitmap bitmap : bitmapCache.values()) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        bitmapCache.clear();
        bitmapUseCounts.clear();
    }

    public void setTopY(int topY) {
        this.topY = topY;
    }

    public void setBottomY(int bottomY) {
        this.bottomY = bottomY;
    }

    public void setListener(FlyMsgListener listener) {
        this.listener = listener;
    }

    /**
     * Messages whose extra asks for the scrolling runway ("2") are left to the marquee views.
     */
    public void addFlyMsg(final CostumFlyMsgExtra extra, final FlyMsgItem item) {
        // Dropped while not initialized or released.
        if (executor == null || (extra != null && "2".equals(extra.getTextscroll()))) {
            return;
        }
        // A single thread handles messages one at a time, so a second message with the same file
        // name finds the bitmap cached by the first.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // Filling runs on the worker thread, so the item must not be read elsewhere until
                // it reaches fly.
                item.fillFrom(extra);
                final Bitmap bitmap = loadBitmap(item.filename);
                if (bitmap != null) {
                    // Messages whose bitmap cannot be loaded are dropped without a callback.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            fly(item, bitmap);
                        }
                    });
                }
            }
        });
    }

    private Bitmap loadBitmap(String filename) {
        if (filename == null) {
            return null;
        }
        // Locked because release clears the map on the main thread while this runs on the worker.
        synchronized (bitmapCache) {
            Bitmap cached = bitmapCache.get(filename);
            if (cached != null && !cached.isRecycled()) {
                return cached;
            }
        }
        try {
            // submit().get() blocks until the image arrives, which is why loading happens on the
            // executor and not on the main thread.
            Bitmap bitmap = Glide.with(getContext()).asBitmap().load(UrlConfig.imageUrl(filename)).submit().get();
            // Glide owns the bitmap it hands out; a copy is what this view may recycle.
            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            synchronized (bitmapCache) {
                bitmapCache.put(filename, bitmap);
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    final void fly(final FlyMsgItem item, Bitmap bitmap) {
        // Release may have happened between the post and this run, or the shared bitmap may have
        // been recycled meanwhile.
        if (executor == null || bitmap.isRecycled()) {
            return;
        }
        Integer count = bitmapUseCounts.get(item.filename);
        bitmapUseCounts.put(item.filename, count == null ? 1 : count + 1);
        FlyMsgContentView contentView = new FlyMsgContentView(getContext());
        contentView.bindMsg(item, bitmap);
        // Random vertical slot: with topY 100, bottomY 400 and a 60 px view, band is 240 and the
        // top lands in 100..339; a band of 0 or less places it at topY.
        int band = bottomY - topY - contentView.getMyHeight();
        contentView.setTranslationY(topY + (band > 0 ? random.nextInt(band) : 0));
        // Starts just past the right edge.
        contentView.setTranslationX(getWidth());
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                if (listener != null) {
                    listener.onFlyMsgClick(item);
                }
            }
        });
        addView(contentView);
        // Measured with no size limits so its full width is known before the animation's end point
        // is chosen.
        contentView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        // Ending at minus its own width puts the view fully past the left edge; the linear
        // interpolator keeps the speed even.
        contentView.animate().translationX(-contentView.getMeasuredWidth()).setDuration(flyDuration)
                .setInterpolator(new android.view.animation.LinearInterpolator())
                .setListener(new FlyMsgRemoveListener(this, contentView, item)).start();
    }

    /**
     * Told when a fly message is tapped.
     */
    public static class FlyMsgListener {
        /**
         * The default passes the tap on to onItemClick, so either name may be overridden.
         */
        public void onFlyMsgClick(FlyMsgItem item) {
            onItemClick(item);
        }

        public void onItemClick(FlyMsgItem item) {
        }
    }

    /**
     * Adds nothing to FlyMsgListener.
     */
    public static class Listener extends FlyMsgListener {
    }
}
