/*
 * Loads, rotates, measures, saves and shrinks bitmaps. The resource and file loaders differ only
 * in pixel format. storeImage and sizeCompress share writeImage, which picks PNG or JPEG from the
 * path. sizeCompress reads the size, decodes at a power-of-two sample, scales the rest of the way,
 * writes the result and may delete the source.
 */
package lib.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    /** A drawable resource as a bitmap in RGB_565, half the memory of resToBitmapHD. */
    public static Bitmap resToBitmap(Resources res, int id) {
        return resToBitmap(res, id, Bitmap.Config.RGB_565);
    }

    /** A drawable resource as a full-colour (ARGB_8888) bitmap. */
    public static Bitmap resToBitmapHD(Resources res, int id) {
        return resToBitmap(res, id, Bitmap.Config.ARGB_8888);
    }

    private static Bitmap resToBitmap(Resources res, int id, Bitmap.Config config) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        Bitmap bitmap = BitmapFactory.decodeResource(res, id, options);
        // decodeResource gives null for drawables that are not image files.
        if (bitmap != null) {
            return bitmap;
        }
        // Not an image file (a shape or vector drawable): draw it.
        Drawable d = res.getDrawable(id);
        // Drawables without a fixed size report -1; using 1 keeps createBitmap from failing. This
        // path always gives ARGB_8888, whatever config asked for.
        int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : 1;
        int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : 1;
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, w, h);
        d.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap getBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap getBitmapHD(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The width and height of the image file, read without decoding it. */
    public static int[] getPicWH(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Only the bounds are read, so the returned bitmap is null and the size comes from the
        // options.
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /** A copy turned by degree clockwise; null when bitmap is null. */
    public static Bitmap rotateBitMap(Bitmap bitmap, int degree) {
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Pixels are filtered while turning, and the new bitmap fits the turned image, so 90°
        // swaps width and height.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Writes bitmap to path, as PNG when the path ends in .png, else as JPEG. */
    public static void storeImage(Bitmap bitmap, String path) throws FileNotFoundException {
        // Only a FileNotFoundException from opening the file reaches the caller; writeImage's
        // result is not passed on.
        writeImage(bitmap, path);
    }

    /** As storeImage; false when encoding or writing the file fails. */
    private static boolean writeImage(Bitmap bitmap, String path) throws FileNotFoundException {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        FileOutputStream out = new FileOutputStream(file);
        boolean ok = false;
        try {
            // The extension check ignores case, so ".PNG" writes PNG too; JPEG is written at
            // quality 90.
            boolean png = path.toLowerCase().endsWith(".png");
            ok = bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, png ? 100 : 90, out);
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                // A failed close can leave the file incomplete, so it counts as failure even when
                // compress succeeded.
                ok = false;
            }
        }
        return ok;
    }

    /**
     * Scales the image at src so that its longer side is at most maxSize pixels and writes it to
     * out (see storeImage); deleteSrc removes src afterwards. False when src can't be read or out written.
     */
    public static boolean sizeCompress(String src, String out, int maxSize, boolean deleteSrc) throws FileNotFoundException {
        int[] wh = getPicWH(src);
        // Sizes of zero or below mean src could not be read as an image.
        if (wh[0] <= 0 || wh[1] <= 0) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int sample = 1;
        // Doubles the sample while the sampled longer side stays at least maxSize. With 4000×3000
        // and maxSize 1200 it stops at 2 (2000 px), because 4 would give 1000.
        while (Math.max(wh[0], wh[1]) / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(src, options);
        if (bitmap == null) {
            return false;
        }
        // Finishes the shrink exactly: 2000×1500 with maxSize 1200 gives scale 0.6 and 1200×900.
        // An image already small enough is kept as it is.
        float scale = (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
            // createScaledBitmap can hand back the same bitmap, and recycling that would destroy
            // the result.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        boolean written;
        try {
            written = writeImage(bitmap, out);
        } finally {
            // Freed whether or not writing throws.
            bitmap.recycle();
        }
        if (!written) {
            return false;
        }
        // The source is deleted only after a successful write, and only when the paths differ, so
        // a write over the source keeps the new file.
        if (deleteSrc && !src.equals(out)) {
            new File(src).delete();
        }
        return true;
    }
}
