/*
 * Shows skill categories as a five-column grid that stays hidden until non-empty data arrives.
 * setData keeps at most mMaxCount minus one skills and always appends one empty item, which the
 * adapter draws as the "more" cell. It also hands the full list to the adapter for that cell's
 * click. The activity given to setActivity is forwarded to the adapter, which needs it before any
 * cell click does anything.
 */
package com.bratetix.commonapp.module.skilluser.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.AutoMeasureGrideLayoutManager;
import lib.util.ListUtil;

public class SkillTypesView extends MyRecyclerView {
    private Activity mActivity;
    private SkillTypeAdapter mAdapter;
    private ArrayList<SkillTypeItem> mList;
    /**
     * Total cells including the "more" cell; the styled constructors read it from the first
     * styleable attribute, with 10 as the default.
     */
    private int mMaxCount = 10;

    public SkillTypesView(Context context) {
        super(context);
        init();
    }

    public SkillTypesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        obtainStyledAttributes(context, attrs, 0, 0);
        init();
    }

    public SkillTypesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        obtainStyledAttributes(context, attrs, defStyleAttr, 0);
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
        setLayoutManager(new AutoMeasureGrideLayoutManager(getContext(), 5));
        setAdapter(mAdapter);
    }

    private void obtainStyledAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Index 0 is the first attribute declared in the SkillTypesView styleable; the TypedArray
        // is recycled right after reading.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SkillTypesView, defStyleAttr, 0);
        mMaxCount = a.getInteger(0, 10);
        a.recycle();
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
        if (mAdapter != null) {
            mAdapter.setActivity(mActivity);
        }
    }

    public void setData(ArrayList<SkillEditItem> list) {
        // Null or empty input only hides the grid; the previous items and real list are left as
        // they were.
        if (ListUtil.isEmptyOrNull(list)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        mList.clear();
        int count = list.size();
        // One cell is reserved for "more". With the default of 10 and 14 skills, count becomes 9,
        // giving 9 skills plus "more" for 10 cells. With 3 skills all 3 show, plus "more".
        if (count > mMaxCount - 1) {
            count = mMaxCount - 1;
        }
        for (int i = 0; i < count; i++) {
            SkillTypeItem itemObj = new SkillTypeItem();
            itemObj.skill = list.get(i);
            mList.add(itemObj);
        }
        mList.add(new SkillTypeItem());
        mAdapter.notifyDataSetChanged();
        mAdapter.setRealList(list);
    }
}
