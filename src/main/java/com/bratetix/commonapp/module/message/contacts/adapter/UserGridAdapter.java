/*
 * Grid adapter over ContactsItem in which null entries stand for a load-more row: getItemViewType
 * maps null to LAYOUT_TYPE_LOADMORE and any other item to LAYOUT_TYPE_NORMAL. When a null entry is
 * bound, its row is stretched to mainView's width or the screen width. If no load is pending,
 * isLoadMore is set and the LoadMoreListener is called. The owner must call setIsLoadMore(false)
 * once loading ends, or later placeholder binds start no further load.
 */
package com.bratetix.commonapp.module.message.contacts.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.pojo.contacts.ContactsItem;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class UserGridAdapter extends BaseAdapter<UserListHolder, ContactsItem> {
    private static final int LAYOUT_TYPE_LOADMORE = 0;
    /**
     * Derived from the load-more type, so the two types stay distinct: 0 for load-more and 1 for
     * normal.
     */
    private static final int LAYOUT_TYPE_NORMAL = LAYOUT_TYPE_LOADMORE + 1;
    private LoadMoreListener listLoadMoreListener;
    /**
     * Guards against repeated load requests while the placeholder row is rebound during scrolling.
     */
    private boolean isLoadMore = false;
    private View mainView;
    private int mItemWidth;
    private int spanSize;
    private int itemSpace;
    private int nowModule = 5;
    private Activity mActivity;

    public void setMainView(View mainView) {
        this.mainView = mainView;
    }

    public UserGridAdapter(Context context, ArrayList<ContactsItem> arrayList) {
        super(context, arrayList);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected UserListHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new UserListHolder(itemView);
    }

    @Override
    protected void afterBindViewHolder(UserListHolder holder, int position) {

        ContactsItem item = getItem(position);
        if (item == null) {
            if (mainView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = mainView.getWidth();
            }
            // The flag is set before the callback, so a listener that triggers a rebind
            // synchronously does not request a second load.
            if (!isLoadMore) {
                isLoadMore = true;
                if (listLoadMoreListener != null) {
                    listLoadMoreListener.onLoadMore();
                }
            }
        }
    }

    /**
     * Reset this to false after a load completes or fails, so the next bind of the placeholder can
     * request more.
     */
    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public void setListLoadMoreListener(LoadMoreListener listLoadMoreListener) {
        this.listLoadMoreListener = listLoadMoreListener;
    }


    /**
     * A null entry in the data list marks the load-more slot, normally the last position.
     */
    @Override
    public int getItemViewType(int position) {
        ContactsItem item = getItem(position);
        if (item == null) {
            return LAYOUT_TYPE_LOADMORE;
        } else {
            return LAYOUT_TYPE_NORMAL;
        }
    }


    private class GridClickListener implements View.OnClickListener {
        private ContactsItem item;

        public GridClickListener(ContactsItem tuijian) {
            this.item = tuijian;
        }

        @Override
        public void onClick(View v) {
            v.getId();
        }
    }

}
