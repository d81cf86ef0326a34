/*
 * Horizontal RecyclerView that shows tags in equal-width cells and tracks which tag is selected.
 * setData divides the given pixel width by the tag count, capped at MAXSIZE, and passes that width
 * to TagAdapter. It then refills the list the adapter shares and marks one item as selected.
 * setSelectedTag only stores the tag, so it takes effect on the next setData. A listener given to
 * setTagClickListener goes straight to the adapter.
 */
package com.bratetix.commonapp.widget.view.live.noimgtagview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class TagView extends MyRecyclerView {
    private TagAdapter mAdapter;
    private ArrayList<TagItem> mTags;
    private TagItem mSelectedTag;
    private int itemW;//与标签的数量相关
    private TagItemListener tagItemClickListener;
    private int MAXSIZE = 5;//一屏最多显示的标签数

    public TagView(Context context) {
        super(context);
        init();
    }

    private void init() {
        mTags = new ArrayList<>();
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new TagAdapter(getContext(), mTags);
        if (tagItemClickListener != null) {
            mAdapter.setItemClickListener(tagItemClickListener);
        }
        setAdapter(mAdapter);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        obtainStyledAttributes(context, attrs, 0, 0);
        init();
    }

    public TagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        obtainStyledAttributes(context, attrs, defStyleAttr, 0);
        init();
    }

    private void obtainStyledAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagView, defStyleAttr, 0);
        // The max-size attribute sets how many tags fit one screen; the default is 5.
        MAXSIZE = a.getInteger(R.styleable.TagView_tv_g_max_size, 5);
        a.recycle();
    }

    /**
     * Returns the tag stored by setData or setSelectedTag. Clicks handled inside the adapter do
     * not change it.
     */
    public TagItem getSelectedTag() {
        return mSelectedTag;
    }

    public void setData(int widthPx, ArrayList<TagItem> datas) {
        // An empty or null list hides the view and leaves the previous tags and width unchanged.
        // This also keeps the division below from dividing by zero.
        if (ListUtil.isEmptyOrNull(datas)) {
            setVisibility(GONE);
            return;
        }
        int size = datas.size();
        // Example: widthPx 1080 with 8 tags and MAXSIZE 5 gives 216 px per cell, so five cells
        // fill the width and the rest scroll. With 3 tags each cell is 360 px.
        size = size > MAXSIZE ? MAXSIZE : size;
        itemW = widthPx / size;

        setVisibility(VISIBLE);
        mAdapter.setSize(itemW);

        // mTags is the same list object the adapter was built with, so it is cleared and refilled
        // in place.
        mTags.clear();
        mTags.addAll(datas);
        // When a tag was chosen earlier, the item with the same id is marked. Flags already set on
        // the new items are cleared first.
        for (TagItem item : mTags) {
            item.selected = false;
        }
        if (mSelectedTag != null) {
            for (TagItem item : mTags) {
                // Matching by id finds an earlier selection among new objects. If no id matches,
                // no item is selected, and mSelectedTag keeps the old tag.
                if (item.id.equals(mSelectedTag.id)) {
                    item.selected = true;
                    break;
                }
            }
        } else {//默认选中第一项
            // With no earlier choice, the first tag becomes both the stored selection and the
            // highlighted cell.
            mSelectedTag = mTags.get(0);
            mSelectedTag.selected = true;
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setSelectedTag(TagItem selectedTag) {
        this.mSelectedTag = selectedTag;
    }

    public void setTagClickListener(TagItemListener itemClickListener) {
        this.tagItemClickListener = itemClickListener;
        // Every constructor creates the adapter, so the listener reaches it immediately.
        if (mAdapter != null) {
            mAdapter.setItemClickListener(tagItemClickListener);
        }
    }
}
