/*
 * Ties a Camera preview to a SurfaceView and a ZXing reader limited to QR codes. The camera opens
 * on attach and closes on detach. The preview starts only once the camera is open and the surface
 * exists, so whichever of the two comes second starts it. Scanning asks for one preview frame at a
 * time and decodes it on a new thread. The outcome is posted to the main thread, which either asks
 * for the next frame or stops and reports the result. scanning, decoding and surfaceReady together
 * gate every frame request.
 */
package lib.zxing;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * A camera preview that reads QR codes: it opens the camera when shown (errorCode 1 when the
 * camera permission is missing, 0 when the camera can't be opened), and after startScan decodes
 * preview frames with ZXing until one holds a code.
 */
public class ZxingScanView extends FrameLayout implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public interface OnStateListener {
        void onPrepareOpen(ZxingScanView view);

        void onOpened(ZxingScanView view);

        void onPrepareClose(ZxingScanView view);

        void onClosed(ZxingScanView view);

        void onError(ZxingScanView view);
    }

    public interface OnResultListener {
        void foundPossibleResultPoint(ZxingScanView view, ResultPoint point);

        /** barcode is a small grey copy of the frame, scaleFactor its size to the frame's. */
        void onResult(ZxingScanView view, Result result, Bitmap barcode, float scaleFactor);
    }

    /**
     * Main-thread handler; results and result points from the decode thread reach the listeners
     * through it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SurfaceView surfaceView;
    private final MultiFormatReader reader = new MultiFormatReader();
    private OnStateListener stateListener;
    private OnResultListener resultListener;
    private Camera camera;
    private boolean surfaceReady;
    private boolean scanning;
    private boolean decoding;
    /**
     * -1 means no error; only a successful open resets it.
     */
    private int errorCode = -1;

    public ZxingScanView(Context context) {
        this(context, null);
    }

    public ZxingScanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(this);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ResultPointCallback() {
            @Override
            public void foundPossibleResultPoint(final ResultPoint point) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (resultListener != null) {
                            resultListener.foundPossibleResultPoint(ZxingScanView.this, point);
                        }
                    }
                });
            }
        });
        reader.setHints(hints);
    }

    public void setOnStateListener(OnStateListener listener) {
        stateListener = listener;
    }

    public void setOnResultListener(OnResultListener listener) {
        resultListener = listener;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        openCamera();
    }

    @Override
    protected void onDetachedFromWindow() {
        closeCamera();
        super.onDetachedFromWindow();
    }

    public void openCamera() {
        if (camera != null) {
            return;
        }
        if (stateListener != null) {
            stateListener.onPrepareOpen(this);
        }
        // Without the permission the camera is never tried, and errorCode becomes 1.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            fail(1);
            return;
        }
        try {
            // Camera.open may throw when the camera is busy or missing, or return null when there
            // is no back camera; both end with errorCode 0.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            fail(0);
            return;
        }
        errorCode = -1;
        startPreview();
        if (stateListener != null) {
            stateListener.onOpened(this);
        }
    }

    private void fail(int code) {
        errorCode = code;
        if (stateListener != null) {
            stateListener.onError(this);
        }
    }

    public void closeCamera() {
        if (camera == null) {
            return;
        }
        if (stateListener != null) {
            stateListener.onPrepareClose(this);
        }
        scanning = false;
        // The one-shot callback is cleared before release, so no frame is delivered for a released
        // camera; clearing scanning also makes any decode still running drop its result.
        camera.setOneShotPreviewCallback(null);
        camera.stopPreview();
        camera.release();
        camera = null;
        if (stateListener != null) {
            stateListener.onClosed(this);
        }
    }

    public void startScan() {
        scanning = true;
        requestFrame();
    }

    public void stopScan() {
        scanning = false;
    }

    private void startPreview() {
        // Called from both openCamera and surfaceCreated; whichever runs first returns here and
        // waits for the other.
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (Exception e) {
            fail(0);
            return;
        }
        requestFrame();
    }

    private void requestFrame() {
        // At most one frame is outstanding: a new one is requested only while scanning and not
        // already decoding.
        if (scanning && !decoding && camera != null && surfaceReady) {
            camera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        Camera.Size size = cam.getParameters().getPreviewSize();
        final int width = size.width;
        final int height = size.height;
        // Set before the thread starts, so requestFrame refuses new frames until the outcome is
        // back on the main thread.
        decoding = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                decode(data, width, height);
            }
        }).start();
    }

    private void decode(byte[] data, int width, int height) {
        // The whole frame becomes the luminance source, with no crop and no mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        Result found = null;
        try {
            found = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            // no code in this frame
        } finally {
            // Reset in finally so the reader's state from this frame never carries into the next.
            reader.reset();
        }
        final Result result = found;
        final Bitmap barcode = result == null ? null : Bitmap.createBitmap(source.renderThumbnail(),
                source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
        // Ratio of thumbnail width to frame width, so a receiver can map frame coordinates onto
        // the thumbnail: a 640-wide thumbnail of a 1280-wide frame gives 0.5.
        final float scale = (float) source.getThumbnailWidth() / width;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // decoding is cleared first so that requestFrame can ask for the next frame.
                decoding = false;
                // A scan stopped in the meantime drops this frame's outcome.
                if (!scanning) {
                    return;
                }
                if (result == null) {
                    requestFrame();
                    return;
                }
                // One result ends the scan; reading another code needs a new startScan.
                scanning = false;
                if (resultListener != null) {
                    resultListener.onResult(ZxingScanView.this, result, barcode, scale);
                }
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The preview stops but the camera stays open; a new surface restarts the preview through
        // surfaceCreated.
        surfaceReady = false;
        if (camera != null) {
            camera.stopPreview();
        }
    }
}
