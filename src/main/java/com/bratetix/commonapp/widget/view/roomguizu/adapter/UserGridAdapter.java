/*
 * Backs a RecyclerView of room users in which a null entry marks the load-more footer slot.
 * getItemViewType tells the footer from user rows, and afterBindViewHolder acts on footer rows
 * only: it widens the row and asks the LoadMoreListener for the next page. The isLoadMore flag
 * keeps one request outstanding until the caller clears it with setIsLoadMore(false).
 */
package com.bratetix.commonapp.widget.view.roomguizu.adapter;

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

public class UserGridAdapter extends BaseAdapter<UserListHolder, RoomUser> {
    private static final int LAYOUT_TYPE_LOADMORE = 0;
    private static final int LAYOUT_TYPE_NORMAL = 1;

    private int spanSize;
    private int itemSpace;
    private int mItemWidth;



    private boolean isLoadMore = false;

    private LoadMoreListener listLoadMoreListener;
    private View mainView;

    private Activity mActivity;

    private int nowModule = 5;

    public UserGridAdapter(Context context, ArrayList<RoomUser> list) {
        super(context, list);
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry in the list is the placeholder for the load-more footer, so the caller
        // appends null to show it.
        RoomUser blockInfo = getItem(position);
        if (blockInfo == null) {
            return LAYOUT_TYPE_LOADMORE;
        } else {
            return LAYOUT_TYPE_NORMAL;
        }
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Pass false once a page has arrived, so the next footer bind may request another one.
     */
    public void setIsLoadMore(boolean isLoad) {
        this.isLoadMore = isLoad;
    }

    public void setListLoadMoreListener(LoadMoreListener listener) {
        this.listLoadMoreListener = listener;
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

    @Override
    protected void afterBindViewHolder(UserListHolder holder, int position) {
        if (getItemViewType(position) == LAYOUT_TYPE_LOADMORE) {

            // The footer spans the width of the supplied main view, or the full screen width in
            // pixels when no main view was set.
            if (mainView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = mainView.getWidth();
            }

            // Only the first footer bind after a reset fires onLoadMore. Later binds, such as the
            // footer scrolling out and back, see isLoadMore true and skip it.
            if (!isLoadMore) {
                isLoadMore = true;
                if (listLoadMoreListener != null) {
                    listLoadMoreListener.onLoadMore();
                }
            }

        }

    }

    @Override
    protected UserListHolder createViewHolder(ViewGroup parent, View convertView, int viewType) {
        // The holder looks up its child views once, in its constructor.
        return new UserListHolder(convertView);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return null;
    }

    private class UserClickListener implements View.OnClickListener {
        private User user;

        public UserClickListener(User info) {
            this.user = info;
        }

        @Override
        public void onClick(View v) {
            v.getId();
        }
    }

}
