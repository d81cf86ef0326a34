/*
 * Shows followed users' live items as a horizontal strip; the view is itself the RecyclerView,
 * backed by a LiveAdapter over a list it owns. setFixedHeight fixes the strip's pixel size from
 * the screen width. setData derives each cell's size from that width, copies the items in and
 * refreshes the adapter.
 */
package com.bratetix.commonapp.module.attention.sp_live;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

public class LiveUserView extends MyRecyclerView {

    private Activity mActivity;
    private LiveAdapter mAdapter;
    /**
     * The adapter reads this same list instance, so setData changes it in place rather than
     * replacing it.
     */
    private ArrayList<LiveItem> mTags;

    private int itemH;
    private int itemW;
    private int itemIconSize;

    public LiveUserView(Context context) {
        super(context);
        init();
    }

    public LiveUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LiveUserView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mTags = new ArrayList<>();
        LinearLayoutManager lm = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        this.setLayoutManager(lm);
        mAdapter = new LiveAdapter(getContext(), mTags);
        this.setAdapter(mAdapter);
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setData(ArrayList<LiveItem> list) {
        // An empty or null list hides the strip but leaves the old items in place.
        if (ListUtil.isEmptyOrNull(list)) {
            setVisibility(GONE);
        } else {
            // about 4.3 items fit across the view's width
            itemW = (int) (getLayoutParams().width / 4.3f);
            // With the 1080-pixel width set by setFixedHeight, the cell above is 251 wide, so the
            // icon is 188 and the height 288.
            itemIconSize = (int) (itemW * 0.75f);
            itemH = (int) (itemW * 1.15f);
            setVisibility(VISIBLE);
            mAdapter.setSize(itemW, itemH, itemIconSize);
            mAdapter.setActivity(mActivity);
            mTags.clear();
            mTags.addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setFixedHeight(int screenW) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = screenW;
        // A 1080-pixel screen gives a strip 308 pixels tall.
        params.height = (int) (screenW * 0.2857143f);
        setLayoutParams(params);
    }
}
