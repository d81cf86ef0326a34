/*
 * Binds users into full-width list rows for a RecyclerView, with a null entry shown as a loading
 * footer that requests the next page. The row layout is chosen by nowModule, and
 * afterBindViewHolder fills whichever child views that layout contains. Taps on the follow view go
 * to onFollowClick, which follows, unfollows or opens a chat depending on the user's follow state
 * and on the follow_to_msg value stored during the last bind; taps elsewhere open the profile.
 * setActivity must be called before any click, since the click paths pass mActivity on and the
 * follow paths cast it to BaseActivity.
 */
package com.bratetix.commonapp.module.userlist.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.list.UserListLoader;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class UserListAdapter extends BaseAdapter<UserListHolder, User> {

    private Activity mActivity;
    /**
     * Chooses the normal-row layout: 44, 45 and 60 each select their own layout, any other value
     * the summary layout.
     */
    private int nowModule = 5;
    private static final int LAYOUT_TYPE_LOADMORE = 0;
    private static final int LAYOUT_TYPE_NORMAL = 1;
    private LoadMoreListener listLoadMoreListener;
    /**
     * True while a load-more request is pending; only setIsLoadMore clears it.
     */
    private boolean isLoadMore = false;
    private int mItemWidth;
    private View mainView;
    /**
     * Created on the first follow click from the activity's application and reused afterwards.
     */
    private UserRequestManager userHelper;

    public UserListAdapter(Context context, ArrayList<User> list) {
        super(context, list);
    }

    /**
     * Joins height, weight, age and role with slashes, putting a dash for each null or empty
     * value. For example "175", "", "25", null gives "175/-/25/-".
     */
    private String getDataTxt(String height, String weight, String age, String role) {
        String data = "";
        if (!TextUtils.isEmpty(height)) {
            data += height + "/";
        } else {
            data += "-/";
        }
        if (!TextUtils.isEmpty(weight)) {
            data += weight + "/";
        } else {
            data += "-/";
        }
        if (!TextUtils.isEmpty(age)) {
            data += age + "/";
        } else {
            data += "-/";
        }
        if (!TextUtils.isEmpty(role)) {
            data += role;
        } else {
            data += "-";
        }
        return data;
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
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        } else if (viewType == LAYOUT_TYPE_NORMAL) {
            if (nowModule == 44) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_befriend_list, parent, false);
            }
            if (nowModule == 45) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_list_recent_visitor, parent, false);
            }
            if (nowModule == 60) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_likers, parent, false);
            }
            return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_sumary, parent, false);
        } else {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_sumary, parent, false);
        }
    }

    @Override
    protected void afterBindViewHolder(UserListHolder holder, int position) {
        User user = getItem(position);
        if (user != null) {
            UserClickListener userClickListener = new UserClickListener(user);
            if (holder.tv_name != null) {
                holder.tv_name.setText(user.nickname);
            }
            if (holder.tv_user_data != null) {
                holder.tv_user_data.setText(getDataTxt(user.shengao, user.tizhong, user.age, user.role));
            }
            if (holder.avatarView != null) {
                holder.avatarView.setAvatarUrl(UrlConfig.avatarUrl(user.id, user.update_avatar_time));
                holder.avatarView.setGuiZuLevel(user.guizhu);
                holder.avatarView.setVipInfo(user.vip_util, user.viplevel);
                holder.avatarView.setLanVLevel(user.pass3, true);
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
                // Records whether the follow view is in message style so onFollowClick, which
                // cannot see the view, can choose between chatting and unfollowing; it reflects
                // the most recent bind of this user.
                user.follow_to_msg = holder.iv_status.isMessageStyle();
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
            // Stretches the footer across the row, using the screen width when no mainView has
            // been set; normal rows keep their layout's own size.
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
            switch (id) {
                // Follow-view taps change the follow state; every other view carrying this
                // listener opens the profile with source "2".
                case R.id.iv_status:
                    //关注或者取消关注
                    onFollowClick(user);
                    break;
                default:
                    UserListLoader.openUserInfo(mActivity, user, "2");
                    break;
            }
        }
    }

    private void onFollowClick(User user) {
        String is_follow = user.is_follow;
        String id = user.id;
        if (userHelper == null) {
            userHelper = new UserRequestManager(mActivity.getApplication());
        }
        // "1".equals keeps a null is_follow from throwing; null or any value other than "1" takes
        // the follow branch.
        if ("1".equals(is_follow)) {
            //取消关注或发送消息
            if (user.follow_to_msg) {
                Intent intent = new Intent();
                intent.putExtra("USERID", id);
                ActivityRouter.getActivity("CHATACTIVITY").startActivity(mActivity, intent);
            } else {
                // Both follow calls cast mActivity to BaseActivity, so an activity of another type
                // throws here.
                userHelper.unfollowUser((BaseActivity) mActivity, id);
            }
        } else {
            // 加关注
            userHelper.followUserWithSource((BaseActivity) mActivity, id, "2");

        }
    }

    @Override
    protected UserListHolder createViewHolder(ViewGroup parent, View view, int viewType) {
        return new UserListHolder(view);
    }

    public void setListLoadMoreListener(LoadMoreListener listLoadMoreListener) {
        this.listLoadMoreListener = listLoadMoreListener;
    }

    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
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
