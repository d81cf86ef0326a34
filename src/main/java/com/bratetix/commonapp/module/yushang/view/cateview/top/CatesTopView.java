/*
 * A horizontal list of category labels that keeps one selected category, mSelectedTag, across data
 * reloads. setData copies the given categories into the list shared with the adapter, marks the
 * matching or first one as selected and jumps near it. autoScroll animates back to the selected
 * category. notifySelected changes only the highlight flags, so setSelectedTag must also be called
 * for later scrolls to follow a new choice.
 */
package com.bratetix.commonapp.module.yushang.view.cateview.top;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.OrientationHelper;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.bratetix.commonapp.module.yushang.view.cateview.CateItemClickListener;
import com.bratetix.commonapp.pojo.yushang.YSCateItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class CatesTopView extends MyRecyclerView {

    private ArrayList<YSCateItem> mTags;
    private CatesTopAdapter mAdapter;
    /**
     * Matched by id rather than by reference, so it still finds its item after setData brings in
     * new item objects.
     */
    private YSCateItem mSelectedTag;
    private CateItemClickListener tagItemClickListener;
    private Activity mActivity;


    public CatesTopView(Context context) {
        super(context);
        init();
    }

    public CatesTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CatesTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }


    private void init() {
        mTags = new ArrayList<>();
        setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.HORIZONTAL, false));
        mAdapter = new CatesTopAdapter(getContext(), mTags);
        if (tagItemClickListener != null) {
            mAdapter.setItemClickListener(tagItemClickListener);
        }
        setAdapter(mAdapter);
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public void setData(int width, ArrayList<YSCateItem> tags) {
        ViewGroup.LayoutParams params = getLayoutParams();
        // A zero or negative width keeps the current layout width.
        if (width > 0) {
            params.width = width;
        }
        if (ListUtil.isEmptyOrNull(tags)) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            mAdapter.setActivity(mActivity);
            mTags.clear();
            mTags.addAll(tags);
            // Only the first item whose id matches is flagged. If none matches, nothing is marked
            // and getSelectedIndex falls back to 0.
            if (mSelectedTag != null) {
                for (YSCateItem tag : mTags) {
                    if (tag.id.equals(mSelectedTag.id)) {
                        tag.selected = true;
                        break;
                    }
                }
            } else {
                // With no earlier selection, the first category becomes the selection, and this
                // object is kept across later setData calls.
                mSelectedTag = mTags.get(0);
                mSelectedTag.selected = true;
            }
            mAdapter.notifyDataSetChanged();

            if (!ListUtil.isEmptyOrNull(mTags)) {
                int index = getSelectedIndex();
                quickScrollTag(index);
            }
        }

    }

    public void autoScroll() {
        smoothScrollTag(getSelectedIndex());
    }

    public void smoothScrollTag(int index) {
        // Targets one label before the selection: index 5 targets 4, and index 0 stays at 0.
        int rindex = index - 1;
        rindex = rindex < 0 ? 0 : rindex;
        smoothScrollToPosition(rindex, 100f);
    }

    public void quickScrollTag(int index) {
        // Example: selected index 5 jumps to position 3, while indexes 0 to 2 all jump to 0.
        int rindex = index - 2;
        rindex = rindex < 0 ? 0 : rindex;
        scrollToPosition(rindex);
    }

    public int getSelectedIndex() {
        // Linear search by id; a selection that matches no item yields 0.
        int index = 0;
        for (int i = 0; i < mTags.size(); i++) {
            if (mSelectedTag.id.equals(mTags.get(i).id)) {
                index = i;
                break;
            }
        }
        return index;
    }

    public void setTagClickListener(CateItemClickListener tagItemClickListener) {
        this.tagItemClickListener = tagItemClickListener;
        if (mAdapter != null) {
            mAdapter.setItemClickListener(this.tagItemClickListener);
        }
    }

    /**
     * Flags only the label at the given index, so an index outside the list clears every flag.
     * mSelectedTag is left unchanged.
     */
    public void notifySelected(int index) {
        for (int i = 0; i < mTags.size(); i++) {
            if (index == i) {
                mTags.get(i).selected = true;
            } else {
                mTags.get(i).selected = false;
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public YSCateItem getSelectedTag() {
        return mSelectedTag;
    }

    public void setSelectedTag(YSCateItem selectedTag) {
        this.mSelectedTag = selectedTag;
    }
}
