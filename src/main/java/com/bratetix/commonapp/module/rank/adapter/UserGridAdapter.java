/*
 * Adapts a list of RankItem entries to UserListHolder rows, treating a null entry as a load-more
 * footer. getItemViewType reports LAYOUT_TYPE_LOADMORE for null and LAYOUT_TYPE_NORMAL otherwise,
 * and afterBindViewHolder widens the footer and requests the next page through the
 * LoadMoreListener. The isLoadMore flag links the calls: it is set when a request fires and must
 * be cleared through setIsLoadMore(false) before another request can start.
 */
package com.bratetix.commonapp.module.rank.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.list.UserListLoader;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.pojo.rank.list.RankItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class UserGridAdapter extends BaseAdapter<UserListHolder, RankItem> {


    private int mItemWidth;
    private int spanSize;
    private static final int LAYOUT_TYPE_LOADMORE = 0;
    private static final int LAYOUT_TYPE_NORMAL = 1;

    private LoadMoreListener listLoadMoreListener;
    private int nowModule = 6;
    private View mainView;

    private int itemSpace;

    /**
     * Guards against repeat requests: a footer rebound while scrolling finds it true and does
     * nothing.
     */
    private boolean isLoadMore = false;
    private Activity mActivity;

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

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

    private int mMode = 0;

    public void setRankMode(int mode) {
        mMode = mode;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public UserGridAdapter(Context context, ArrayList<RankItem> list) {
        super(context, list);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected UserListHolder createViewHolder(ViewGroup parent, View view, int viewType) {

        return new UserListHolder(view);
    }

    @Override
    protected void afterBindViewHolder(UserListHolder holder, int position) {

        RankItem item = getItem(position);
        if (item == null) {// load-more footer: stretch to full width and request the next page once
            // Without a main view the footer spans the full display width; mainView.getWidth()
            // returns 0 until that view has been laid out.
            if (mainView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = mainView.getWidth();
            }
            if (!isLoadMore) {
                isLoadMore = true;
                // The flag is set even without a listener, so a listener attached later gets no
                // request until the flag is cleared.
                if (listLoadMoreListener != null) {
                    listLoadMoreListener.onLoadMore();
                }
            }
        }
    }


    private class UserClickListener implements View.OnClickListener {
        private User user;

        public UserClickListener(User user) {
            this.user = user;
        }

        @Override
        public void onClick(View v) {
            v.getId();

            // Opens the profile from mActivity, set through setActivity, rather than from the
            // clicked view's context.
            UserListLoader.openUserInfo(mActivity, user);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Any null item, at any position, gets the footer type.
        RankItem item = getItem(position);
        if (item == null) {
            return LAYOUT_TYPE_LOADMORE;
        } else {
            return LAYOUT_TYPE_NORMAL;
        }

    }
}
