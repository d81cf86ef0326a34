/*
 * Adapts a list of RoomUser entries for a grid, where a null entry in the list stands for a
 * load-more footer. Binding acts only on that footer: it stretches the footer to the width of the
 * list view, or to the screen width when no list view is set. It then fires the load-more listener
 * once, and isLoadMore blocks further calls until the owner resets it through
 * setIsLoadMore(false).
 */
package com.bratetix.commonapp.module.user.friend.fragment.shouhu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class UserGridAdapter extends BaseAdapter<ShouHuHolder, RoomUser> {
    private static final int LAYOUT_TYPE_LOADMORE = 0;//加载更多
    private static final int LAYOUT_TYPE_NORMAL = 1;//普通样式
    private int nowModule = 14;
    /**
     * True while a page request is in flight; it is set on the first footer bind and cleared only
     * from outside.
     */
    private boolean isLoadMore = false;
    private Activity mActivity;
    private LoadMoreListener listLoadMoreListener;
    /**
     * View whose measured width the footer copies; getWidth() is 0 until that view has been laid
     * out.
     */
    private View mainView;

    private int mItemWidth;
    private int spanSize;
    private int itemSpace;

    public UserGridAdapter(Context context, ArrayList<RoomUser> list) {
        super(context, list);
    }

    @Override
    public View createItemView(ViewGroup viewGroup, int viewType) {
        return null;
    }

    /**
     * A null item maps to type 0 (footer) and any user to type 1, so a list such as [u1, u2, null]
     * shows the footer after the two users.
     */
    @Override
    public int getItemViewType(int position) {
        RoomUser user = getItem(position);
        if (user == null) {
            return LAYOUT_TYPE_LOADMORE;
        } else {
            return LAYOUT_TYPE_NORMAL;
        }

    }

    @Override
    protected ShouHuHolder createViewHolder(ViewGroup viewGroup, View itemView, int viewType) {
        return new ShouHuHolder(itemView);
    }


    @Override
    protected void afterBindViewHolder(ShouHuHolder holder, final int position) {
        final RoomUser user = getItem(position);
        // Non-null users get no binding here, so this adapter only sizes the footer and triggers
        // paging.
        if (user == null) {
            if (mainView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = mainView.getWidth();//宽度设置为列表宽度
            }
            // Rebinding the footer while scrolling would otherwise call onLoadMore again and again
            // for the same page.
            if (!isLoadMore) {
                isLoadMore = true;
                if (listLoadMoreListener != null) {
                    listLoadMoreListener.onLoadMore();
                }
            }
        }
    }


    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
    }

    /**
     * Passing false re-arms the footer, so its next bind requests another page.
     */
    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }


    public void setListLoadMoreListener(LoadMoreListener listLoadMoreListener) {
        this.listLoadMoreListener = listLoadMoreListener;
    }

    public void setMainView(View view) {
        this.mainView = view;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

}
