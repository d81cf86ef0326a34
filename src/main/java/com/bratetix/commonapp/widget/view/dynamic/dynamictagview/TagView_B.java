/*
 * Horizontal RecyclerView of TagItem tags backed by a TagAdapter_B over its own mTags list. It
 * takes two XML attributes, a bold-text flag and a layout type, which the constructors read before
 * init passes them to the adapter. setData fills the list and gives each row a quarter of the
 * given width in weight mode. Selecting a tag object also requests a scroll to a position two
 * before it. Selection state lives in the items' selected flags, which are shared with the
 * adapter's click handling.
 */
package com.bratetix.commonapp.widget.view.dynamic.dynamictagview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class TagView_B extends MyRecyclerView {

    private ArrayList<TagItem> mTags;
    private TagAdapter_B mAdapter;
    private final int MAXSIZE = 4;
    private int itemW;
    private TagItem mSelectedTag;
    private TagItemClickListener tagItemClickListener;
    private boolean isTxtBold;
    private int layoutType;

    public static final int LAYOUT_TYPE_WEIGHT = 1;
    public static final int LAYOUT_TYPE_LEFT = 2;
    public static final int LAYOUT_TYPE_RIGHT = 3;

    /**
     * The constructor without attributes keeps the defaults: text not bold and LAYOUT_TYPE_WEIGHT.
     */
    public TagView_B(Context context) {
        super(context);
        this.isTxtBold = false;
        this.layoutType = LAYOUT_TYPE_WEIGHT;
        init();
    }

    public TagView_B(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.isTxtBold = false;
        this.layoutType = LAYOUT_TYPE_WEIGHT;
        // The attributes must be read before init, because init copies layoutType and isTxtBold
        // into the adapter only once.
        obtainStyledAttributes(context, attrs, 0, 0);
        init();
    }

    public TagView_B(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.isTxtBold = false;
        this.layoutType = LAYOUT_TYPE_WEIGHT;
        obtainStyledAttributes(context, attrs, defStyleAttr, 0);
        init();
    }

    private void init() {
        mTags = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(manager);
        mAdapter = new TagAdapter_B(getContext(), mTags);
        if (tagItemClickListener != null) {
            mAdapter.setItemClickListener(tagItemClickListener);
        }
        mAdapter.setLayoutType(layoutType);
        mAdapter.setTxtBold(isTxtBold);
        setAdapter(mAdapter);
    }

    /**
     * Attributes missing from the XML fall back to false and LAYOUT_TYPE_WEIGHT. recycle returns
     * the TypedArray to the system, so it must come after the last read.
     */
    private void obtainStyledAttributes(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.TagView_B, defStyle, 0);
        this.isTxtBold = a.getBoolean(R.styleable.TagView_B_tvb_b_txt_bold, false);
        this.layoutType = a.getInteger(R.styleable.TagView_B_tvb_a_layout_type, LAYOUT_TYPE_WEIGHT);
        a.recycle();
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
     * Follows the same fill rules as TagView. For example, w = 1080 gives itemW = 270 px per row
     * in LAYOUT_TYPE_WEIGHT mode. The first tag is flagged only when no tag has been stored as
     * selected yet, and empty or null input hides the view with GONE.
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
     * Finds the index of the first tag whose id equals selectedTag's id and passes that index
     * minus two, clamped at zero, to smoothScrollToPosition along with 150.0F. For example, a
     * match at index 5 gives 3, and a match at 1 gives 0. With no match the index ends at
     * mTags.size(), so size minus two is used. Any exception, such as one from a null id, is
     * caught and ignored, which leaves only mSelectedTag changed. The selected flags are not
     * touched.
     */
    public void setSelectedTag(TagItem selectedTag) {
        mSelectedTag = selectedTag;
        try {
            if (mTags != null) {
                Iterator<TagItem> iterator = mTags.iterator();
                int position = 0;
                while (iterator.hasNext()) {
                    TagItem ti = iterator.next();
                    if (ti.id.equals(selectedTag.id)) {
                        break;
                    }
                    position++;
                }
                int pos = position - 2;
                pos = pos < 0 ? 0 : pos;
                this.smoothScrollToPosition(pos, 150.0F);
            }
        } catch (Exception e) {
        }
    }

    public void setTagClickListener(TagItemClickListener itemClickListener) {
        this.tagItemClickListener = itemClickListener;
        if (mAdapter != null) {
            mAdapter.setItemClickListener(this.tagItemClickListener);
        }
    }

    /**
     * Works the same as in TagView: it flags only the item at selectPosition and clears the rest.
     * It leaves mSelectedTag and the scroll position as they are, and notifySelectedTag is needed
     * to redraw.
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
