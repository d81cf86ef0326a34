/*
 * A horizontal recycler showing a row of AdvItem tags, fitting at most five across the given
 * width. setData sizes the view and every cell from that width and the item count. It passes the
 * sizes, activity and ad manager to TagAdapter, then refills the list the adapter was built on.
 * Call setActivity and setAdvHelper before setData, because setData copies their values into the
 * adapter.
 */
package com.bratetix.commonapp.widget.view.jingangqu.tagview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.bratetix.commonapp.module.adv.AdvManager;
import com.bratetix.commonapp.pojo.adv.AdvItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class JinGangView extends MyRecyclerView {


    private TagAdapter mAdapter;
    /**
     * The same list object is held by the adapter, so setData clears and refills it instead of
     * replacing it.
     */
    private ArrayList<AdvItem> mTags;

    private Activity mActivity;

    private AdvManager mAdvHelper;

    private int itemW;
    private int itemH;
    private int itemIconSize;
    private final int MAXSIZE=5;

    public JinGangView(Context context) {
        super(context);
        init();
    }

    public JinGangView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public JinGangView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        mTags = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        mAdapter = new TagAdapter(getContext(), mTags);
        setAdapter(mAdapter);
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public void setAdvHelper(AdvManager advHelper) {
        this.mAdvHelper = advHelper;
    }

    public void setData(int width, ArrayList<AdvItem> jingangs) {
        // The view must already have layout params, as it does once it is placed in a parent.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width=width;
        if (ListUtil.isEmptyOrNull(jingangs)) {
            // An empty or null list only hides the view, and the old items and sizes stay in
            // place.
            setVisibility(GONE);
        } else {

            int size = jingangs.size();
            // Up to five items share the width evenly; more items are each fixed at a fifth and
            // scroll. E.g. width 1000 gives 333 for 3 items and 200 for 8.
            itemW=width/(size>MAXSIZE?MAXSIZE:size);
            // Icon size and row height always use a fifth of the width whatever the count; for
            // 1000 the icon is 110 and the height 250.
            itemIconSize= (int) (width/MAXSIZE*0.55f);
            itemH= (int) (1.25f*(width/MAXSIZE));
            layoutParams.height=itemH;
            setVisibility(VISIBLE);
            mAdapter.setSize(itemW,itemH,itemIconSize);
            mAdapter.setActivity(mActivity);
            mAdapter.setAdvHelper(mAdvHelper);
            mTags.clear();
            mTags.addAll(jingangs);
            mAdapter.notifyDataSetChanged();
        }
    }
}
