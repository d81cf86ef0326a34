/*
 * Drives a grid of skill users in which a null list entry stands for a loading footer.
 * getItemViewType maps that null entry to the footer type, createItemView inflates the shared
 * footer layout for it and leaves every other type to the base adapter, and afterBindViewHolder
 * widens the footer and fires the load-more callback. The isLoadMore flag ties the bind step to
 * the caller: it blocks further callbacks until the caller calls setIsLoadMore(false) once the
 * next page has been handled.
 */
package com.bratetix.commonapp.module.skilluser.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.pojo.user.skill.SkillUserItem;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class SkillUserGridAdapter extends BaseAdapter<SkillUserHolder, SkillUserItem> {

    private static final int LAYOUT_TYPE_LOADMORE = 0;
    private static final int LAYOUT_TYPE_NORMAL = 1;
    private LoadMoreListener listLoadMoreListener;
    private Activity mActivity;
    private int nowModule = 51;
    /**
     * Set to true when the footer is bound and the callback fires; while it stays true, binding
     * the footer again requests no further page.
     */
    private boolean isLoadMore = false;
    private View mainView;
    private int mItemWidth;

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setMainView(View view) {
        this.mainView = view;
    }

    public void setNowModule(int module) {
        this.nowModule = module;
    }

    public void setIsLoadMore(boolean isloadmore) {
        this.isLoadMore = isloadmore;
    }

    public void setListLoadMoreListener(LoadMoreListener listLoadMoreListener) {
        this.listLoadMoreListener = listLoadMoreListener;
    }

    private int spanSize;

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    private int itemSpace;

    private int itemSpaceExtra;

    public SkillUserGridAdapter(Context context, ArrayList<SkillUserItem> list) {
        super(context, list);
    }


    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType == LAYOUT_TYPE_LOADMORE) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        }
        // Row types other than the footer use the base adapter's own item view.
        return super.createItemView(parent, viewType);
    }


    @Override
    public int getItemViewType(int position) {
        SkillUserItem item = getItem(position);
        // A null entry is the footer placeholder, not a missing user.
        if (item == null) {
            return LAYOUT_TYPE_LOADMORE;
        }
        return LAYOUT_TYPE_NORMAL;
    }


    @Override
    protected void afterBindViewHolder(SkillUserHolder viewHolder, int posiion) {
        SkillUserItem item = getItem(posiion);

        if (item == null) {
            // Without a main view the footer is given the full screen width rather than the width
            // of one grid cell.
            if (mainView == null) {
                viewHolder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                viewHolder.itemView.getLayoutParams().width = mainView.getWidth();
            }
            if (!isLoadMore) {
                isLoadMore = true;
                if (this.listLoadMoreListener != null) {
                    this.listLoadMoreListener.onLoadMore();
                }
            }
            return;
        }

    }

    @Override
    protected SkillUserHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        SkillUserHolder holder = new SkillUserHolder(view);
        return holder;
    }

}
