/*
 * Grid adapter over RoomUser rows in which a null entry is a load-more footer: getItemViewType
 * maps null to type 0 and any user to type 1. Binding that footer stretches it to the width of the
 * host view, or of the screen when no host view is set, and fires the load-more listener once.
 * Host code sets the main view and listener and resets setIsLoadMore(false) after each page
 * arrives. Span size, module and activity are stored but not read in this class.
 */
package com.bratetix.commonapp.widget.view.roomuser.onlineuser.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.userlist.adapter.UserListHolder;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class UserGridAdapter extends BaseAdapter<UserListHolder, RoomUser> {

    private static final int LAYOUT_TYPE_LOADMORE = 0;
    private static final int LAYOUT_TYPE_NORMAL = 1;
    private Activity mActivity;

    private int mItemWidth;

    private View mainView;

    private LoadMoreListener listLoadMoreListener; //加载更多监听
    /**
     * Latch for the footer: true means a request is in flight, so footer binds stay silent until
     * the host clears it.
     */
    private boolean isLoadMore = false; //是否正在加载更多
    private int spanSize;
    private int nowModule = 14;

    private int itemSpace;

    public UserGridAdapter(Context context, ArrayList<RoomUser> list) {
        super(context, list);
    }

    @Override
    protected UserListHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new UserListHolder(itemView);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        RoomUser user = getItem(position);
        if (user == null) {
            return LAYOUT_TYPE_LOADMORE;//LoadMore 也是以item形式出现
        } else {
            return LAYOUT_TYPE_NORMAL;
        }
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public void setListLoadMoreListener(LoadMoreListener listloadMoreListener) {
        this.listLoadMoreListener = listloadMoreListener;
    }


    public void setMainView(View mainView) {
        this.mainView = mainView;
    }


    @Override
    protected void afterBindViewHolder(UserListHolder holder, int position) {
        RoomUser ru = getItem(position);
        // User rows get no extra binding here; only the null footer row is sized and can trigger
        // loading.
        if (ru == null) {
            if (mainView == null) {
                // 获取设备的宽高
                DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getContext());
                holder.itemView.getLayoutParams().width = dm.widthPixels;
            } else {
                // getWidth() is 0 until the host view has been laid out, so a footer bound earlier
                // gets zero width.
                holder.itemView.getLayoutParams().width = mainView.getWidth();
            }
            // The first footer bind flips the latch and calls onLoadMore; rebinding the same
            // footer while scrolling does nothing until setIsLoadMore(false) re-arms it. A missing
            // listener still sets the latch.
            if (!isLoadMore) {
                isLoadMore = true;
                if (listLoadMoreListener != null) {
                    listLoadMoreListener.onLoadMore();
                }
            }
        }
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public void setNowModule(int module) {
        nowModule = module;
    }
}
