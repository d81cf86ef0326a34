/*
 * Linear-list counterpart to UserGridAdapter over a RoomUser list. It uses the holder type from
 * the roomguizu adapter package. A null entry is the footer: it is given the full recycler or
 * screen width and calls the load-more listener once, until setIsLoadMore(false) re-arms it.
 */
package com.bratetix.commonapp.widget.view.roomshouhu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class UserListAdapter
        extends BaseAdapter<com.bratetix.commonapp.widget.view.roomguizu.adapter.UserListHolder, RoomUser> {

    private int nowModule = 5;
    private boolean isLoadMore = false;
    private LoadMoreListener listLoadMoreListener;
    private Activity mActivity;
    private static final int LAYOUT_TYPE_LOADMORE = 0;
    private static final int LAYOUT_TYPE_NORMAL = 1;
    private int spanSize;
    private View mainView;
    private int itemSpace;

    public UserListAdapter(Context context, ArrayList<RoomUser> list) {
        super(context, list);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected com.bratetix.commonapp.widget.view.roomguizu.adapter.UserListHolder createViewHolder(ViewGroup parent,
            View root, int viewType) {
        return new com.bratetix.commonapp.widget.view.roomguizu.adapter.UserListHolder(root);
    }

    @Override
    protected void afterBindViewHolder(com.bratetix.commonapp.widget.view.roomguizu.adapter.UserListHolder holder,
            int position) {
        RoomUser item = getItem(position);
        // Only the null footer entry has binding logic here.
        if (item == null) {
            if (mainView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = mainView.getWidth();
            }
            // One-shot guard: the footer fires onLoadMore once per arm, even when it is bound
            // repeatedly.
            if (!isLoadMore) {
                isLoadMore = true;
                if (listLoadMoreListener != null) {
                    listLoadMoreListener.onLoadMore();
                }
            }

        }
    }

    /**
     * A null entry marks the footer; every other entry is a normal row.
     */
    @Override
    public int getItemViewType(int position) {
        RoomUser item = getItem(position);
        if (item == null) {
            return LAYOUT_TYPE_LOADMORE;
        } else {
            return LAYOUT_TYPE_NORMAL;
        }
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * The controller passes false after each list update, so the next footer bind can fire again.
     */
    public void setIsLoadMore(boolean b) {
        this.isLoadMore = b;
    }

    public void setListLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.listLoadMoreListener = loadMoreListener;
    }

    private class UserListClickListener implements View.OnClickListener {
        private User user;

        public UserListClickListener(User user) {
            this.user = user;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
        }
    }


    public void setMainView(View mainView) {
        this.mainView = mainView;
    }

    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }
}
