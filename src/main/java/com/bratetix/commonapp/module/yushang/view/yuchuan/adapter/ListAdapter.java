/*
 * Binds yuchuan items into a plain list, with a loading footer wherever the list holds a null
 * entry. It uses the same row layout as the yuchuan grid but without any cell sizing:
 * afterBindViewHolder fills cover, name, number and sku, or for the footer stretches it across the
 * width and calls onLoadMore. isLoadMore is set when that load starts and stays set until the
 * caller calls setIsLoadMore(false), so the footer triggers one request per page. Tapping a row
 * opens its page in YXTH5Activity.
 */
package com.bratetix.commonapp.module.yushang.view.yuchuan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.yushang.ProductListHelper;
import com.bratetix.commonapp.module.yushang.activity.YXTH5Activity;
import com.bratetix.commonapp.pojo.yushang.YuChuanItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class ListAdapter extends BaseAdapter<Holder, YuChuanItem> {
    private static final int LAYOUT_TYPE_LOADMORE = 0;
    private static final int LAYOUT_TYPE_NORMAL = 1;
    /**
     * Stored through setNowModule but not read by any code in this adapter.
     */
    private int nowModule = 56;//用来标记当前模块
    /**
     * Shared with the caller: set here when a load starts, cleared by the caller when another page
     * may be requested.
     */
    private boolean isLoadMore = false;
    private Activity mActivity;
    private View mainView;
    private LoadMoreListener listLoadMoreListener;

    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public void setListLoadMoreListener(LoadMoreListener listLoadMoreListener) {
        this.listLoadMoreListener = listLoadMoreListener;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setMainView(View mainView) {
        this.mainView = mainView;
    }

    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
    }

    public ListAdapter(Context context, ArrayList<YuChuanItem> list) {
        super(context, list);
    }

    @Override
    protected Holder createViewHolder(ViewGroup viewGroup, View view, int layout_type) {
        return new Holder(view);
    }

    @Override
    public View createItemView(ViewGroup viewGroup, int type) {
        if (type == LAYOUT_TYPE_LOADMORE) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, viewGroup, false);
        } else if (type == LAYOUT_TYPE_NORMAL) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_yushang_chuanbo_list, viewGroup, false);
        } else {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_yushang_chuanbo_list, viewGroup, false);
        }
    }

    @Override
    public int getItemViewType(int index) {
        // A null entry marks the footer slot; every other entry uses the chuanbo row layout.
        YuChuanItem item = getItem(index);
        if (item == null) {
            return LAYOUT_TYPE_LOADMORE;
        }
        return LAYOUT_TYPE_NORMAL;
    }

    @Override
    protected void afterBindViewHolder(Holder viewHolder, int position) {
        YuChuanItem item = getItem(position);
        if (item != null) {


            {

                // Rows keep the height of their layout; unlike the grid, no cover size or padding
                // is set here.
                ImageLoader.loadImage(getContext(), viewHolder.iv_cover, UrlConfig.imageUrl(item.image));
                viewHolder.tv_title.setText(item.name);
                viewHolder.tv_number.setText(item.no);
                viewHolder.tv_dun.setText(item.sku);
                viewHolder.itemView.setOnClickListener(new YuChuanListClickListener(item));
            }
        } else {
            // The footer takes mainView's width, or the screen width when mainView was not set.
            if (mainView == null) {
                viewHolder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                viewHolder.itemView.getLayoutParams().width = mainView.getWidth();
            }
            // The flag goes true even without a listener, so a listener added later waits for
            // setIsLoadMore(false).
            if (!isLoadMore) {
                isLoadMore = true;
                if (listLoadMoreListener != null) {
                    listLoadMoreListener.onLoadMore();
                }
            }
        }

    }

    /**
     * Does nothing when the item or mActivity is null; otherwise builds the URL from the cached
     * token and the item id and starts YXTH5Activity with it as the "URL" extra.
     */
    private class YuChuanListClickListener implements View.OnClickListener {
        public YuChuanItem item;

        public YuChuanListClickListener(YuChuanItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            if (item != null && mActivity != null) {
                Intent intent = new Intent();
                UserCache userCache = UserCache.getInstance();
                UserCache cacheUserInfo = userCache.getCache();
                intent.putExtra("URL", ProductListHelper.getYuChuanUrl(cacheUserInfo.token, item.id));
                YXTH5Activity.startFrom(mActivity, intent);
            }

        }
    }


}
