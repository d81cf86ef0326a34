/*
 * Turns the host into a Glide RequestManager tied to its lifecycle, and skips the load when the
 * host is gone. It then builds a request for the model, applies optional RequestOptions and sets
 * the result into the view. All public load names pass through the private load and differ only in
 * the options: none, circle crop, rounded corners, center crop, fit center, a placeholder or the
 * blur transformation. loadWithProgress first downloads through CallMessage and then loads the
 * saved file, and clear cancels what Glide holds for a view.
 */
package com.bratetix.commonapp.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.bratetix.commonbase.config.AppConfig;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.security.MessageDigest;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

/**
 * Shows pictures in image views through Glide: a web address, a file path, a File or a drawable
 * id, for a host that is an activity, a fragment or a context. The files call it by many names;
 * they all come to load.
 */
public class ImageLoader {

    /**
     * Null when the host is an activity that is already gone, so nothing is loaded.
     */
    private static RequestManager with(Object host, ImageView view) {
        if (host instanceof Fragment) {
            // A fragment whose getActivity() is null has no activity to tie the request to, so
            // null is returned and nothing loads.
            Fragment fragment = (Fragment) host;
            return fragment.getActivity() == null ? null : Glide.with(fragment);
        }
        if (host instanceof Activity) {
            Activity activity = (Activity) host;
            // Glide will not start a load for a destroyed activity, so a finishing or destroyed
            // one also gives null.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return null;
            }
            // A FragmentActivity uses its own Glide.with overload, so the request follows that
            // activity's lifecycle.
            return host instanceof FragmentActivity ? Glide.with((FragmentActivity) host) : Glide.with(activity);
        }
        if (host instanceof Context) {
            // Any other Context, e.g. the application, is handed to Glide as it is.
            return Glide.with((Context) host);
        }
        // For a host that is none of these, e.g. null, Glide finds the lifecycle from the view
        // itself.
        return Glide.with(view);
    }

    private static void load(Object host, ImageView view, Object model, RequestOptions options) {
        // A null view ends the call before any manager is looked up.
        if (view == null) {
            return;
        }
        RequestManager manager = with(host, view);
        if (manager == null) {
            return;
        }
        // The model may be a String URL or path, a File or a resource id; Glide picks how to load
        // it from its type.
        RequestBuilder<?> builder = manager.load(model);
        if (options != null) {
            builder = builder.apply(options);
        }
        // into replaces any request still running for this view, so a reused list row shows only
        // the newest picture.
        builder.into(view);
    }

    public static void load(Object host, ImageView view, Object model) {
        load(host, view, model, null);
    }

    public static void loadImage(Object host, ImageView view, Object model) {
        load(host, view, model, null);
    }

    public static void display(Object host, ImageView view, Object model) {
        load(host, view, model, null);
    }

    public static void displayImage(Object host, ImageView view, Object model) {
        load(host, view, model, null);
    }

    public static void displayUrl(Object host, ImageView view, Object model) {
        load(host, view, model, null);
    }

    public static void displayFile(Object host, ImageView view, Object model) {
        load(host, view, model, null);
    }

    public static void displayResource(Object host, ImageView view, Object model) {
        load(host, view, model, null);
    }

    public static void loadUrl(Object host, ImageView view, Object model) {
        load(host, view, model, null);
    }

    public static void loadNetImage(Object host, ImageView view, Object model) {
        load(host, view, model, null);
    }

    public static void loadLocalImage(Object host, ImageView view, Object model) {
        load(host, view, model, null);
    }

    public static void loadLocal(Object host, ImageView view, Object model) {
        load(host, view, model, null);
    }

    public static void loadPath(Object host, ImageView view, Object model) {
        load(host, view, model, null);
    }

    public static void loadFile(Object host, ImageView view, Object model) {
        load(host, view, model, null);
    }

    public static void loadResource(Object host, ImageView view, Object model) {
        load(host, view, model, null);
    }

    public static void loadRes(Object host, ImageView view, Object model) {
        load(host, view, model, null);
    }

    public static void loadDrawable(Object host, ImageView view, Object model) {
        load(host, view, model, null);
    }

    public static void loadAvatar(Object host, ImageView view, Object model) {
        load(host, view, model, RequestOptions.circleCropTransform());
    }

    public static void loadCircleImage(Object host, ImageView view, Object model) {
        load(host, view, model, RequestOptions.circleCropTransform());
    }

    public static void loadRoundImage(Object host, ImageView view, Object model, int cornerPx) {
        // Math.max keeps the radius at least 1 because RoundedCorners takes only positive radii;
        // e.g. cornerPx 0 gives radius 1.
        load(host, view, model, RequestOptions.bitmapTransform(new RoundedCorners(Math.max(1, cornerPx))));
    }

    public static void displayCover(Object host, ImageView view, Object model) {
        load(host, view, model, RequestOptions.centerCropTransform());
    }

    public static void displayFit(Object host, ImageView view, Object model) {
        load(host, view, model, RequestOptions.fitCenterTransform());
    }

    public static void loadImageWithPlaceholder(Object host, ImageView view, Object model, int placeholderRes) {
        // The same drawable shows while loading and stays there if the load fails.
        load(host, view, model, RequestOptions.placeholderOf(placeholderRes).error(placeholderRes));
    }

    public static void displayBlur(Object host, ImageView view, Object model) {
        // A new BlurTransformation on each call still reuses cached results, since all instances
        // are equal and write the same cache key.
        load(host, view, model, RequestOptions.bitmapTransform(new BlurTransformation()));
    }

    public static void removeBlur(ImageView view) {
        // Clearing removes the blurred picture together with any load still pending.
        clear(view);
    }

    /**
     * Stops what is loading into the view and frees what it shows.
     */
    public static void clear(ImageView view) {
        if (view == null) {
            return;
        }
        try {
            Glide.with(view).clear(view);
        } catch (IllegalArgumentException e) {
            // The view's activity is gone; there is nothing left to clear.
        }
    }

    /**
     * Downloads the picture to the cache folder, telling progress the bytes as they come, then
     * shows the file and reports to the listener.
     */
    public static void loadWithProgress(final Object host, final ImageView view, String url, final HttpCallback progress, final RequestListener listener) {
        // The file name is the hex of url.hashCode(), so one URL always maps to the same file; a
        // negative hash such as -1 becomes "ffffffff".
        final String path = AppConfig.imageCachePath + Integer.toHexString(url.hashCode());
        CallMessage.download(url, path, new HttpCallback() {
            @Override
            public void onProgress(long current, long total, boolean done) {
                // progress is optional; current, total and done are passed on unchanged.
                if (progress != null) {
                    progress.onProgress(current, total, done);
                }
            }

            @Override
            public void onSuccess(CallMessage message, String result) {
                // The host is checked again because it may have finished while the download ran.
                RequestManager manager = with(host, view);
                if (manager != null) {
                    // Loads the saved File rather than the URL, so Glide reads the download
                    // instead of fetching the picture again.
                    manager.load(new File(path)).listener(listener).into(view);
                }
            }

            @Override
            public void onFailure(CallMessage message, Throwable e) {
                if (listener != null) {
                    // No Glide request exists yet, so the failure is reported with a null
                    // exception and target, path as the model and false as isFirstResource.
                    listener.onLoadFailed(null, path, null, false);
                }
            }
        });
    }

    /**
     * Blurs by shrinking the picture to an eighth and drawing it back at full size.
     */
    static class BlurTransformation extends BitmapTransformation {
        /**
         * These fixed bytes go into the disk cache key, so blurred results are cached apart from
         * plain pictures and from other transformations.
         */
        private static final byte[] ID = "ImageLoader.BlurTransformation".getBytes();

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // Crops to the target size first, so the blur covers exactly what is shown.
            Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
            // Shrinks to an eighth with filtering, never below 1 pixel; e.g. 400×300 becomes
            // 50×37.
            Bitmap small = Bitmap.createScaledBitmap(cropped, Math.max(1, cropped.getWidth() / 8), Math.max(1, cropped.getHeight() / 8), true);
            // Scaling the small copy back up to the cropped size with filtering smooths it into
            // the blur.
            return Bitmap.createScaledBitmap(small, cropped.getWidth(), cropped.getHeight(), true);
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            messageDigest.update(ID);
        }

        @Override
        public boolean equals(Object o) {
            // All instances are equal, matching their shared cache key; hashCode must agree with
            // that, so it returns a constant.
            return o instanceof BlurTransformation;
        }

        @Override
        public int hashCode() {
            return ID.length;
        }
    }
}
