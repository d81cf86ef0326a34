/*
 * Horizontal RecyclerView of tags configured by XML attributes: layout mode, cell sizing, bold
 * text, scrolling with the selection, auto size, and an extra trailing favorites entry. The
 * constructors read the attributes before init, which copies them into a new TagAdapter that
 * shares the mTags list. setData works out cell and icon sizes from the given width, refills
 * mTags, marks a selected tag and, in mode 3, jumps to it. setSelectedTag, notifySelected and the
 * scroll helpers change the selection or the position afterwards. The remaining getters only
 * report the configured mode and flags.
 */
package com.bratetix.commonapp.widget.view.live.tagview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.live.noimgtagview.TagItemListener;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class TagView extends MyRecyclerView {
    private TagAdapter mAdapter;
    private ArrayList<TagItem> mTags;
    private TagItem mSelectedTag;
    private int itemW;//与标签的数量相关
    private int itemH;//与标签的数量相关
    private int itemIconSize;
    private Activity mActivity;
    private TagItemListener tagItemClickListener;
    private final int MAXSIZE = 5;//一屏最多显示的标签数
    private boolean isTxtBold = false;
    private boolean queryNoPid = false;
    private int layoutUI = 1;
    private boolean addFav = false;

    private boolean scroll_with = false;
    private boolean autoSize = false;
    private int layoutType = 1;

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
        mAdapter.setLayoutType(layoutType);
        mAdapter.setLayoutUI(layoutUI);
        mAdapter.setScrollWith(scroll_with);
        mAdapter.setTxtBold(isTxtBold);
        // The adapter gets this view so it can scroll it while binding the selected cell when
        // scroll_with is set.
        mAdapter.setParentRecView(this);
        setAdapter(mAdapter);
    }

    public static final int LAYOUT_UI_1 = 1;//点击跳转标签页
    public static final int LAYOUT_UI_2 = 2;//文字，点击有下划线,监听回调，（点击不能跳转）
    public static final int LAYOUT_UI_3 = 3;//滚动文字
    public static final int LAYOUT_UI_4 = 4;//滚动文字

    public static final int LAYOUT_TYPE_WEIGHT = 1; //权重形式 均分
    public static final int LAYOUT_TYPE_LEFT = 2;//宽度自适应
    /**
     * The adapter has no branch for this value, so cells keep the width from their layout file.
     */
    public static final int LAYOUT_TYPE_RIGHT = 3;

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
        // Defaults are mode 1, the weight layout, and every boolean flag off.
        layoutUI = a.getInteger(R.styleable.TagView_tv_d_layout_ui, LAYOUT_UI_1);
        isTxtBold = a.getBoolean(R.styleable.TagView_tv_c_txt_bold, false);
        queryNoPid = a.getBoolean(R.styleable.TagView_tv_b_query_no_pid, false);

        scroll_with = a.getBoolean(R.styleable.TagView_tv_h_scroll_with, false);
        autoSize = a.getBoolean(R.styleable.TagView_tv_e_auto_size, false);

        addFav = a.getBoolean(R.styleable.TagView_tv_f_add_fav, false);

        layoutType = a.getInteger(R.styleable.TagView_tv_a_layout_type, LAYOUT_TYPE_WEIGHT);

        a.recycle();
    }

    public TagItem getSelectedTag() {
        return mSelectedTag;
    }

    public void setData(int widthPx, ArrayList<TagItem> datas) {
        // With addFav on, an entry with id "follow" is appended to the list object that was passed
        // in. A null list becomes a list holding only this entry.
        if (addFav) {
            if (datas == null) {
                datas = new ArrayList<>();
            }
            TagItem collect = new TagItem();
            collect.id = "follow";
            collect.name = "收藏";
            datas.add(collect);
        }

        ViewGroup.LayoutParams params = getLayoutParams();
        // The view's own width is set to widthPx unless autoSize is on or widthPx is not positive.
        if (widthPx > 0 && !autoSize) {
            params.width = widthPx;
        }
        // Empty or null data hides the view and returns before the division below.
        if (ListUtil.isEmptyOrNull(datas)) {
            setVisibility(GONE);
            return;
        }
        int size = datas.size();
        size = size > MAXSIZE ? MAXSIZE : size;


        // Example: widthPx 1000 with 3 tags gives 333 px cells. With 9 tags the count is capped at
        // 5, which gives 200 px, and the rest scroll.
        itemW = widthPx / size;

        if (layoutUI == LAYOUT_UI_1) {
            // Mode 1 bases the icon and the height on one fifth of the width, whatever the tag
            // count. Example: widthPx 1000 gives a 200 px slot, a 110 px icon, and a cell and view
            // height of 250 px.
            itemIconSize = (int) ((widthPx / MAXSIZE) * 0.55f);

            itemH = (int) ((widthPx / MAXSIZE) * 1.25f);
            params.height = itemH;
        }

        setVisibility(VISIBLE);
        mAdapter.setSize(itemW, itemH, itemIconSize);
        // The activity is copied here, so setActivity must come before setData for mode 1 clicks
        // to have an activity to start from.
        mAdapter.setActivity(mActivity);

        mTags.clear();
        mTags.addAll(datas);
        // An earlier selection is matched by id. Flags already set on the incoming items are left
        // as they are.
        if (mSelectedTag != null) {
            for (TagItem item : mTags) {
                if (item.id.equals(mSelectedTag.id)) {
                    item.selected = true;
                    break;
                }
            }
        } else {//默认选中第一项
            // The check above means the list is not empty here, so get(0) has an item to return.
            mSelectedTag = mTags.get(0);
            mSelectedTag.selected = true;
        }

        mAdapter.notifyDataSetChanged();

        // Mode 3 jumps without animation, so the selected tag is in view as soon as the data
        // appears.
        if (layoutUI == LAYOUT_UI_3) {
            //位移
            if (!ListUtil.isEmptyOrNull(mTags)) {
                int index = getSelectedIndex();
                quickScrollTag(index);
            }
        }
    }

    /**
     * mSelectedTag must be non-null, which setData ensures. When no tag has its id, the result is
     * 0.
     */
    public int getSelectedIndex() {
        int index = 0;
        for (int i = 0; i < mTags.size(); i++) {
            if (mSelectedTag.id.equals(mTags.get(i).id)) {
                index = i;
                break;
            }
        }
        return index;
    }

    public void quickScrollTag(int position) {
        // Targets the cell two places before the tag. Example: position 5 scrolls to 3, and
        // positions below 2 scroll to 0.
        int p = position - 2;
        p = p < 0 ? 0 : p;
        scrollToPosition(p);
    }

    public void smoothScrollTag(int position) {
        int p = position - 2;
        p = p < 0 ? 0 : p;
        smoothScrollToPosition(p, 100);
    }

    public boolean queryNoPid() {
        return queryNoPid;
    }

    public boolean needRefreshListOnResult() {
        // Both this getter and the next return true only in modes 2 and 4.
        return layoutUI == LAYOUT_UI_2 || layoutUI == LAYOUT_UI_4;
    }

    public boolean needTagOnRefreshList() {
        return layoutUI == LAYOUT_UI_2 || layoutUI == LAYOUT_UI_4;
    }

    public void setSelectedTag(TagItem selectedTag) {
        this.mSelectedTag = selectedTag;
        // position is the index TagAdapter wrote while binding the item, and only values of 0 or
        // more cause a scroll. The selected flags are not changed here; the stored tag is matched
        // on the next setData.
        int p = mSelectedTag.position;
        if (p >= 0) {
            smoothScrollTag(p);
        }
    }

    /**
     * Marks only index p as selected and redraws. A p outside the list clears every flag.
     */
    public void notifySelected(int p) {
        for (int i = 0; i < mTags.size(); i++) {
            if (p == i) {
                mTags.get(i).selected = true;
            } else {
                mTags.get(i).selected = false;
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setTagClickListener(TagItemListener itemClickListener) {
        // In mode 1 the listener is not stored, because mode 1 clicks open a screen instead of
        // calling back.
        if (layoutUI == LAYOUT_UI_2 || layoutUI == LAYOUT_UI_3 || layoutUI == LAYOUT_UI_4) {
            this.tagItemClickListener = itemClickListener;
            if (mAdapter != null) {
                mAdapter.setItemClickListener(tagItemClickListener);
            }
        }
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }
}
