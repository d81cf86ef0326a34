/*
 * Holds the picture's placement in one Matrix: resetMatrix builds it, drags and pinches change it,
 * and fitToCrop pulls it back after every change so the crop box stays fully covered. cropRect
 * derives the box from the requested size and the view size each time it is called, so the box,
 * the drawn mask and the saved region always agree. Glide delivers the bitmap on the main thread.
 * saveCropImage maps the box back into bitmap pixels there, then cuts, scales and writes on a new
 * thread and reports back through the main-thread handler.
 */
package lib.glide.costumcrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows a picture (loaded by Glide) behind a crop box in the middle of the view; the user drags
 * and pinches the picture under the box, and saveCropImage writes what the box covers.
 */
public class CropImageView extends AppCompatImageView {

    /** What loading and cropping report, on the main thread. */
    public static class CropListener {
        public void onLoaded() {
        }

        public void onLoadFailed(Exception e) {
        }

        public void onCropSaved(String picPath) {
        }

        public void onCropFailed(Exception e) {
        }
    }

    private final Matrix matrix = new Matrix();
    private final Paint maskPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private CropListener listener;
    private int cropWidth;
    private int cropHeight;
    /** 0: a rectangular box; 1: a round one. */
    private int cropMode;
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes the view draw the bitmap through the image matrix alone.
        setScaleType(ScaleType.MATRIX);
        // Semi-transparent black that dims everything outside the box.
        maskPaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        // Two density-independent pixels, so the border looks the same on every screen.
        borderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Scales about the fingers' focus point; fitToCrop then undoes any shrink or shift
                // that would uncover the box.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                fitToCrop();
                return true;
            }
        });
    }

    public void setListener(CropListener listener) {
        this.listener = listener;
    }

    public void setCropSize(int width, int height) {
        cropWidth = width;
        cropHeight = height;
        // Re-fits the picture to the new box at once; with no bitmap or layout yet, resetMatrix
        // does nothing, and the load or onSizeChanged does the fitting later.
        resetMatrix();
    }

    public void setCropMode(int mode) {
        cropMode = mode;
        invalidate();
    }

    public void loadImagePath(String path) {
        // Glide accepts a File or a Uri as its model, so both loaders share load.
        load(new File(path));
    }

    public void loadImageUri(Uri uri) {
        load(uri);
    }

    private void load(Object model) {
        Glide.with(getContext()).asBitmap().load(model).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                bitmap = resource;
                setImageBitmap(resource);
                // The matrix is rebuilt because the old one was fitted to the previous picture.
                resetMatrix();
                if (listener != null) {
                    listener.onLoaded();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (listener != null) {
                    listener.onLoadFailed(new IOException("can't load the picture"));
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private RectF cropRect() {
        // A size of 0 or less means the whole view, and a larger size is capped to the view; for a
        // 1080 by 1920 view and a 600 by 600 box the result is left 240, top 660, right 840,
        // bottom 1260.
        int w = cropWidth > 0 ? Math.min(cropWidth, getWidth()) : getWidth();
        int h = cropHeight > 0 ? Math.min(cropHeight, getHeight()) : getHeight();
        float left = (getWidth() - w) / 2f;
        float top = (getHeight() - h) / 2f;
        return new RectF(left, top, left + w, top + h);
    }

    /** Scales the picture so that it just covers the crop box, centred. */
    private void resetMatrix() {
        // Without a bitmap, or before layout, there is nothing to fit; the load and onSizeChanged
        // both call this again later.
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        RectF crop = cropRect();
        // The larger of the two ratios makes the picture cover the box in both directions: a 2000
        // by 1000 picture on a 600 by 600 box gives max(0.3, 0.6) = 0.6, so it shows at 1200 by
        // 600.
        float scale = Math.max(crop.width() / bitmap.getWidth(), crop.height() / bitmap.getHeight());
        matrix.reset();
        matrix.postScale(scale, scale);
        // Centres the scaled picture on the box: in the example the box centre is (540, 960), so
        // the picture's corner goes to (540 - 600, 960 - 300) = (-60, 660).
        matrix.postTranslate(crop.centerX() - bitmap.getWidth() * scale / 2, crop.centerY() - bitmap.getHeight() * scale / 2);
        setImageMatrix(matrix);
    }

    /** Keeps the crop box covered by the picture after a move or a pinch. */
    private void fitToCrop() {
        if (bitmap == null) {
            return;
        }
        RectF crop = cropRect();
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Where the picture currently lies on screen.
        matrix.mapRect(image);
        if (image.width() < crop.width() || image.height() < crop.height()) {
            // A pinch shrank the picture below the box, so it is scaled back up about the box
            // centre just enough, then measured again for the shift below.
            float grow = Math.max(crop.width() / image.width(), crop.height() / image.height());
            matrix.postScale(grow, grow, crop.centerX(), crop.centerY());
            image.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(image);
        }
        // Once the picture is at least as big as the box, only one side can fall short; for
        // example an image left edge at 300 with the box's left at 240 gives dx = -60, pulling the
        // edge back to the box.
        float dx = image.left > crop.left ? crop.left - image.left : image.right < crop.right ? crop.right - image.right : 0;
        float dy = image.top > crop.top ? crop.top - image.top : image.bottom < crop.bottom ? crop.bottom - image.bottom : 0;
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The box depends on the view size, so the picture is fitted afresh whenever the size
        // changes.
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the pinch detector first, so it sees each finger going down and up.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags only with one finger and no pinch running, so lifting one finger of a
                // pinch does not make the picture jump.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    fitToCrop();
                }
                // Updated on every move, even skipped ones, so the next drag step starts from the
                // finger's current spot.
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        // Always consumes the event; otherwise the view would not receive the moves that follow
        // ACTION_DOWN.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF crop = cropRect();
        Path outside = new Path();
        // Even-odd filling turns the inner shape into a hole, so only the area outside the box is
        // dimmed.
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (cropMode == 1) {
            outside.addOval(crop, Path.Direction.CW);
            canvas.drawPath(outside, maskPaint);
            canvas.drawOval(crop, borderPaint);
        } else {
            outside.addRect(crop, Path.Direction.CW);
            canvas.drawPath(outside, maskPaint);
            canvas.drawRect(crop, borderPaint);
        }
    }

    /**
     * Writes the part of the picture under the crop box to path as JPEG, scale times the size the
     * box has on screen, on a background thread; the listener hears onCropSaved or onCropFailed.
     */
    public void saveCropImage(final float scale, final String path) {
        if (bitmap == null) {
            notifyCrop(null, new IllegalStateException("no picture loaded"));
            return;
        }
        final RectF crop = cropRect();
        final Matrix inverse = new Matrix();
        // The inverse maps screen positions back into bitmap pixels; it is taken here, on the main
        // thread, so later drags cannot change the mapping the worker uses.
        matrix.invert(inverse);
        final RectF source = new RectF(crop);
        // With the example matrix (scale 0.6, shift -60, 660), the box 240,660 to 840,1260 maps to
        // bitmap pixels 500,0 to 1500,1000.
        inverse.mapRect(source);
        // The thread works on this bitmap even if another picture is loaded meanwhile.
        final Bitmap src = bitmap;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Clamped to the bitmap so rounding cannot reach outside it; the sizes below
                    // are kept at least 1 pixel because createBitmap rejects a zero size.
                    int left = Math.max(0, Math.round(source.left));
                    int top = Math.max(0, Math.round(source.top));
                    int width = Math.min(src.getWidth() - left, Math.round(source.width()));
                    int height = Math.min(src.getHeight() - top, Math.round(source.height()));
                    Bitmap part = Bitmap.createBitmap(src, left, top, Math.max(1, width), Math.max(1, height));
                    // The output size follows the box on screen, not the bitmap: a 600 by 600 box
                    // with scale 0.5 gives a 300 by 300 JPEG whatever the source resolution.
                    int outW = Math.max(1, Math.round(crop.width() * scale));
                    int outH = Math.max(1, Math.round(crop.height() * scale));
                    Bitmap out = Bitmap.createScaledBitmap(part, outW, outH, true);
                    File file = new File(path);
                    if (file.getParentFile() != null) {
                        // Creates missing folders; if that fails, the FileOutputStream below
                        // throws an IOException.
                        file.getParentFile().mkdirs();
                    }
                    try (FileOutputStream os = new FileOutputStream(file)) {
                        // JPEG quality 90 out of 100.
                        out.compress(Bitmap.CompressFormat.JPEG, 90, os);
                    }
                    notifyCrop(path, null);
                } catch (IOException | RuntimeException e) {
                    notifyCrop(null, e);
                }
            }
        }).start();
    }

    private void notifyCrop(final String path, final Exception e) {
        // Posts to the main thread and reads the listener only when the message runs, so a
        // listener cleared in the meantime hears nothing.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (e == null) {
                    listener.onCropSaved(path);
                } else {
                    listener.onCropFailed(e);
                }
            }
        });
    }
}
