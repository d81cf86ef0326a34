/*
 * Moves one inflated content view horizontally with translationX, while the layout itself stays in
 * place. Dragging goes through onInterceptTouchEvent and onTouchEvent into transX, and releasing
 * goes through animateHorizontalOffset. The hidden flag changes only when an animation ends, and
 * the listener hears onShow or onHide only on an actual change. Callers open the panel by calling
 * transX or animateHorizontalOffset with 0. The panel's own touch handling works only while it is
 * shown.
 */
package com.bratetix.commonapp.widget.view.roommsg;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

/**
 * The voice room's full-screen message panel. It lies one width to the right, off screen, and
 * slides in over the room: transX follows the finger, animateHorizontalOffset settles it at 0
 * (shown) or at its width (hidden). A right swipe on the shown panel is handed to the listener.
 */
public class RoomMsgFullRL extends RelativeLayout {
    private View contentView;
    private ImageView bgView;
    private MyRecyclerView recyclerView;
    private Listener listener;
    /**
     * True until an animation settles at 0. It gates both touch handling and onBackPress.
     */
    private boolean hidden = true;
    /**
     * The x of the last DOWN seen in onInterceptTouchEvent. Drag distances in onTouchEvent are
     * measured from it.
     */
    private float downX;

    public RoomMsgFullRL(Context context) {
        super(context);
        init();
    }

    public RoomMsgFullRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoomMsgFullRL(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflated with attachToRoot false and then added, so the layout's own params apply and
        // contentView points at the inflated root.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_room_msg_full, this, false);
        addView(contentView);
        bgView = (ImageView) contentView.findViewById(R.id.iv_bg);
        recyclerView = (MyRecyclerView) contentView.findViewById(R.id.rv_list);
        // Starts invisible and is made visible only by transX or animateHorizontalOffset.
        contentView.setVisibility(INVISIBLE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The width is unknown in init, so the off-screen offset is applied here once the size is
        // set, and again after any resize while hidden.
        if (hidden) {
            contentView.setTranslationX(w);
        }
    }

    public MyRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setBgBm(Bitmap bitmap) {
        bgView.setImageBitmap(bitmap);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * Places the panel x pixels from its shown position (0 shown, getWidth() hidden).
     */
    public void transX(float x) {
        contentView.setVisibility(VISIBLE);
        // Negative values are clamped to 0, so a leftward drag cannot move the panel past its
        // shown position.
        contentView.setTranslationX(Math.max(0, x));
    }

    public void animateHorizontalOffset(final float x, long duration) {
        contentView.setVisibility(VISIBLE);
        contentView.animate().translationX(x).setDuration(duration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view's animator is reused, so the listener is removed here to keep it from
                // firing again on a later animation.
                contentView.animate().setListener(null);
                // Any target at or beyond the width counts as hidden. For example, with a width of
                // 1080, a target of 1080 hides the panel and a target of 0 shows it.
                boolean nowHidden = x >= getWidth();
                if (nowHidden) {
                    contentView.setVisibility(INVISIBLE);
                }
                if (nowHidden != hidden) {
                    hidden = nowHidden;
                    if (listener != null) {
                        if (hidden) {
                            listener.onHide();
                        } else {
                            listener.onShow();
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Back closes the shown panel; returns true when there was nothing to close.
     */
    public boolean onBackPress() {
        if (hidden) {
            // True means the panel was already hidden and the caller should handle back itself.
            // False means the back press was used to close the panel.
            return true;
        }
        animateHorizontalOffset(getWidth(), 200);
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (hidden) {
            // While hidden, no touches are taken, so the room underneath receives them.
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        // Takes over the gesture only once the finger has moved more than 30 px right of the DOWN
        // point. Leftward or vertical movement stays with the children.
        return ev.getAction() == MotionEvent.ACTION_MOVE && ev.getX() - downX > 30;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (hidden) {
            return false;
        }
        float dx = ev.getX() - downX;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                transX(dx);
                if (listener != null) {
                    // Reports the raw offset, which can be negative even though transX clamps the
                    // panel at 0.
                    listener.onTransRight(dx);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release, dragging past a third of the width hides the panel; otherwise it
                // springs back. With a width of 1080 the threshold is 360, so a 400 px drag hides
                // the panel and a 300 px drag returns it to 0.
                animateHorizontalOffset(dx > getWidth() / 3f ? getWidth() : 0, 200);
                break;
        }
        return true;
    }

    /**
     * Told when the panel is dragged right and when it has settled shown or hidden.
     */
    public static class Listener {
        /**
         * Called on every move with the current drag offset. onShow forwards to onOpen and onHide
         * forwards to onClose.
         */
        public void onTransRight(float x) {
        }

        public void onShow() {
            onOpen();
        }

        public void onHide() {
            onClose();
        }

        public void onOpen() {
        }

        public void onClose() {
        }
    }
}
