/*
 * Grid adapter over FanFavItem entries in which a null entry serves as a load-more footer.
 * getItemViewType reports that entry as LAYOUT_TYPE_LOADMORE, and afterBindViewHolder stretches
 * the footer row to full width and asks the LoadMoreListener for the next page. Rows for non-null
 * entries get no data from afterBindViewHolder. The isLoadMore flag is shared with the caller, who
 * clears it through setIsLoadMore(false) once the page has arrived.
 */
package com.bratetix.commonapp.module.user.friend.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.userlist.adapter.UserListHolder;
import com.bratetix.commonapp.pojo.user.friend.FanFavItem;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class UserGridAdapter extends BaseAdapter<UserListHolder, FanFavItem> {
    private Activity mActivity;
    private int mItemWidth;
    private int spanSize;
    private int itemSpace;
    private View mainView;
    private int nowModule = 14;

    public UserGridAdapter(Context context, ArrayList<FanFavItem> arrayList) {
        super(context, arrayList);
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected UserListHolder createViewHolder(ViewGroup parent, View itemView, int type) {
        return new UserListHolder(itemView);
    }

    private static final int LAYOUT_TYPE_LOADMORE = 0;
    private static final int LAYOUT_TYPE_NORMAL = 1;

    @Override
    public int getItemViewType(int position) {
        FanFavItem item = getItem(position);
        if (item == null) {
            return LAYOUT_TYPE_LOADMORE;
        }
        return LAYOUT_TYPE_NORMAL;
    }


    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public void setMainView(View mainView) {
        this.mainView = mainView;
    }

    @Override
    protected void afterBindViewHolder(UserListHolder holder, int postion) {
        FanFavItem item = getItem(postion);
        if (item == null) {


            // Uses mainView's current width when set, otherwise the display width in pixels.
            if (mainView == null) {
                //必须实际得到宽度
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = mainView.getWidth();
            }

            // Rebinding the footer while a load is pending does nothing, so repeated binds of the
            // footer send only one request. If the caller never resets the flag, no later page is
            // requested.
            if (!isLoadMore) {
                isLoadMore = true;
                if (listLoadMoreListener != null) {
                    listLoadMoreListener.onLoadMore();
                }
            }
            return;
        }
    }

    private LoadMoreListener listLoadMoreListener;

    public void setListLoadMoreListener(LoadMoreListener listLoadMoreListener) {
        this.listLoadMoreListener = listLoadMoreListener;
    }

    private boolean isLoadMore = false;

    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }
}
