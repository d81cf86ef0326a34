/*
 * Encodes text as a square QR bitmap: ZXing's QRCodeWriter produces a BitMatrix of the wanted
 * size, which is copied into the bitmap one pixel at a time.
 */
package lib.zxing;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.nio.charset.Charset;
import java.util.EnumMap;
import java.util.Map;

public class QRCodeUtil {

    /** A size x size QR code of text, black on white; null when text is empty or too long. */
    public static Bitmap createQRCodeBitmap(String text, int size, Charset charset) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // The charset's name tells ZXing how to turn the text into bytes.
        hints.put(EncodeHintType.CHARACTER_SET, charset.name());
        // Keeps the quiet-zone margin around the code to 1 module.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException e) {
            // A WriterException, such as text too long to fit in a QR code, gives null instead of
            // a bitmap.
            return null;
        }
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                // Pixels are stored row by row, so (x, y) lands at y * size + x; the matrix is
                // read with x first.
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        return bitmap;
    }
}
