/*
 * Uses the same footer and load-more scheme as the grid adapter, but without cell sizing or data
 * binding. A null item becomes the footer type, normal rows inflate the grid item layout, and each
 * bound row gets a click listener tied to its item. When the footer is bound, it is stretched to
 * the outer view's width, or the screen's, and the load-more listener fires once until
 * setIsLoadMore(false) clears the latch.
 */
package com.bratetix.commonapp.module.clan.list.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.pojo.clan.JiaZuItem;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class JiaZuListAdapter extends BaseAdapter<JiaZuListHolder, JiaZuItem> {
    private static final int LAYOUT_TYPE_LOADMORE = 0;
    private static final int LAYOUT_TYPE_NORMAL = 1;

    private Activity mActivity;
    /**
     * Set to true on the first footer bind; callers reset it with setIsLoadMore(false) so that the
     * next footer bind can request again.
     */
    private boolean isLoadMore = false;
    private LoadMoreListener listLoadMoreListener;
    private View mainView;//对应的外部的根目录

    private int nowModule = 35;

    private int itemSpace;
    private int mItemWidth;

    public JiaZuListAdapter(Context context, ArrayList<JiaZuItem> items) {
        super(context, items);
    }

    @Override
    protected JiaZuListHolder createViewHolder(ViewGroup parent, View itemView, int viewtype) {
        return new JiaZuListHolder(itemView);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewtype) {
        View inflate;
        if (viewtype == LAYOUT_TYPE_LOADMORE) {
            inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewtype == LAYOUT_TYPE_NORMAL) {
            // Normal rows reuse the grid item layout, and any unexpected type falls back to it as
            // well.
            inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_jiazulist_grid, parent, false);
        } else {
            inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_jiazulist_grid, parent, false);
        }
        return inflate;
    }

    @Override
    protected void afterBindViewHolder(JiaZuListHolder holder, int position) {
        JiaZuItem item = getItem(position);
        if (item != null) {
            // A fresh listener on each bind captures the item currently at this position, so a
            // recycled view never keeps a stale item.
            ListItemClickListener gridItemClickListener = new ListItemClickListener(item);
            holder.itemView.setOnClickListener(gridItemClickListener);
        } else {
            // Footer width follows mainView when it is set, otherwise the display width in pixels.
            if (mainView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = mainView.getWidth();
            }

            if (!isLoadMore) {
                isLoadMore = true;
                if (listLoadMoreListener != null) {
                    listLoadMoreListener.onLoadMore();
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // getItem returning null marks the footer slot; every other position is a normal row.
        JiaZuItem item = getItem(position);
        if (item == null) {
            return LAYOUT_TYPE_LOADMORE;
        } else {
            return LAYOUT_TYPE_NORMAL;
        }
    }


    public void setActivity(Activity a) {
        mActivity = a;
    }

    public void setIsLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
    }

    public void setListLoadMoreListener(LoadMoreListener listLoadMoreListener) {
        this.listLoadMoreListener = listLoadMoreListener;
    }

    public void setMainView(View mainView) {
        this.mainView = mainView;
    }

    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
    }

    private class ListItemClickListener implements View.OnClickListener {
        private JiaZuItem item;

        public ListItemClickListener(JiaZuItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {

        }


    }
}
