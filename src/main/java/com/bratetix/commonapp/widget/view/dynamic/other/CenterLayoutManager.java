/*
 * A linear layout manager whose smooth scrolls bring the target item to the centre of the list,
 * not just into view. smoothScrollToPosition builds a CenterSmoothScroller for the position and
 * starts it. The scroller moves the item's centre onto the box centre, at a speed fixed by screen
 * density.
 */
package com.bratetix.commonapp.widget.view.dynamic.other;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import lib.recyclerview.LinearLayoutManager;

public class CenterLayoutManager extends LinearLayoutManager {

    public CenterLayoutManager(Context context) {
        super(context);
    }

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is built for every call, because a smooth scroller runs only once.
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private static class CenterSmoothScroller extends LinearSmoothScroller {

        public CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Distance from the view's centre to the box's centre; e.g. box 0 to 1000 and view 100
            // to 300 give 500 minus 200 = 300. snapPreference is ignored, so any target ends
            // centred.
            return boxStart+(boxEnd-boxStart)/2 - (viewStart+(viewEnd-viewStart)/2);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // 100 ms per inch of screen, so at 480 dpi each pixel takes about 0.21 ms.
            return 100f / displayMetrics.densityDpi;
        }
    }
}
