/*
 * Shows room users in a RecyclerView, inflating a loading footer for null entries and a user row
 * for each RoomUser. For a user row, afterBindViewHolder fills whichever holder views the layout
 * provides: name, avatar with noble and VIP data, rich level, user number and a number label taken
 * from TxtCache. A click on the row passes that user's id to the OnlineUserListener. Binding the
 * footer widens it and fires the LoadMoreListener once, until setIsLoadMore(false) clears the
 * flag.
 */
package com.bratetix.commonapp.widget.view.roomguizu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListener;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class UserListAdapter extends BaseAdapter<UserListHolder, RoomUser> {
    private static final int LAYOUT_TYPE_LOADMORE = 0;
    private static final int LAYOUT_TYPE_NORMAL = 1;

    private int mItemWidth;

    private OnlineUserListener listener;

    private boolean isLoadMore = false;

    private LoadMoreListener listLoadMoreListener;
    private View mainView;

    private Activity mActivity;

    private int nowModule = 24;

    private TxtCache mTxtCache;

    public UserListAdapter(Context context, ArrayList<RoomUser> list) {
        super(context, list);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType; any value other than the footer type falls back to
        // the user row layout.
        if (viewType == LAYOUT_TYPE_LOADMORE) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == LAYOUT_TYPE_NORMAL) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_room_guizulist, parent, false);
        } else {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_room_guizulist, parent, false);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Null list entries are footer placeholders; every other entry is a user row.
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
     * Reset to false after a page loads, or the footer will not request more.
     */
    public void setIsLoadMore(boolean isLoad) {
        this.isLoadMore = isLoad;
    }

    public void setListLoadMoreListener(LoadMoreListener listener) {
        this.listLoadMoreListener = listener;
    }

    /**
     * Receives the id of a clicked user through onRoomChanged.
     */
    public void setListener(OnlineUserListener listener) {
        this.listener = listener;
    }

    public void setMainView(View mainView) {
        this.mainView = mainView;
    }

    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
    }


    @Override
    protected void afterBindViewHolder(UserListHolder holder, int position) {
        // Only user rows get data bound; the else branch handles the footer.
        if (getItemViewType(position) == LAYOUT_TYPE_NORMAL) {
            RoomUser userInfo = getItem(position);
            // A new listener is made on each bind, so a recycled row reports the user it was bound
            // to last.
            RoomUserClickListener userClickListener = new RoomUserClickListener(userInfo);

            // Each view is null-checked because the holder's findViewById lookups leave a field
            // null when the inflated layout lacks that id.
            if (holder.tv_name != null) {
                holder.tv_name.setText(userInfo.nickname);
            }
            if (holder.avatarView != null) {
                // The avatar URL is built from the user id and its avatar update time.
                holder.avatarView.setAvatarUrl(UrlConfig.avatarUrl(userInfo.userid, userInfo.update_avatar_time));
                holder.avatarView.setGuiZuLevel(userInfo.guizhu);
                holder.avatarView.setVipInfo(userInfo.vip_util, userInfo.viplevel);
            }
            if (holder.iv_gender != null) {
                holder.iv_gender.setGender(null);
            }
            if (holder.levelView != null) {
                holder.levelView.setLevel(userInfo.richlevel);
            }
            if (holder.iv_icon != null) {
                holder.iv_icon.setGuiZuLevel(userInfo.guizhu);
            }
            if (holder.tv_usernumber != null) {
                holder.tv_usernumber.setText(userInfo.usernumber);
            }

            if (holder.tv_haomapre != null) {
                // The text cache is fetched once, on the first row that has a label view, and
                // reused for later rows.
                if (mTxtCache == null) {
                    mTxtCache = TxtCache.getCache(App.getApp());
                }
                holder.tv_haomapre.setText(mTxtCache.usernumber_name);
            }

            holder.itemView.setOnClickListener(userClickListener);
        } else {

            // The footer row is stretched to the main view's width, or to the screen width in
            // pixels when no main view is set.
            if (mainView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = mainView.getWidth();
            }

            // The first footer bind after a reset sets the flag and calls onLoadMore; repeat binds
            // do nothing until setIsLoadMore(false).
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
        return new UserListHolder(convertView);
    }

    /**
     * Holds the RoomUser bound to one row and reports its id when the row is tapped.
     */
    private class RoomUserClickListener implements View.OnClickListener {
        private RoomUser roomUser;

        public RoomUserClickListener(RoomUser info) {
            this.roomUser = info;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // Does nothing when no OnlineUserListener has been set.
                listener.onRoomChanged(roomUser.userid);
            }
        }
    }

}
