/*
 * Grid-mode adapter for laba items that acts only on null entries, which mark the load-more row.
 * When such a row binds, it is stretched to the width of the view given through setMainView, or to
 * the screen width if none was set. onLoadMore then fires once, and the isLoadMore flag blocks
 * further calls until the manager resets it with setIsLoadMore(false).
 */
package com.bratetix.commonapp.module.message.activity.labahall.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.message.activity.labahall.LaBaListHelper;
import com.bratetix.commonapp.pojo.laba.LaBaItemData;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class LabaGridAdapter extends BaseAdapter<LabaListHolder, LaBaItemData> {

    private static final int LAYOUT_TYPE_LOADMORE = 0;
    private static final int LAYOUT_TYPE_NORMAL = 1;
    private Activity mActivity;

    private int nowModule = 18;

    private int spanSize;
    private int itemSpace;
    private int mItemWidth;


    private View mainView;

    private boolean isLoadMore = false;

    private LoadMoreListener listLoadMoreListener;

    public LabaGridAdapter(Context context, ArrayList<LaBaItemData> list) {
        super(context, list);
    }


    @Override
    public int getItemViewType(int position) {
        // Null entries are the marker the manager appends when more pages exist.
        LaBaItemData user = getItem(position);
        if (user == null) {
            return LAYOUT_TYPE_LOADMORE;
        }
        return LAYOUT_TYPE_NORMAL;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public void setListLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.listLoadMoreListener = loadMoreListener;
    }

    public void setMainView(View mainView) {
        this.mainView = mainView;
    }

    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
    }

    @Override
    protected void afterBindViewHolder(LabaListHolder holder, int position) {
        LaBaItemData user = getItem(position);
        if (user == null) {//处理加载更多

            // Fallback when setMainView was not called: the full display width in pixels.
            if (mainView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                // Uses the main view's current width, which Android reports as 0 before the view
                // is laid out.
                holder.itemView.getLayoutParams().width = mainView.getWidth();
            }
            // Repeated binds of the load-more row, for example scrolling it out of view and back
            // twice, call onLoadMore only once until the flag is reset.
            if (!isLoadMore) {
                isLoadMore = true;
                if (listLoadMoreListener != null) {
                    listLoadMoreListener.onLoadMore();
                }
            }
        }
    }

    @Override
    protected LabaListHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new LabaListHolder(view);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return null;
    }

    /**
     * Only stored here; the grid layout manager gets its span count from the manager instead.
     */
    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    private class GridItemClickListener implements View.OnClickListener {
        private LaBaItemData item;

        public GridItemClickListener(LaBaItemData item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            }
            LaBaListHelper.openItem(mActivity, item);
        }
    }

}
