/*
 * Checks that the QR code MyQRCodeActivity draws for the cached user decodes back to text
 * containing that user's id. The user must be saved to UserCache before the activity is built.
 * After that, the test waits until the image holds a bitmap, then reads the pixels and decodes
 * them with ZXing.
 */
package com.bratetix.commonapp.module.qrcode;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.stubserver.HostRunner;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyQRCodeTest {

    @Test
    public void myCodeDecodesToMyUserId() throws Exception {
        UserCache cache = UserCache.getInstance().getCache();
        cache.userid = "10001";
        cache.nickname = "Demo";
        UserCache.getInstance().saveCache(cache);
        MyQRCodeActivity activity = Robolectric.buildActivity(MyQRCodeActivity.class).setup().get();
        ImageView code = (ImageView) activity.findViewById(R.id.iv_code);
        HostRunner hands = new HostRunner();
        // The code image may appear only after queued work has run, so the test settles up to 20
        // times until the ImageView holds a BitmapDrawable; the cast below depends on this.
        for (int i = 0; i < 20 && !(code.getDrawable() instanceof BitmapDrawable); i++) {
            hands.settle();
        }
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // getPixels fills ARGB ints row by row, with the bitmap width as the stride, which is the
        // layout RGBLuminanceSource reads. HybridBinarizer turns the pixels into black and white
        // for MultiFormatReader, which throws NotFoundException when it finds no code.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertTrue(text, text.contains("10001"));
    }
}
