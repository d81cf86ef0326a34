/*
 * Binds AnchorResponse items into list rows, with a null item rendered as a loading footer that
 * calls onLoadMore once until the owner resets isLoadMore through setIsLoadMore. nowModule chooses
 * among three row layouts, and rows show a height/weight/age/role line built by getDataTxt. Clicks
 * go through one ListClickListener per bind: the iv_status button follows or unfollows via a
 * lazily created UserRequestManager, and any other click opens the user's profile. Both paths use
 * the activity from setActivity, which onFollowClick casts to BaseActivity.
 */
package com.bratetix.commonapp.module.userlist.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.list.UserListLoader;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.pojo.user.AnchorResponse;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class AnchorListAdapter extends BaseAdapter<UserListHolder, AnchorResponse> {
    private static final int LAYOUT_TYPE_LOADMORE = 0;
    private static final int LAYOUT_TYPE_NORMAL = 1;
    private LoadMoreListener listLoadMoreListener;
    /**
     * Set when a footer bind requests more data; blocks further requests until the owner calls
     * setIsLoadMore(false).
     */
    private boolean isLoadMore = false;
    private View mainView;
    /**
     * Defaults to 5; the values 44 and 45 each select their own row layout, and any other value
     * selects the summary layout.
     */
    private int nowModule = 5;
    private Activity mActivity;
    /**
     * Created on the first follow click from mActivity's Application and reused after that.
     */
    private UserRequestManager userHelper;

    public AnchorListAdapter(Context context, ArrayList<AnchorResponse> list) {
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

    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
    }

    @Override
    protected void afterBindViewHolder(UserListHolder holder, int position) {
        AnchorResponse item = getItem(position);
        if (item != null) {
            // Shared by the follow button and the row itself; onClick tells them apart by view id.
            ListClickListener clickListener = new ListClickListener(item);
            if (holder.tv_name != null) {
                holder.tv_name.setText(item.anchor.nickname);
            }
            if (holder.tv_user_data != null) {
                // Shows "height/weight/age/role", with "-" for any empty part.
                holder.tv_user_data.setText(getDataTxt(item.anchor.shengao, item.anchor.tizhong, item.anchor.age, item.anchor.role));
            }
            if (holder.avatarView != null) {
                holder.avatarView.setAvatarUrl(UrlConfig.avatarUrl(item.anchor.id, item.anchor.update_avatar_time));
                holder.avatarView.setGuiZuLevel(item.anchor.guizhu);
                holder.avatarView.setVipInfo(item.anchor.vip_util, item.anchor.viplevel);
                holder.avatarView.setLanVLevel(item.anchor.pass3, true);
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
                String formatVisitTime = item.getFormatVisitTime();
                holder.tv_time_online.setText(formatVisitTime);
            }
            holder.itemView.setOnClickListener(clickListener);

        } else {
            // Footer branch: the footer is widened to mainView's width, or to the screen width if
            // mainView is unset; note that getWidth() returns 0 for a view that has not been laid
            // out yet.
            if (mainView == null) {
                DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getContext());
                holder.itemView.getLayoutParams().width = dm.widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = mainView.getWidth();
            }
            // Requests the next page only once per reset of isLoadMore.
            if (!isLoadMore) {
                isLoadMore = true;
                if (listLoadMoreListener != null) {
                    listLoadMoreListener.onLoadMore();
                }
            }
        }
    }

    /**
     * Builds the text piece by piece, and TextUtils.isEmpty treats both null and "" as empty.
     * Example: height "180", weight "", age "25" and role null give "180/-/25/-". Only role gets
     * no trailing slash, so the result has three separators unless a value contains a slash
     * itself.
     */
    private String getDataTxt(String height, String weight, String age, String role) {
        String result = "";
        if (!TextUtils.isEmpty(height)) {
            result += height + "/";
        } else {
            result += "-/";
        }

        if (!TextUtils.isEmpty(weight)) {
            result += weight + "/";
        } else {
            result += "-/";
        }
        if (!TextUtils.isEmpty(age)) {
            result += age + "/";
        } else {
            result += "-/";
        }
        if (!TextUtils.isEmpty(role)) {
            result += role;
        } else {
            result += "-";
        }
        return result;
    }

    @Override
    protected UserListHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new UserListHolder(view);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType == LAYOUT_TYPE_LOADMORE) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == LAYOUT_TYPE_NORMAL) {
            if (nowModule == 44) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_befriend_list, parent, false);
            } else if (nowModule == 45) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_list_recent_visitor, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_sumary, parent, false);
            }
        } else {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_sumary, parent, false);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks the loading footer slot.
        if (getItem(position) == null) {
            return LAYOUT_TYPE_LOADMORE;
        } else {
            return LAYOUT_TYPE_NORMAL;
        }
    }

    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * 根据当前关注状态关注或取消关注
     */
    private void onFollowClick(String is_follow, String toUserId) {
        // Precondition: setActivity must have been called with a BaseActivity, because
        // getApplication() and the casts below dereference and cast mActivity.
        if (userHelper == null) {
            userHelper = new UserRequestManager(mActivity.getApplication());
        }
        // Only the exact string "1" counts as already followed; null or any other value leads to a
        // follow request with source "2".
        if ("1".equals(is_follow)) {//已关注，取消
            userHelper.unfollowUser((BaseActivity) mActivity, toUserId);
        } else {//未关注，执行
            userHelper.followUserWithSource((BaseActivity) mActivity,
                    toUserId, "2");
        }
    }

    /**
     * Holds the item bound with this listener, so a click acts on that row's data; each bind
     * creates a new instance, so recycled rows act on their current item.
     */
    private class ListClickListener implements View.OnClickListener {
        private AnchorResponse response;

        public ListClickListener(AnchorResponse item) {
            this.response = item;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.iv_status:
                    onFollowClick(response.anchor.is_follow, response.anchor.id);
                    break;
                default:
                    UserListLoader.openUserInfo(mActivity, response);
                    break;
            }
        }
    }
}
