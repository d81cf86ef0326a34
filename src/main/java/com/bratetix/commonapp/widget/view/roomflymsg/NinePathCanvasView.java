/*
 * Draws a chosen rectangle of a bitmap scaled to fill the whole view, so one bitmap can be shown
 * as several differently stretched parts. setBitmapRegion stores the bitmap and source rectangle
 * and requests a redraw; onDraw maps that rectangle onto the view's current bounds each time.
 * Drawing is skipped while there is no bitmap, the bitmap has been recycled or the region is
 * empty.
 */
package com.bratetix.commonapp.widget.view.roomflymsg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one region of a shared bitmap stretched over the whole view: FlyMsgContentView cuts a
 * message background into left cap, middle and right cap with three of these.
 */
public class NinePathCanvasView extends View {
    private Bitmap bitmap;
    private final Rect src = new Rect();
    private final Rect dst = new Rect();

    public NinePathCanvasView(Context context) {
        super(context);
    }

    public NinePathCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmapRegion(Bitmap bitmap, int left, int top, int right, int bottom) {
        this.bitmap = bitmap;
        src.set(left, top, right, bottom);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bitmap may be recycled by its owner while this view is still attached, so drawing it
        // then is skipped.
        if (bitmap == null || bitmap.isRecycled() || src.isEmpty()) {
            return;
        }
        // A 20×60 source region in a 100×60 view is stretched five times wide and kept at its
        // height.
        dst.set(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(bitmap, src, dst, null);
    }
}
