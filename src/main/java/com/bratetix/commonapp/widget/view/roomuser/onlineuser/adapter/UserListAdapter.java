/*
 * List adapter for room users in which a null entry is a load-more footer and every other entry is
 * a user row. createItemView picks the footer layout for type 0 and, for users, the room-online
 * layout when nowModule is 20 (the default) or the summary layout otherwise. Binding a user fills
 * whichever holder views the inflated layout has, marks the room owner or an admin with a role
 * icon, and routes taps to OnlineUserListener.onRoomChanged. Binding the footer sizes it and fires
 * load-more once until the host calls setIsLoadMore(false).
 */
package com.bratetix.commonapp.widget.view.roomuser.onlineuser.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.userlist.adapter.UserListHolder;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListener;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class UserListAdapter extends BaseAdapter<UserListHolder, RoomUser> {

    private static final int LAYOUT_TYPE_LOADMORE = 0;
    private static final int LAYOUT_TYPE_NORMAL = 1;

    private Activity mActivity;

    private int mItemWidth;
    /**
     * Loaded from TxtCache on the first bind that has tv_haomapre, then reused for every later
     * row.
     */
    private TxtCache mTxtCache;

    private View mainView;
    private OnlineUserListener listener;

    private LoadMoreListener listLoadMoreListener; //加载更多监听
    private boolean isLoadMore = false; //是否正在加载更多

    /**
     * 20 selects item_userlist_roomonline for user rows; any other value selects
     * item_userlist_sumary. setNowModule only affects rows inflated after the call.
     */
    private int nowModule = 20;

    /**
     * Matched against each row's userid to show the anchor icon; while it is null no row matches.
     */
    private String mRoomUserId;

    public UserListAdapter(Context context, ArrayList<RoomUser> list) {
        super(context, list);
    }

    @Override
    protected UserListHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new UserListHolder(itemView);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType == LAYOUT_TYPE_LOADMORE) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == LAYOUT_TYPE_NORMAL) {
            if (nowModule == 20) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_roomonline, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_sumary, parent, false);
            }
        } else {
            // Unknown view types fall back to the summary layout.
            return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_sumary, parent, false);
        }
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

    /**
     * Captures the RoomUser bound to the row, so a tap reports that user's fixUserId() even if the
     * listener is set later; with no listener set the tap does nothing.
     */
    private class RoomUserClickListener implements View.OnClickListener {
        private RoomUser roomUser;

        public RoomUserClickListener(RoomUser roomUser) {
            this.roomUser = roomUser;
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onRoomChanged(roomUser.fixUserId());
            }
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

    public void setListener(OnlineUserListener listener) {
        this.listener = listener;
    }

    public void setMainView(View mainView) {
        this.mainView = mainView;
    }


    @Override
    protected void afterBindViewHolder(UserListHolder holder, int position) {
        RoomUser ru = getItem(position);
        if (ru != null) {
            // A new click listener is built and installed on every bind, replacing the previous
            // user's one when the holder is recycled.
            RoomUserClickListener clickListener = new RoomUserClickListener(ru);
            // Each holder view is null-checked, so a layout that lacks that view is skipped.
            if (holder.tv_name != null) {
                holder.tv_name.setText(ru.nickname);
            }
            if (holder.avatarView != null) {
                holder.avatarView.setAvatarUrl(UrlConfig.avatarUrl(ru.fixUserId(), ru.update_avatar_time));
                holder.avatarView.setGuiZuLevel(ru.guizhu);
                holder.avatarView.setVipInfo(ru.vip_util, ru.viplevel);
            }
            if (holder.iv_gender != null) {
                holder.iv_gender.setGender(ru.gender);
            }
            if (holder.levelView != null) {
                holder.levelView.setLevel(ru.fixRichLevel());
            }
            if (holder.tv_usernumber != null) {
                holder.tv_usernumber.setText(ru.fixUserNumber());
            }

            if (holder.iv_role != null) {
                // The owner check runs first, so an owner who is also an admin gets the anchor
                // icon, not the admin icon.
                if (ru.userid.equals(mRoomUserId)) {
                    holder.iv_role.setImageResource(R.drawable.anchor_chat);
                    holder.iv_role.setVisibility(View.VISIBLE);
                } else {
                    if (ru.isAdmin()) {
                        holder.iv_role.setImageResource(R.drawable.admin_chat);
                        holder.iv_role.setVisibility(View.VISIBLE);
                    } else {
                        // Non-admin, non-anchor users get no role icon.
                        holder.iv_role.setVisibility(View.GONE);
                    }

                }
            }
            if (holder.tv_haomapre != null) {
                if (mTxtCache == null) {
                    mTxtCache = TxtCache.getCache(App.i());
                }
                holder.tv_haomapre.setText(mTxtCache.usernumber_name);
            }

            holder.itemView.setOnClickListener(clickListener);
        } else {
            // The footer is stretched to the host view's width, or to the screen width in pixels
            // when no host view was set.
            if (mainView == null) {
                // 获取设备的宽高
                DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getContext());
                holder.itemView.getLayoutParams().width = dm.widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = mainView.getWidth();
            }
            // Same latch as the grid adapter: the first footer bind sets isLoadMore and calls
            // onLoadMore; later binds wait for setIsLoadMore(false).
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

    public void setRoomUserId(String roomUserId) {
        this.mRoomUserId = roomUserId;
    }

}
