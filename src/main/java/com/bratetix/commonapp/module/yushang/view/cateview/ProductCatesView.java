/*
 * Shows a strip of up to four categories followed by a trailing "more" cell, and stays hidden
 * until setData receives a non-empty list. The adapter is built over mList, so setData edits that
 * list in place and then notifies. The untrimmed category list is handed to the adapter for use
 * when a cell is clicked.
 */
package com.bratetix.commonapp.module.yushang.view.cateview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.bratetix.commonapp.pojo.yushang.YSCateItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.AutoMeasureGrideLayoutManager;
import lib.util.ListUtil;

public class ProductCatesView extends MyRecyclerView {

    private ArrayList<ProductCateItem> mList;
    private SkillTypeAdapter mAdapter;
    private Activity mActivity;
    private boolean hasCates = false;

    public ProductCatesView(Context context) {
        super(context);
        init();
    }

    public ProductCatesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProductCatesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        initList();
        setVisibility(GONE);
    }

    private void initList() {
        if (mList == null) {
            mList = new ArrayList<>();
        }
        if (mAdapter == null) {
            mAdapter = new SkillTypeAdapter(getContext(), mList);
        }
        if (mActivity != null) {
            mAdapter.setActivity(mActivity);
        }
        // The 5 given to the grid manager matches the largest item count setData builds: four
        // categories plus the "more" entry.
        setLayoutManager(new AutoMeasureGrideLayoutManager(getContext(), 5));
        setAdapter(mAdapter);
    }

    public boolean hasCates() {
        return hasCates;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
        if (mAdapter != null) {
            mAdapter.setActivity(mActivity);
        }
    }

    public void setData(ArrayList<YSCateItem> tags) {
        // An empty or null list hides the view and clears hasCates, but leaves mList and the
        // adapter's full list as they were.
        if (ListUtil.isEmptyOrNull(tags)) {
            hasCates = false;
            setVisibility(GONE);
            return;
        }
        hasCates = true;
        setVisibility(VISIBLE);
        mList.clear();
        int size = tags.size();
        // Example: 7 tags give items for tags 0 to 3 plus the empty "more" item, 5 items in all; 2
        // tags give 3 items.
        if (size > 4) {
            size = 4;
        }
        for (int i = 0; i < size; i++) {
            ProductCateItem item = new ProductCateItem();
            item.cate = tags.get(i);
            mList.add(item);
        }
        // An item with no category is what the adapter draws as the "more" cell.
        mList.add(new ProductCateItem());
        mAdapter.notifyDataSetChanged();
        mAdapter.setRealList(tags);
    }

}
