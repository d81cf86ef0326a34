/*
 * An ImageSpan that draws its drawable as a square sized to the font's line height instead of
 * using the drawable's own bounds. getSize measures the paint's top-to-bottom font height and
 * stores it in size. draw then sets the drawable to that square and centers it vertically in the
 * line. The constructors only pass their arguments on to ImageSpan.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ImageSpan;

public class SizedImageSpan extends ImageSpan {
    /**
     * Dynamically calculated span size
     */
    private int size = 30;

    public SizedImageSpan(Context context, Uri uri) {
        super(context, uri);
    }

    public SizedImageSpan(Context context, Uri uri, int verticalAlignment) {
        super(context, uri, verticalAlignment);
    }

    public SizedImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public SizedImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    public SizedImageSpan(Drawable d) {
        super(d);
    }

    public SizedImageSpan(Drawable d, int verticalAlignment) {
        super(d, verticalAlignment);
    }

    public SizedImageSpan(Drawable d, String source) {
        super(d, source);
    }

    public SizedImageSpan(Drawable d, String source, int verticalAlignment) {
        super(d, source, verticalAlignment);
    }

    public SizedImageSpan(Bitmap b) {
        super(b);
    }

    public SizedImageSpan(Bitmap b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    public SizedImageSpan(Context context, Bitmap b) {
        super(context, b);
    }

    public SizedImageSpan(Context context, Bitmap b, int verticalAlignment) {
        super(context, b, verticalAlignment);
    }

    /*
     * We override the draw method and adjust the position of the image in the vertical direction
     * so that we can better achieve the effect of vertical center.
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        // Replaces whatever bounds getDrawable set, forcing a size-by-size square.
        drawable.setBounds(0, 0, size, size);
        canvas.save();
        // Example: top 0, bottom 60 and size 40 give an offset of 10, so the image sits 10 px
        // below the line top.
        int offsetToCenter = (bottom - top - drawable.getBounds().bottom) / 2;

        int translateTop = top + offsetToCenter;

        if (mVerticalAlignment == ALIGN_BASELINE) {
            // With baseline alignment the image is moved up by the font descent.
            translateTop -= paint.getFontMetricsInt().descent;
        }

        canvas.translate(x, translateTop);
        drawable.draw(canvas);
        canvas.restore();
    }

    /*
     * Dynamically adjust the size of the span to the height of the font.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetrics) {
        // With null fontMetrics, size is left unchanged and ImageSpan's own measurement is
        // returned.
        if (fontMetrics != null) {
            Paint.FontMetricsInt paintFmi = paint.getFontMetricsInt();
            // The returned width equals the line height, which makes the span square. fontMetrics
            // is not written here, so the image does not change the line height.
            size = paintFmi.bottom - paintFmi.top;
            return size;
        } else {
            return super.getSize(paint, text, start, end, fontMetrics);
        }
    }
}
