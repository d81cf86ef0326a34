/*
 * FrameLayout that builds its children in code: a full-size, center-cropped picture, a centered
 * white tip, and a top-right close text that reports taps to a Listener. Children stack in the
 * order they are added, so the picture lies beneath both texts.
 */
package com.bratetix.commonapp.module.room.extra;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;

/**
 * Shown when the anchor has left the room: the anchor's picture, a tip and a close button.
 */
public class RoomCloseView extends FrameLayout {
    private ImageView bgView;

    public RoomCloseView(Context context) {
        this(context, null);
    }

    public RoomCloseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bgView = new ImageView(context);
        bgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(bgView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        TextView tipView = new TextView(context);
        tipView.setText(R.string.roomextra_room_close);
        tipView.setTextColor(Color.WHITE);
        addView(tipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TextView closeView = new TextView(context);
        // The fixed id lets the close button be found through findViewById.
        closeView.setId(R.id.roomextra_close);
        closeView.setText(R.string.roomextra_close);
        closeView.setTextColor(Color.WHITE);
        // View padding is in pixels, so the 30 on each side widens the touch area by a fixed pixel
        // count, not by screen density.
        closeView.setPadding(30, 30, 30, 30);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is set only after construction, so taps before setListener, or
                // after it is given null, do nothing.
                if (listener != null) {
                    listener.onCloseClick();
                }
            }
        });
        addView(closeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Told when the close button is tapped; callers override what they need. */
    public static class Listener {
        public void onCloseClick() {
        }
    }

    /** The anchor's picture behind the tip; null clears it. */
    public void setImageBitmap(Bitmap bitmap) {
        bgView.setImageBitmap(bitmap);
    }
}
