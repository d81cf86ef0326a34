/*
 * Grid adapter for the guard list. A non-null RoomUser binds as a square cell showing name,
 * avatar, guard icon and time. A null entry is a loading footer that calls the load-more listener
 * once, until setIsLoadMore(false) re-arms it. The cell side is the recycler width, or the screen
 * width when no main view is set, divided by spanSize; it is computed on the first user bind and
 * then cached. Clicking a cell reports that user's id to the ShouHuListListener.
 */
package com.bratetix.commonapp.widget.view.roomshouhu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuListView;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class UserGridAdapter extends BaseAdapter<UserListHolder, RoomUser> {

    private int nowModule = 25;
    private boolean isLoadMore = false;
    private LoadMoreListener listLoadMoreListener;
    private Activity mActivity;
    private static final int LAYOUT_TYPE_LOADMORE = 0;
    private static final int LAYOUT_TYPE_NORMAL = 1;
    /**
     * Must be nonzero before the first user cell is bound, because the cell width is divided by
     * it.
     */
    private int spanSize;
    private View mainView;

    public UserGridAdapter(Context context, ArrayList<RoomUser> list) {
        super(context, list);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // Type 0 inflates the loading footer; any other type inflates the grid cell layout.
        if (viewType == LAYOUT_TYPE_LOADMORE) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == LAYOUT_TYPE_NORMAL) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_shouhulist_grid, parent, false);
        } else {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_shouhulist_grid, parent, false);
        }
    }

    @Override
    protected UserListHolder createViewHolder(ViewGroup parent, View root, int viewType) {
        return new UserListHolder(root);
    }

    /**
     * Cached cell side in pixels, where 0 means not computed yet. Example: a 1080 px wide recycler
     * with 4 spans gives 270.
     */
    private int mItemWidth;

    @Override
    protected void afterBindViewHolder(UserListHolder holder, int position) {
        RoomUser item = getItem(position);
        if (item != null) {
            UserClickListener listener = new UserClickListener(item);
            // If mainView has not been laid out, getWidth returns 0 and the cache stays 0, so the
            // next bind tries again.
            if (mItemWidth == 0) {
                if (mainView == null) {
                    mItemWidth = DisplayUtil.getDisplayMetrics(getContext()).widthPixels / spanSize;
                } else {
                    mItemWidth = mainView.getWidth() / spanSize;
                }
            }
            // Sets the height equal to the computed width, which makes each cell square.
            holder.itemView.getLayoutParams().height = mItemWidth;
            // Each view is null-checked because the holder leaves a field null when the inflated
            // layout lacks that id.
            if (holder.tv_name != null) {
                holder.tv_name.setText(item.nickname);
            }
            if (holder.avatarView != null) {
                holder.avatarView.setAvatarUrl(UrlConfig.avatarUrl(item.userid, item.update_avatar_time));
                holder.avatarView.setGuiZuLevel(item.guizhu);
                holder.avatarView.setVipInfo(item.vip_util, item.viplevel);
            }
            if (holder.iv_icon != null) {
                holder.iv_icon.setShouHu(item);
            }
            if (holder.tv_time != null) {
                holder.tv_time.setText(item.guard_time);
            }

            // A new listener is set on every bind, so a recycled cell reports the user it
            // currently shows.
            holder.itemView.setOnClickListener(listener);
        } else {
            // The footer row is given the full recycler width, or the screen width when no main
            // view is set.
            if (mainView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = mainView.getWidth();
            }
            // One-shot guard: binding the footer again does not call onLoadMore again until the
            // controller resets the flag after the next list update.
            if (!isLoadMore) {
                isLoadMore = true;
                if (listLoadMoreListener != null) {
                    listLoadMoreListener.onLoadMore();
                }
            }

        }
    }

    /**
     * A null entry marks the footer; every other entry is a user cell.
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

    public void setIsLoadMore(boolean b) {
        this.isLoadMore = b;
    }

    public void setListLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.listLoadMoreListener = loadMoreListener;
    }

    private class UserClickListener implements View.OnClickListener {
        private RoomUser user;

        public UserClickListener(RoomUser user) {
            this.user = user;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onUserClick(user.userid);
            }
        }
    }

    private ShouHuListView.ShouHuListListener listener;

    public void setListener(ShouHuListView.ShouHuListListener listener) {
        this.listener = listener;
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
