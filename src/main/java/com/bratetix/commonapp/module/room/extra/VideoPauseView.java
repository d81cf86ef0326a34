/*
 * FrameLayout built in code: a center-cropped picture filling the view and, drawn over it because
 * it is added second, a centered white text from R.string.roomextra_video_pause. Nothing in it is
 * clickable, and only the picture can change after construction.
 */
package com.bratetix.commonapp.module.room.extra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;

/**
 * Covers the video while the anchor has paused it, over the anchor's picture.
 */
public class VideoPauseView extends FrameLayout {
    private ImageView bgView;

    public VideoPauseView(Context context) {
        this(context, null);
    }

    public VideoPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgView = new ImageView(context);
        bgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(bgView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView tipView = new TextView(context);
        // The tip is set once here from a string resource, so it follows the device language but
        // can't be changed later.
        tipView.setText(R.string.roomextra_video_pause);
        tipView.setTextColor(Color.WHITE);
        addView(tipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /** The anchor's picture behind the tip; null clears it. */
    public void setImageBitmap(Bitmap bitmap) {
        bgView.setImageBitmap(bitmap);
    }
}
