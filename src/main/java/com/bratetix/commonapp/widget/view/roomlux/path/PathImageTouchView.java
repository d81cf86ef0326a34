/*
 * A hidden overlay where the user drags a finger to lay out gift points. Touch DOWN and MOVE
 * events feed addPoint, which keeps points at least pointSpacing apart and redraws. The bottom bar
 * shows the live count and holds the cancel and send buttons. show resets the path and reveals the
 * board. onClick then either hands the finished path to the PathListener or clears it and reports
 * the close.
 */
package com.bratetix.commonapp.widget.view.roomlux.path;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.pojo.gift.Gift;
import com.bratetix.commonapp.widget.view.roomgift.GiftReceUser;

import java.util.ArrayList;

/**
 * Draws a gift with a finger: each point of the drawing is one gift, placed along the path. Sending
 * hands the receiver, the gift, how many points and the path (x, y in pixels of this view) to the
 * listener; closing drops the drawing.
 */
public class PathImageTouchView extends FrameLayout implements View.OnClickListener {
    /**
     * Minimum distance between stored points. It is also the diameter of each drawn dot, so at
     * minimum spacing neighbouring dots just touch.
     */
    static final float pointSpacing = 24;
    /**
     * Each entry is a two-element list holding x then y. The path size is the number of gifts
     * sent.
     */
    private final ArrayList<ArrayList<Float>> path = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextView countText;
    private final TextView sendText;
    private final TextView closeText;
    private PathListener listener;
    private Gift gift;
    private String toId;
    private String toName;

    public PathImageTouchView(Context context) {
        this(context, null);
    }

    public PathImageTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; without this line the dots would never be drawn.
        setWillNotDraw(false);
        paint.setColor(Color.rgb(255, 90, 140));
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.argb(160, 0, 0, 0));
        // The count label is built by the same helper and so also gets the click listener, but
        // onClick ignores it.
        countText = text(bar, "");
        closeText = text(bar, "\u53d6\u6d88");
        sendText = text(bar, "\u8d60\u9001");
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Stays hidden until show is called.
        setVisibility(GONE);
    }

    private TextView text(LinearLayout bar, String s) {
        TextView view = new TextView(getContext());
        view.setText(s);
        view.setTextColor(Color.WHITE);
        view.setPadding(24, 24, 24, 24);
        view.setOnClickListener(this);
        // A width of 0 with weight 1 gives the three labels equal shares of the bar.
        bar.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    public void setListener(PathListener listener) {
        this.listener = listener;
    }

    /**
     * Opens the drawing board for this gift and receiver.
     */
    public void show(Gift gift, String toId, String toName, ArrayList<GiftReceUser> receivers) {
        this.gift = gift;
        this.toId = toId;
        this.toName = toName;
        // Each opening starts from an empty drawing, including any path left behind from a
        // previous send.
        path.clear();
        updateCount();
        setVisibility(VISIBLE);
        invalidate();
    }

    public void showGift(Gift gift, String toId, String toName, ArrayList<GiftReceUser> receivers) {
        show(gift, toId, toName, receivers);
    }

    public void showTuYa(Gift gift, String toId, String toName, ArrayList<GiftReceUser> receivers) {
        show(gift, toId, toName, receivers);
    }

    private void updateCount() {
        // Shows text such as "12 x " followed by the gift name. The name part is empty while no
        // gift is set.
        countText.setText(path.size() + " x " + (gift == null ? "" : gift.giftname));
    }

    /**
     * Adds a point where the finger is, if it is at least pointSpacing from the last one.
     */
    final void addPoint(float x, float y) {
        if (!path.isEmpty()) {
            ArrayList<Float> last = path.get(path.size() - 1);
            float dx = x - last.get(0);
            float dy = y - last.get(1);
            // Compares squared distances to avoid a square root. From a last point of (100,100),
            // the point (110,110) gives 200, which is below 576, so it is skipped. The point
            // (120,120) gives 800, so it is added.
            if (dx * dx + dy * dy < pointSpacing * pointSpacing) {
                return;
            }
        }
        ArrayList<Float> point = new ArrayList<>();
        point.add(x);
        point.add(y);
        path.add(point);
        updateCount();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            addPoint(event.getX(), event.getY());
        }
        // Consumes every event so the whole gesture keeps arriving here and views underneath get
        // no touches. Only DOWN and MOVE add points.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ArrayList<Float> point : path) {
            canvas.drawCircle(point.get(0), point.get(1), pointSpacing / 2, paint);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == sendText) {
            // Sending with no points or no gift does nothing, and the board stays open.
            if (path.isEmpty() || gift == null) {
                return;
            }
            setVisibility(GONE);
            if (listener != null) {
                // The mode argument is always 0 here. The outer list is copied, but the point
                // lists inside it are shared with this view.
                listener.onSendPathGift(toId, toName, gift.id, path.size(), 0, new ArrayList<>(path));
            }
        } else if (v == closeText) {
            setVisibility(GONE);
            // Closing drops the drawing. Sending leaves the path in place until the next show
            // clears it.
            path.clear();
            if (listener != null) {
                listener.onClose();
            }
        }
    }

    /**
     * Told the drawn gift to send, or that the board was closed; the other names are the same
     * events.
     */
    public static class PathListener {
        /**
         * Send events chain onSendPathGift → onSendPath → onPathTouch, and close events chain
         * onClose → onDismiss → onPathCancel. Overriding one hook without calling super stops the
         * rest of its chain.
         */
        public void onSendPathGift(String toId, String toName, String giftid, int count, int mode, ArrayList<ArrayList<Float>> path) {
            onSendPath(toId, toName, giftid, count, mode, path);
        }

        public void onSendPath(String toId, String toName, String giftid, int count, int mode, ArrayList<ArrayList<Float>> path) {
            onPathTouch(toId, toName, giftid, count, mode, path);
        }

        public void onPathTouch(String toId, String toName, String giftid, int count, int mode, ArrayList<ArrayList<Float>> path) {
        }

        public void onClose() {
            onDismiss();
        }

        public void onDismiss() {
            onPathCancel();
        }

        public void onPathCancel() {
        }
    }

    /**
     * Adds nothing; it is the same listener under another type name.
     */
    public static class PathTouchListener extends PathListener {
    }
}
