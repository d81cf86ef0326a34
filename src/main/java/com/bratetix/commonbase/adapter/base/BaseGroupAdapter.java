/*
 * Lets a subclass group list rows under headers by giving each position a header id, through an
 * ItemDecoration the adapter adds to the RecyclerView on attach and removes on detach. For each
 * group's first item the decoration reserves space above it and draws the header there. The
 * topmost visible item always gets its group's header pinned at the top, pushed up as the next
 * group's first item comes close. headerView makes, binds, measures and lays out a fresh header on
 * every use.
 */
package com.bratetix.commonbase.adapter.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * List whose items fall into groups: items next to each other with the same header id share one
 * group header, drawn above the group's first item and kept at the top while the group scrolls
 * under it. Item positions are the data positions; the adapter draws the headers itself once it is
 * set on a RecyclerView.
 */
public abstract class BaseGroupAdapter<GH extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, T> extends BaseAdapter<VH, T> {
    private final HeaderDecoration mDecoration = new HeaderDecoration();

    public BaseGroupAdapter(Context context, ArrayList<T> datas) {
        super(context, datas);
    }

    /**
     * Items next to each other with the same id share one header; by default the header text decides.
     */
    public long getHeaderId(int position) {
        String header = getHeaderString(position);
        // A null header string gives id 0; otherwise the string's hash is the id, so neighbouring
        // items whose strings hash alike share a group.
        return header == null ? 0 : header.hashCode();
    }

    public String getHeaderString(int position) {
        return null;
    }

    /**
     * The view type the group header of this item is made with.
     */
    public int getGroupItemType(int position) {
        return 0;
    }

    public abstract View createItemView(ViewGroup parent, int viewType);

    public abstract View createGroupItemView(ViewGroup parent, int viewType);

    protected abstract GH createGroupHolder(ViewGroup parent, View itemView, int viewType);

    public abstract void onBindHeaderViewHolder(GH holder, int position);

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Removing first keeps the decoration from being added twice to the same list.
        recyclerView.removeItemDecoration(mDecoration);
        recyclerView.addItemDecoration(mDecoration);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        recyclerView.removeItemDecoration(mDecoration);
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * True for the first item of its group.
     */
    public boolean isGroupFirst(int position) {
        // Position 0 always starts a group; for example, ids 5, 5, 7 make positions 0 and 2 the
        // group firsts.
        return position == 0 || getHeaderId(position) != getHeaderId(position - 1);
    }

    /**
     * Makes, binds and lays out the header of the item's group at the list's width.
     */
    private View headerView(RecyclerView parent, int position) {
        int type = getGroupItemType(position);
        GH holder = createGroupHolder(parent, createGroupItemView(parent, type), type);
        onBindHeaderViewHolder(holder, position);
        View header = holder.itemView;
        // Exact list width and unbounded height let the header take whatever height its content
        // needs.
        int width = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(width, height);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        return header;
    }

    private class HeaderDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // The space reserved above a group's first item equals the header's measured height,
            // so the items shift down and leave room for the drawn header.
            if (position != RecyclerView.NO_POSITION && position < getItemCount() && isGroupFirst(position)) {
                outRect.top = headerView(parent, position).getMeasuredHeight();
            }
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // Id of the last header drawn, so no group's header is drawn twice in one pass.
            long drawnId = Long.MIN_VALUE;
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                int position = parent.getChildAdapterPosition(child);
                if (position == RecyclerView.NO_POSITION || position >= getItemCount()) {
                    continue;
                }
                long id = getHeaderId(position);
                // The first visible child always gets its group's header, which makes the header
                // stick at the top; later children get one only when they start a group.
                if (id == drawnId || (i > 0 && !isGroupFirst(position))) {
                    continue;
                }
                drawnId = id;
                View header = headerView(parent, position);
                // Places the header just above its item, clamped to the top edge: with a header
                // height of 40 and a child top of 10, the header sits at 0.
                int top = Math.max(0, child.getTop() - header.getHeight());
                int next = position + 1;
                // The next group's header pushes this one up as it arrives.
                if (i + 1 < parent.getChildCount() && next < getItemCount() && isGroupFirst(next)) {
                    View nextChild = parent.getChildAt(i + 1);
                    // Keeps this header's bottom at least one header height above the next child,
                    // whose own header fills that space; with height 40 and the next child's top
                    // at 60, top becomes min(0, -20) = -20, sliding the header partly off screen.
                    top = Math.min(top, nextChild.getTop() - header.getHeight() * 2);
                }
                c.save();
                // Moves the canvas to the child's left edge and the chosen top, so the header,
                // laid out at 0,0, draws in place.
                c.translate(child.getLeft(), top);
                header.draw(c);
                c.restore();
            }
        }
    }
}
