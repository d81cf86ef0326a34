/*
 * Binds certificate items as a single full-width list, reusing the grid cell layout and Holder,
 * with the same null-entry loading footer and one-shot load-more trigger as the grid adapter.
 * Items only load their cover image and get a click listener; no status label or column padding is
 * applied. The load-more request fires once and stays blocked until setIsLoadMore(false) is called
 * after the next page arrives.
 */
package com.bratetix.commonapp.module.yushang.view.zhengshu.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.pojo.yushang.YXTZhengShuItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class ListAdapter extends BaseAdapter<Holder, YXTZhengShuItem> {
    private static final int LAYOUT_TYPE_LOADMORE = 0;
    private static final int LAYOUT_TYPE_NORMAL = 1;
    private LoadMoreListener listLoadMoreListener;
    private Activity mActivity;
    private int nowModule = 58;
    /**
     * Blocks repeated onLoadMore calls while one is pending; it is cleared only through
     * setIsLoadMore.
     */
    private boolean isLoadMore = false;//是否正在加载更多

    private View mainView;

    public ListAdapter(Context context, ArrayList<YXTZhengShuItem> list) {
        super(context, list);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // Any view type other than the footer falls back to the cell layout.
        if (viewType == LAYOUT_TYPE_LOADMORE) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == LAYOUT_TYPE_NORMAL) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_yxt_zhengshu_grid, parent, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_yxt_zhengshu_grid, parent, false);
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks the footer; every other entry uses the normal layout.
        YXTZhengShuItem item = getItem(position);
        if (item == null) {
            return LAYOUT_TYPE_LOADMORE;
        }
        return LAYOUT_TYPE_NORMAL;
    }

    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public void setListLoadMoreListener(LoadMoreListener listLoadMoreListener) {
        this.listLoadMoreListener = listLoadMoreListener;
    }

    public void setMainView(View view) {
        this.mainView = view;
    }

    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
    }

    @Override
    protected void afterBindViewHolder(Holder holder, int position) {
        YXTZhengShuItem item = getItem(position);
        if (item != null) {
            // Unlike the grid, padding and the pass-status label are left as the layout defines
            // them.
            ImageLoader.loadImage(getContext(), holder.iv_cover, UrlConfig.imageUrl(item.image));

            View.OnClickListener listener = new ListItemClickListener(item);
            holder.itemView.setOnClickListener(listener);
        } else {

            // Footer width follows the main view when one was set, otherwise the screen width.
            if (mainView == null) {
                DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getContext());
                holder.itemView.getLayoutParams().width = dm.widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = mainView.getWidth();
            }

            // The first footer bind in each cycle sets the flag before calling the listener, so a
            // rebind during the load does not request again.
            if (!isLoadMore) {
                isLoadMore = true;
                if (listLoadMoreListener != null) {
                    listLoadMoreListener.onLoadMore();
                }
            }
        }
    }

    @Override
    protected Holder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new Holder(view);
    }

    /**
     * Holds the bound item; onClick performs no action.
     */
    private class ListItemClickListener implements View.OnClickListener {

        public YXTZhengShuItem item;


        public ListItemClickListener(YXTZhengShuItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
        }
    }
}
