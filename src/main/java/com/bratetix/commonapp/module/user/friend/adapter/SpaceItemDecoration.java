/*
 * Adds horizontal insets to a three-column grid, converting both dp values to pixels once in the
 * constructor. Layout managers other than GridLayoutManager get zero left and right insets.
 */
package com.bratetix.commonapp.module.user.friend.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import lib.util.DisplayUtil;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int leftRight;
    private int center;

    public SpaceItemDecoration(int leftRight, int center, Context context) {
        this.leftRight = DisplayUtil.dip2px(leftRight, context);
        this.center = DisplayUtil.dip2px(center, context);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        LinearLayoutManager lm = (LinearLayoutManager) parent.getLayoutManager();
        // The column is the position modulo 3. Position 7 gives 1, the middle column, inset by
        // center on both sides; 6 gives 0, inset by leftRight on the left; 8 gives 2, inset by
        // leftRight on the right.
        int spanIndex = parent.getChildAdapterPosition(view) % 3;
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            if (spanIndex == 0) {
                outRect.left = leftRight;
            } else if (spanIndex == 1) {
                outRect.left = center;
                outRect.right = center;
            } else {
                outRect.right = leftRight;
            }
        } else {
            outRect.left = 0;
            outRect.right = 0;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
