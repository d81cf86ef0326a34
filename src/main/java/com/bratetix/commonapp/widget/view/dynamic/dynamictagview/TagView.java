/*
 * Horizontal RecyclerView that shows TagItem tags through a TagAdapter over its own list, mTags.
 * setData copies the caller's tags into that list and hides the view when the input is empty or
 * null. On the first load it also marks the first tag as selected. Selection then lives in the
 * items' selected flags, which the adapter's clicks also change. setSelectedTag(int) only changes
 * flags, so notifySelectedTag has to follow it for the rows to redraw.
 */
package com.bratetix.commonapp.widget.view.dynamic.dynamictagview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class TagView extends MyRecyclerView {

    private ArrayList<TagItem> mTags;
    private TagAdapter mAdapter;
    /**
     * Divisor for the per-item width: the width given to setData is split into four slots.
     */
    private final int MAXSIZE = 4;
    private int itemW;
    private TagItem mSelectedTag;
    private TagItemClickListener tagItemClickListener;

    public TagView(Context context) {
        super(context);
        init();
    }

    public TagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The adapter is built around mTags itself. setData therefore refills that same list rather
     * than replacing it, and the adapter sees the change after notifyDataSetChanged.
     */
    private void init() {
        mTags = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(manager);
        mAdapter = new TagAdapter(getContext(), mTags);
        if (tagItemClickListener != null) {
            mAdapter.setItemClickListener(tagItemClickListener);
        }
        setAdapter(mAdapter);
    }

    public TagItem getSelectedTag() {
        return mSelectedTag;
    }

    public void notifySelectedTag() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * w is a total width in pixels; for example, w = 1080 gives itemW = 270, which goes to the
     * adapter through setSize. mSelectedTag is filled from the first tag only when nothing is
     * stored yet. A later call keeps the earlier reference and does not flag the new first tag.
     */
    public void setData(int w, ArrayList<TagItem> tags) {
        if (ListUtil.isEmptyOrNull(tags)) {
            setVisibility(GONE);
        } else {
            int size = tags.size();
            itemW = w / MAXSIZE;
            setVisibility(VISIBLE);
            mAdapter.setSize(itemW);
            mTags.clear();
            mTags.addAll(tags);
            if (mSelectedTag == null) {
                mSelectedTag = mTags.get(0);
                mSelectedTag.selected = true;
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only stores the reference that getSelectedTag returns; the items' selected flags and the
     * drawn rows are left unchanged.
     */
    public void setSelectedTag(TagItem selectedTag) {
        mSelectedTag = selectedTag;
    }

    /**
     * Also hands the listener to the adapter, which is where clicks are handled.
     */
    public void setTagClickListener(TagItemClickListener itemClickListener) {
        this.tagItemClickListener = itemClickListener;
        if (mAdapter != null) {
            mAdapter.setItemClickListener(this.tagItemClickListener);
        }
    }

    /**
     * Sets the flag only on the item at selectPosition and clears the rest, so an out-of-range
     * position clears them all. mSelectedTag is not updated, and the rows redraw only after
     * notifySelectedTag.
     */
    public void setSelectedTag(int selectPosition) {
        if (ListUtil.isEmptyOrNull(mTags)) {
            return;
        }
        for (int i = 0; i < mTags.size(); i++) {
            TagItem tagItem = mTags.get(i);
            if (selectPosition == i) {
                tagItem.selected = true;
            } else {
                tagItem.selected = false;
            }
        }
    }
}
