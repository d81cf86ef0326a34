/*
 * Adapts notice items for a grid in which a null item marks the load-more footer. Binding a footer
 * row stretches it to the host view's width, or to the screen width when no host view is set, and
 * asks the listener for the next page. Binding a non-null item changes nothing. The isLoadMore
 * flag is shared between binding and the caller, who must clear it through setIsLoadMore after
 * each page so the footer can fire again.
 */
package com.bratetix.commonapp.module.message.fragment.dynamictip.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.pojo.message.NoticeItem;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class NoticeGridAdapter extends BaseAdapter<NoticeListHolder, NoticeItem> {
    private static final int LAYOUT_TYPE_LOADMORE = 0;//正常的更多
    private static final int LAYOUT_TYPE_NORMAL = 1;//正常的内容
    private Activity mActivity;
    private int mItemWidth;
    private int itemSpace;

    private int nowModule = 41;
    private View mainView;
    private LoadMoreListener listLoadMoreListener;
    private int spanSize;
    private boolean isLoadMore = false;

    public NoticeGridAdapter(Context context, ArrayList<NoticeItem> listData) {
        super(context, listData);
    }


    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected NoticeListHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new NoticeListHolder(view);
    }

    @Override
    protected void afterBindViewHolder(NoticeListHolder holder, int position) {
        // A null item is the footer row, and getItemViewType maps the same case to
        // LAYOUT_TYPE_LOADMORE.
        NoticeItem item = getItem(position);
        if (item == null) {
            if (mainView == null) {
                DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getContext());
                holder.itemView.getLayoutParams().width = dm.widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = mainView.getWidth();
            }
            // The flag turns each later footer bind into a no-op until setIsLoadMore(false), so
            // rebinding the footer while scrolling sends only one onLoadMore per page. The flag is
            // set even when no listener is attached.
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
        NoticeItem item = getItem(position);
        if (item == null) {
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

    public void setSpanSize(int size) {
        spanSize = size;
    }
}
