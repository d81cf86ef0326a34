/*
 * Backs a list of system messages in which a null entry stands for the load-more footer.
 * getItemViewType gives footer rows their own view type. afterBindViewHolder stretches the footer
 * to the width of mainView, or to the screen width when no mainView is set, and calls the
 * load-more listener. The isLoadMore flag keeps that call to one per load: the owner must call
 * setIsLoadMore(false) when loading ends, or later footer binds will not request more.
 */
package com.bratetix.commonapp.module.message.sys.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.pojo.message.SysNewItem;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class SysGridAdapter extends BaseAdapter<SysListHolder, SysNewItem> {
    /**
     * Footer rows use 0 and every non-null item uses 1, so getItemViewType never returns any other
     * value.
     */
    private static final int LAYOUT_TYPE_LOADMORE = 0;
    private static final int LAYOUT_TYPE_NORMAL = 1;

    private Activity mActivity;
    private int spanSize;
    private int nowModule = 13;

    /**
     * Becomes true when a footer bind fires the listener. Only setIsLoadMore can clear it.
     */
    private boolean isLoadMore = false;
    //单列宽度
    private int mItemWidth;
    private int itemSpace;
    private LoadMoreListener listLoadMoreListener;

    /**
     * When set, its current width sizes the footer. When null, the screen width in pixels is used.
     */
    private View mainView;


    public SysGridAdapter(Context context, ArrayList<SysNewItem> data) {
        super(context, data);
    }


    @Override
    protected SysListHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new SysListHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        SysNewItem item = getItem(position);
        // A null slot is the footer. For example, with data [a, b, null], position 2 yields type
        // 0.
        if (item == null) {
            return LAYOUT_TYPE_LOADMORE;
        }
        return LAYOUT_TYPE_NORMAL;


    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return null;
    }


    @Override
    protected void afterBindViewHolder(SysListHolder holder, int position) {
        SysNewItem item = getItem(position);


        if (item == null) {//这一项是加载更多
            if (mainView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                //实现 动态调整 item的长度
                holder.itemView.getLayoutParams().width = mainView.getWidth();
            }
            // Binding the footer again while a load is pending, such as after a scroll back and
            // forth, does not call onLoadMore a second time.
            if (!isLoadMore) {
                isLoadMore = true;
                if (listLoadMoreListener != null) {
                    listLoadMoreListener.onLoadMore();
                }
            }


        }
    }


    /**
     * Pass false after a load completes or fails, so the next time the footer is bound it asks for
     * more.
     */
    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public void setListLoadMoreListener(LoadMoreListener listLoadMoreListener) {
        this.listLoadMoreListener = listLoadMoreListener;
    }


    public void setMainView(View mainView) {
        this.mainView = mainView;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }
}
