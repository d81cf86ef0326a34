/*
 * Binds AnchorResponse items into grid cells, with a null item rendered as a loading footer.
 * getItemViewType maps null to the footer type and anything else to a normal cell, createItemView
 * picks a layout from that type and nowModule, and afterBindViewHolder either fills the cell or,
 * for the footer, widens it and fires onLoadMore. The isLoadMore flag is shared with the owner: it
 * is set here when a load is requested and has to be reset through setIsLoadMore before another
 * footer bind can request more.
 */
package com.bratetix.commonapp.module.userlist.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.list.UserListLoader;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.pojo.user.AnchorResponse;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class AnchorGridAdapter extends BaseAdapter<UserGridHolder, AnchorResponse> {

    private static final int LAYOUT_TYPE_LOADMORE = 0;
    private static final int LAYOUT_TYPE_NORMAL = 1;
    private LoadMoreListener listLoadMoreListener;
    /**
     * Starts false so the first footer bind requests a load; after that it blocks repeat requests
     * while the footer stays bound.
     */
    private boolean isLoadMore = false;
    private View mainView;
    private int spanSize;
    /**
     * Read by createItemView to choose the cell layout; defaults to 5, and only the value 44 gives
     * a different layout.
     */
    private int nowModule = 5;
    private int itemSpace;
    private int mItemWidth;
    private boolean isOnLine;
    private Activity mActivity;

    public AnchorGridAdapter(Context context, ArrayList<AnchorResponse> list) {
        super(context, list);
    }

    public void setListLoadMoreListener(LoadMoreListener listener) {
        this.listLoadMoreListener = listener;
    }

    public void setIsLoadMore(boolean loadMore) {
        isLoadMore = loadMore;
    }

    public void setMainView(View rv_mainview) {
        this.mainView = rv_mainview;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
    }

    @Override
    protected void afterBindViewHolder(UserGridHolder holder, int position) {
        AnchorResponse item = getItem(position);
        if (item != null) {
            // One listener per bind, shared by the follow button and the whole cell; both clicks
            // open the user's profile, and a recycled view gets a new listener with its new item.
            GridClickListener clickListener = new GridClickListener(item);
            // Parses onlinetime; a missing or non-numeric value counts as offline.
            if (checkIsOnLine(item.anchor.onlinetime)) {
                holder.iv_online.setVisibility(View.VISIBLE);
            } else {
                holder.iv_online.setVisibility(View.GONE);
            }
            // Unlike iv_online above, these views are null-checked, so a layout lacking any of
            // them still binds.
            if (holder.tv_name != null) {
                holder.tv_name.setText(item.anchor.nickname);
            }
            if (holder.iv_avatar != null) {
                ImageLoader.loadAvatar(getContext(), holder.iv_avatar, UrlConfig.avatarUrl(item.anchor.id, item.anchor.update_avatar_time));
            }

            if (holder.avatarView != null) {
                holder.avatarView.setAvatarUrl(UrlConfig.avatarUrl(item.anchor.id, item.anchor.update_avatar_time));
                holder.avatarView.setGuiZuLevel(item.anchor.guizhu);
                holder.avatarView.setVipInfo(item.anchor.vip_util, item.anchor.viplevel);
            }

            if (holder.iv_gender != null) {
                holder.iv_gender.setGender(item.anchor.gender);
            }
            if (holder.levelView != null) {
                holder.levelView.setLevel(item.anchor.rank_id);
            }
            if (holder.levelViewAnchor != null) {
                holder.levelViewAnchor.setLevel(item.anchor.anchor_rank_id);
            }
            if (holder.iv_status != null) {
                holder.iv_status.setData(item.anchor.isFollow());
                holder.iv_status.setOnClickListener(clickListener);
            }
            if (holder.tv_sumary != null) {
                holder.tv_sumary.setSummary(item.anchor.summary);
            }
            if (holder.tv_distance != null) {
                holder.tv_distance.setText(String.format(getContext().getResources().getString(R.string.befriend_distanceformat), item.anchor.distance));
            }
            if (holder.tv_time_online != null) {
                holder.tv_time_online.setText(item.getFormatVisitTime());
            }
            holder.itemView.setOnClickListener(clickListener);

        } else {
            // Footer branch: the footer is widened to mainView's width, or to the screen width
            // when no mainView was set, so it is as wide as the list rather than one cell.
            if (mainView == null) {
                DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getContext());
                holder.itemView.getLayoutParams().width = dm.widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = mainView.getWidth();
            }
            // Only the first footer bind after a reset calls onLoadMore; later binds do nothing
            // until the owner calls setIsLoadMore(false).
            if (!isLoadMore) {
                isLoadMore = true;
                if (listLoadMoreListener != null) {
                    listLoadMoreListener.onLoadMore();
                }
            }
        }
    }

    /**
     * Treats onlinetime as seconds since the epoch and returns true when it is at most 720 minutes
     * old. Example: a timestamp 3 hours ago gives 180 minutes and counts as online, while one 13
     * hours ago gives 780 and does not. A timestamp in the future gives negative minutes and also
     * counts as online.
     */
    public boolean checkIsOnLine(String onlinetime) {
        long nowtime = System.currentTimeMillis();
        long onlineMillis;
        try {
            onlineMillis = Long.valueOf(onlinetime) * 1000l;
        } catch (NumberFormatException e) {
            return false;
        }
        // Integer division truncates, so an age of 12 hours and 59 seconds (43259 s) still yields
        // 720 minutes and passes the check.
        int minutes = (int) ((nowtime - onlineMillis) / 1000 / 60);
        return minutes <= 60 * 12;//12个小时内算做在线
    }

    @Override
    protected UserGridHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new UserGridHolder(view);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType == LAYOUT_TYPE_LOADMORE) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_grid_loading_footer, parent, false);
        } else if (viewType == LAYOUT_TYPE_NORMAL) {
            if (nowModule == 44) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_befriend_grid, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_usergrid_sumary, parent, false);

            }
        } else {
            // Any view type other than the two known ones falls back to the summary layout.
            return LayoutInflater.from(getContext()).inflate(R.layout.item_usergrid_sumary, parent, false);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry in the list is what makes a position render as the loading footer.
        if (getItem(position) == null) {
            return LAYOUT_TYPE_LOADMORE;
        } else {
            return LAYOUT_TYPE_NORMAL;
        }
    }

    /**
     * Supplies the activity that GridClickListener hands to UserListLoader.openUserInfo.
     */
    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    private class GridClickListener implements View.OnClickListener {
        private AnchorResponse response;

        public GridClickListener(AnchorResponse item) {
            this.response = item;
        }

        @Override
        public void onClick(View v) {
            UserListLoader.openUserInfo(mActivity, response);
        }
    }
}
