/*
 * Grid adapter over BlackUserItem entries in which a null item marks the load-more footer slot
 * rather than a user. getItemViewType reports that slot as the footer type. afterBindViewHolder
 * stretches the footer to the full width and fires the load-more listener once, then not again
 * until setIsLoadMore(false) clears the flag. Only the footer is touched on bind; user rows get no
 * data or click listener here.
 */
package com.bratetix.commonapp.module.userlist.black.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.userlist.black.BlackListManager;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.black.BlackUserItem;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class UserGridAdapter extends BaseAdapter<UserListHolder, BlackUserItem> {


    /**
     * View-type codes from getItemViewType; 0 is chosen whenever getItem yields null.
     */
    private static final int LAYOUT_TYPE_LOADMORE = 0;
    private static final int LAYOUT_TYPE_NORMAL = 1;
    private int nowModule = 16;

    private int mItemWidth;
    private Activity mActivity;
    private View mainView;

    private int spanSize;// GridLayout的列数

    private int itemSpace;

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public UserGridAdapter(Context context, ArrayList<BlackUserItem> httpList) {
        super(context, httpList);
    }

    /**
     * Set to true as soon as the footer is bound, so scrolling the footer in and out repeatedly
     * triggers only one onLoadMore. The owner must reset it through setIsLoadMore(false) once a
     * page arrives.
     */
    private boolean isLoadMore = false;
    private LoadMoreListener listLoadMoreListener;


    @Override
    public int getItemViewType(int position) {
        BlackUserItem temp = getItem(position);
        if (temp == null) {
            return LAYOUT_TYPE_LOADMORE;
        }
        return LAYOUT_TYPE_NORMAL;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // 不创建条目视图
        return null;
    }

    @Override
    protected UserListHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {

        return new UserListHolder(itemView);
    }


    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }


    /**
     * Lets the owner re-arm load-more after a page completes (false) or hold it off (true).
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

    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
    }


    @Override
    protected void afterBindViewHolder(UserListHolder holder, int position) {


        BlackUserItem blackUserItem = getItem(position);
        if (blackUserItem == null) {// loadmore
            // The footer spans the full row width so it is not squeezed into one grid cell. It
            // uses mainView's current width when one was given, otherwise the screen width from
            // the display metrics.
            if (mainView == null) {
                DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getContext());
                holder.itemView.getLayoutParams().width = dm.widthPixels;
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

    private class GridUserClickListener implements View.OnClickListener {
        private User user;

        public GridUserClickListener(User user) {
            this.user = user;
        }

        @Override
        public void onClick(View v) {
            BlackListManager.openUserInfo(mActivity, user);
        }
    }

}
