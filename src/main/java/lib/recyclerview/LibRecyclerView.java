/*
 * Adds position lookups and scrolling that branch on the layout manager's type. Linear managers,
 * including grid ones, which extend them, answer directly. Staggered grids answer per span, and
 * the answers are reduced to one number. Any other manager, or none, yields NO_POSITION. The four
 * getters all feed the private position method, with one flag choosing first or last and the other
 * any or complete visibility.
 */
package lib.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

/**
 * A RecyclerView that answers its visible adapter positions whatever its layout manager.
 */
public class LibRecyclerView extends RecyclerView {

    public LibRecyclerView(Context context) {
        super(context);
    }

    public LibRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LibRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getFirstVisiblePosition() {
        return position(false, false);
    }

    public int getFirstCompleteVisiblePosition() {
        return position(false, true);
    }

    public int getLastVisiblePosition() {
        return position(true, false);
    }

    public int getLastCompleteVisiblePosition() {
        return position(true, true);
    }

    /** Scrolls so that position's item stands offset pixels from the start edge. */
    public void scrollToPositionWithOffset(int position, int offset) {
        // Linear and staggered managers can place the item at an offset; any other manager only
        // brings the item into view and ignores the offset.
        LayoutManager lm = getLayoutManager();
        if (lm instanceof android.support.v7.widget.LinearLayoutManager) {
            ((android.support.v7.widget.LinearLayoutManager) lm).scrollToPositionWithOffset(position, offset);
        } else if (lm instanceof android.support.v7.widget.StaggeredGridLayoutManager) {
            ((android.support.v7.widget.StaggeredGridLayoutManager) lm).scrollToPositionWithOffset(position, offset);
        } else {
            scrollToPosition(position);
        }
    }

    /** Scrolls smoothly to position at a speed of millisPerInch milliseconds an inch. */
    public void smoothScrollToPosition(int position, final float millisPerInch) {
        LayoutManager lm = getLayoutManager();
        // With no layout manager there is nothing to scroll, so the call does nothing.
        if (lm == null) {
            return;
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Speed per pixel is milliseconds per inch over dots per inch: 100 ms an inch at
                // 480 dpi gives about 0.21 ms a pixel, so a smaller millisPerInch scrolls faster.
                return millisPerInch / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        lm.startSmoothScroll(scroller);
    }

    private int position(boolean last, boolean complete) {
        LayoutManager lm = getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so grids take this branch too.
        if (lm instanceof android.support.v7.widget.LinearLayoutManager) {
            android.support.v7.widget.LinearLayoutManager llm = (android.support.v7.widget.LinearLayoutManager) lm;
            if (last) {
                return complete ? llm.findLastCompletelyVisibleItemPosition() : llm.findLastVisibleItemPosition();
            }
            return complete ? llm.findFirstCompletelyVisibleItemPosition() : llm.findFirstVisibleItemPosition();
        }
        if (lm instanceof android.support.v7.widget.StaggeredGridLayoutManager) {
            android.support.v7.widget.StaggeredGridLayoutManager sgm = (android.support.v7.widget.StaggeredGridLayoutManager) lm;
            // Passing null lets the manager allocate a new array with one entry per span.
            int[] spans = last
                    ? (complete ? sgm.findLastCompletelyVisibleItemPositions(null) : sgm.findLastVisibleItemPositions(null))
                    : (complete ? sgm.findFirstCompletelyVisibleItemPositions(null) : sgm.findFirstVisibleItemPositions(null));
            int result = NO_POSITION;
            for (int p : spans) {
                // Takes the smallest position across spans for first and the largest for last,
                // skipping spans with no answer: spans reporting 3, 1 and NO_POSITION give 1 as
                // first and 3 as last.
                if (p != NO_POSITION && (result == NO_POSITION || (last ? p > result : p < result))) {
                    result = p;
                }
            }
            return result;
        }
        return NO_POSITION;
    }
}
