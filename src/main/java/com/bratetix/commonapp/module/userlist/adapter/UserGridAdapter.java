/*
 * Binds a list of users into square grid cells for a RecyclerView, with a null entry shown as a
 * full-width loading footer. getItemViewType separates the footer from user rows, createItemView
 * inflates a layout chosen by viewType and nowModule, and afterBindViewHolder fills whichever
 * child views the inflated layout has, since UserGridHolder leaves absent ones null. Each bind
 * first sizes the cell from mainView's width and spanSize, so both setters, and setActivity for
 * clicks, must run before binding. Binding the footer fires one load-more request, and the
 * isLoadMore flag blocks further ones until the caller resets it.
 */
package com.bratetix.commonapp.module.userlist.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.list.UserListLoader;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class UserGridAdapter extends BaseAdapter<UserGridHolder, User> {

    private Activity mActivity;
    /**
     * Picks the normal-row layout in createItemView: 44 selects the befriend grid layout, any
     * other value the summary layout.
     */
    private int nowModule = 5;
    private static final int LAYOUT_TYPE_LOADMORE = 0;
    private static final int LAYOUT_TYPE_NORMAL = 1;
    private LoadMoreListener listLoadMoreListener;
    /**
     * True while a load-more request is pending; set when the footer is bound and cleared only
     * through setIsLoadMore.
     */
    private boolean isLoadMore = false;
    /**
     * Number of columns; setItemParams divides by it, so it must be set above zero before the
     * first bind.
     */
    private int spanSize;
    private int mItemWidth;//等于其每一个itemview的长和宽
    private boolean isOnLine;
    private View mainView;
    private int itemSpaceExtra;
    private int itemSpace;

    public UserGridAdapter(Context context, ArrayList<User> list) {
        super(context, list);
    }

    /**
     * Parses onlinetime as epoch seconds; a null or non-numeric value counts as offline. 720
     * minutes is 12 hours, so a user last seen 11 hours ago counts as online and one seen 13 hours
     * ago does not.
     */
    public boolean checkIsOnLine(String onlinetime) {
        long currentTime = System.currentTimeMillis();
        long onlineTime;
        try {
            onlineTime = Long.valueOf(onlinetime) * 1000;
        } catch (NumberFormatException e) {
            return false;
        }
        // A timestamp later than the device clock gives a negative interval, which also counts as
        // online.
        long time_interval = currentTime - onlineTime;
        int intervalmin = (int) (time_interval / (60 * 1000));
        return intervalmin <= 720;
    }

    /**
     * Only a value that parses to exactly 1 returns true; null, empty or non-numeric text leaves
     * code at -1, so the badge is hidden.
     */
    private boolean checkIsLanV(String pass3) {
        int code = -1;
        try {
            code = Integer.valueOf(pass3);
        } catch (NumberFormatException e) {

        }
        return code == 1;
    }

    @Override
    public int getItemViewType(int position) {
        User user = getItem(position);
        if (user == null) {
            return LAYOUT_TYPE_LOADMORE;
        }
        return LAYOUT_TYPE_NORMAL;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType == LAYOUT_TYPE_LOADMORE) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_grid_loading_footer, parent, false);
        } else if (viewType == LAYOUT_TYPE_NORMAL) {
            if (nowModule == 44) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_befriend_grid, parent, false);
            }
            return LayoutInflater.from(getContext()).inflate(R.layout.item_usergrid_sumary, parent, false);
        } else {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_usergrid_sumary, parent, false);
        }
    }

    @Override
    protected void afterBindViewHolder(UserGridHolder holder, int position) {
        User user = getItem(position);
        // Runs for the footer too, but the footer branch below then overwrites its width; its
        // height stays at the cell size.
        setItemParams(holder.itemView);
        if (user != null) {
            UserClickListener userClickListener = new UserClickListener(user);
            // Each view is null-checked because the layouts this adapter inflates contain
            // different subsets of the holder's views.
            if (holder.iv_online != null) {
                if (checkIsOnLine(user.onlinetime)) {
                    holder.iv_online.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_online.setVisibility(View.INVISIBLE);
                }
            }
            if (holder.tv_online != null) {
                if (checkIsOnLine(user.onlinetime)) {
                    holder.tv_online.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_online.setVisibility(View.INVISIBLE);
                }
            }
            if (holder.iv_lan_v != null) {
                if (checkIsLanV(user.pass3)) {
                    holder.iv_lan_v.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_lan_v.setVisibility(View.INVISIBLE);
                }
            }
            if (holder.tv_name != null) {
                holder.tv_name.setText(user.nickname);
            }
            if (holder.iv_avatar != null) {
                ImageLoader.loadImage(getContext(), holder.iv_avatar, UrlConfig.avatarUrl(user.id, user.update_avatar_time));
            }
            if (holder.avatarView != null) {
                holder.avatarView.setAvatarUrl(UrlConfig.avatarUrl(user.id, user.update_avatar_time));
                holder.avatarView.setGuiZuLevel(user.guizhu);
                holder.avatarView.setVipInfo(user.vip_util, user.viplevel);
            }
            if (holder.iv_gender != null) {
                holder.iv_gender.setGender(user.gender);
            }
            if (holder.levelView != null) {
                holder.levelView.setLevel(user.rank_id);
            }
            if (holder.levelViewAnchor != null) {
                holder.levelViewAnchor.setLevel(user.anchor_rank_id);
            }
            if (holder.iv_status != null) {
                holder.iv_status.setData(user.isFollow());
                holder.iv_status.setOnClickListener(userClickListener);
            }
            if (holder.tv_sumary != null) {
                holder.tv_sumary.setSummary(user.summary);
            }
            if (holder.tv_distance != null) {
                holder.tv_distance.setText(String.format(getContext().getResources().getString(R.string.befriend_distanceformat), user.distance));
            }
            if (holder.tv_time_online != null) {
                holder.tv_time_online.setText(user.getFormatOnlineTime());
            }
            holder.itemView.setOnClickListener(userClickListener);

        } else {
            // Stretches the footer across the full row, using the screen width when no mainView
            // has been set.
            if (mainView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = mainView.getWidth();
            }
            //这里是继续加载的点
            if (!isLoadMore) {
                isLoadMore = true;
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
            int id = v.getId();
            // The iv_status case falls through to default, so a tap on the follow view opens the
            // profile just like a tap on the cell.
            switch (id) {
                case R.id.iv_status:
                default:
                    UserListLoader.openUserInfo(mActivity, user);
                    break;
            }
        }
    }

    /**
     * Sizes one square cell so that spanSize cells plus mainView's side padding exactly fill
     * mainView. With itemSpace 10, itemSpaceExtra 20, width 1080 and 3 spans: side padding is 20 -
     * 5 = 15, cell width is (1080 - 40 + 10) / 3 = 350, and 3 × 350 = 1050 equals the padded width
     * 1080 - 30. Each cell's half-space left and right padding forms the gap between neighbours;
     * integer division drops leftover pixels.
     */
    private void setItemParams(View view) {
        itemSpace = getContext().getResources().getDimensionPixelSize(R.dimen.befriend_list_grid_item_space);
        itemSpaceExtra = getContext().getResources().getDimensionPixelSize(R.dimen.befriend_list_grid_item_space_extra);
        mainView.setPadding(itemSpaceExtra - itemSpace / 2, 0, itemSpaceExtra - itemSpace / 2, 0);
        mItemWidth = (mainView.getWidth() - (itemSpaceExtra * 2) + itemSpace) / spanSize;
        view.getLayoutParams().width = mItemWidth;
        view.getLayoutParams().height = mItemWidth;
        view.setPadding(itemSpace / 2, itemSpace, itemSpace / 2, 0);
    }

    @Override
    protected UserGridHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new UserGridHolder(view);
    }

    public void setListLoadMoreListener(LoadMoreListener listLoadMoreListener) {
        this.listLoadMoreListener = listLoadMoreListener;
    }

    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public void setMainView(View mainView) {
        this.mainView = mainView;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
    }
}
