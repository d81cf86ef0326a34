/*
 * Draws a column of letters, each in an equal band of the view's height. As a finger moves over
 * them, it scrolls a sibling RecyclerView to the letter's first row. setLetters fills two parallel
 * lists, onDraw paints them with the touched one highlighted, and onTouchEvent maps the finger's
 * height to a band. The touched index is shared by drawing and touch and is cleared when the
 * finger lifts.
 */
package lib.recyclerview.quickguide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The letter index beside a list: touching a letter scrolls the RecyclerView that stands beside
 * this view (in the same parent) to the first row of that letter.
 */
public class QuickSideBarView extends View {

    private final List<String> letters = new ArrayList<>();
    private final List<Integer> positions = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int touched = -1;

    public QuickSideBarView(Context context) {
        this(context, null);
    }

    public QuickSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Letters in list order, each with the adapter position of its first row. */
    public void setLetters(LinkedHashMap<String, Integer> map) {
        letters.clear();
        positions.clear();
        // A LinkedHashMap gives keys and values in the same insertion order, which keeps entry i
        // of both lists paired.
        letters.addAll(map.keySet());
        positions.addAll(map.values());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.isEmpty()) {
            return;
        }
        float itemHeight = (float) getHeight() / letters.size();
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == touched ? Color.parseColor("#ff5a5f") : Color.DKGRAY);
            // Centres the text in band i: the band's middle minus half of ascent plus descent.
            // With height 520 and 26 letters each band is 20 px, so letter 3 centres at 70.
            float y = itemHeight * i + itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(letters.get(i), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false when there are no letters lets the touch go to views below.
        if (letters.isEmpty()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touched = -1;
            invalidate();
            return true;
        }
        // A finger dragged beyond the view gives an index outside the list, so it is clamped to
        // the first or last letter.
        int index = (int) (event.getY() / getHeight() * letters.size());
        index = Math.max(0, Math.min(letters.size() - 1, index));
        // Scrolls only when the finger enters a new band, not on every move within one.
        if (index != touched) {
            touched = index;
            scrollList(positions.get(index));
            invalidate();
        }
        return true;
    }

    private void scrollList(int position) {
        // Uses the first visible RecyclerView among this view's siblings; without a ViewGroup
        // parent or such a sibling, nothing happens.
        if (!(getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof RecyclerView && child.getVisibility() == VISIBLE) {
                RecyclerView.LayoutManager lm = ((RecyclerView) child).getLayoutManager();
                // A LinearLayoutManager puts the row at the top; other managers only bring it into
                // view.
                if (lm instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) lm).scrollToPositionWithOffset(position, 0);
                } else {
                    ((RecyclerView) child).scrollToPosition(position);
                }
                return;
            }
        }
    }
}
