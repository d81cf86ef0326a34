/*
 * A LibRecyclerView that tells a pull layout whether a pull at the head or the foot may start, and
 * that can jump to the visual end of the list. Both pull checks also allow the pull when no
 * adapter is set. Otherwise they allow it only when the list rests at its start or end, and any
 * exception counts as not allowed.
 */
package com.bratetix.commonbase.widget.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import lib.pulllayout.listener.VerifyTipClickListener;
import lib.recyclerview.LibRecyclerView;

public class MyRecyclerView extends LibRecyclerView implements VerifyTipClickListener {

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Allowed when the last adapter item is fully visible and the last visible child ends within
     * the view's measured height. getChildAt takes an index among the attached children, hence
     * last minus first visible position: positions 3 to 7 of 8 items give child index 4.
     */
    @Override
    public boolean canPullFoot() {
        try {
            if (this.getAdapter() == null) {
                return true;
            } else if (this.getAdapter().getItemCount() == 0) {// 当没有数据是可以下拉刷新，主要用于当没有数据时，下拉能够刷新数据，以查看是否现在就有数据了
                return true;
            } else if (getLastCompleteVisiblePosition() == this.getAdapter().getItemCount() - 1 && getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()) != null && getChildAt(getLastVisiblePosition()
                    - getFirstVisiblePosition()).getBottom() <= this
                    .getMeasuredHeight()) {// 当只有一个item的时候，最底或者没有填充完全屏 充满全屏时，判断最后一个item的底部位置
                return true;
            }
        } catch (Exception e) {
            //防止发生空指针
            return false;
        }
        return false;
    }

    /**
     * A first complete position of 0 or less, plus a first child whose top is at or below the
     * view's top, means the list sits at its start. With no children, getChildAt(0) is null and
     * the caught exception yields false.
     */
    @Override
    public boolean canPullHead() {
        try {
            if (this.getAdapter() == null) {
                return true;
            } else if (this.getAdapter().getItemCount() == 0) {// 当没有数据是可以下拉刷新，主要用于当没有数据时，下拉能够刷新数据，以查看是否现在就有数据了
                return true;
            } else if (getFirstCompleteVisiblePosition() <= 0 && getChildAt(0).getTop() >= 0) {// 第二个判断很重要，当未填充满全屏时，
                return true;
            }
        } catch (Exception e) {
            //防止发生空指针
            return false;
        }
        return false;
    }


    /**
     * 使recyclerView滑动到最底部
     */
    public void scrollToLast() {
        // Layout managers other than LinearLayoutManager are treated as not reversed. In a
        // reversed layout item 0 sits at the end, so it scrolls there; otherwise it scrolls to the
        // last index, so 10 items give position 9.
        boolean isReverse = false;

        RecyclerView.LayoutManager layoutManager = this.getLayoutManager();
        if (layoutManager != null) {
            if (layoutManager instanceof LinearLayoutManager) {
                isReverse = ((LinearLayoutManager) layoutManager).getReverseLayout();
            }
        } else {
            return;
        }

        RecyclerView.Adapter adapter = MyRecyclerView.this.getAdapter();
        if (adapter == null) {
            return;
        }
        int size = adapter.getItemCount();
        if (size <= 0) {
            return;
        }
        if (isReverse) {
            this.scrollToPosition(0);
        } else {
            --size;
            if (size < 0) {
                return;
            }
            this.scrollToPosition(size);
        }
    }
}
