/*
 * Shows a vertical list of RoomUser rows plus a trailing load-more footer, which is marked by a
 * null entry. getItemViewType decides the row kind from the item, createItemView inflates the
 * matching layout, and afterBindViewHolder either fills a user row or sizes the footer and
 * requests the next page. A single click listener per row opens the user's profile, or toggles
 * follow when the follow view itself is tapped. setActivity must be called before any click,
 * because both paths use mActivity.
 */
package com.bratetix.commonapp.module.user.friend.fragment.shouhu.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.list.UserListLoader;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.FollowView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonapp.widget.view.user.SummaryView;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class UserListAdapter extends BaseAdapter<ShouHuHolder, RoomUser> {

    private static final int LAYOUT_TYPE_LOADMORE = 0;//加载更多
    private static final int LAYOUT_TYPE_NORMAL = 1;//普通样式
    private int nowModule = 5;
    /**
     * Set on the first footer bind so paging is requested once per page; the owner clears it with
     * setIsLoadMore(false) after loading.
     */
    private boolean isLoadMore = false;
    private Activity mActivity;
    private LoadMoreListener listLoadMoreListener;
    private View mainView;

    public UserListAdapter(Context context, ArrayList<RoomUser> list) {
        super(context, list);
    }

    /**
     * Type 0 gets the loading-footer layout; type 1 and any unknown type fall back to the user-row
     * layout.
     */
    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case LAYOUT_TYPE_LOADMORE:
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
                break;
            case LAYOUT_TYPE_NORMAL:
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_shouhu, parent, false);
                break;
            default:
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_shouhu, parent, false);
                break;
        }
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with [u1, null] position 0 is type 1 and position 1 is type 0.
        RoomUser user = getItem(position);
        if (user == null) {
            return LAYOUT_TYPE_LOADMORE;
        } else {
            return LAYOUT_TYPE_NORMAL;
        }

    }

    @Override
    protected ShouHuHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new ShouHuHolder(itemView);
    }

    @Override
    protected void afterBindViewHolder(ShouHuHolder holder, int position) {
        final RoomUser user = getItem(position);
        if (user != null) {
            // One listener serves both the row and the follow view; onClick tells them apart by
            // the clicked view's id.
            UserClickListener clickListener = new UserClickListener(user);
            if (holder.tv_name != null) {
                holder.tv_name.setText(user.nickname);
            }
            if (holder.avatarView != null) {
                // The avatar URL is built from userid plus update_avatar_time, so a changed
                // timestamp yields a new URL after the user updates the avatar.
                holder.avatarView.setAvatarUrl(UrlConfig.avatarUrl(user.userid, user.update_avatar_time));
                holder.avatarView.setGuiZuLevel(user.guizhu);
                holder.avatarView.setVipInfo(user.vip_util, user.viplevel);
            }
            if (holder.iv_gender != null) {
                holder.iv_gender.setGender(user.gender);
            }
            if (holder.levelView != null) {
                holder.levelView.setLevel(user.level);
            }

            if (holder.iv_status != null) {
                holder.iv_status.setData(user.isFollow());
                holder.iv_status.setOnClickListener(clickListener);
            }
            if (holder.tv_sumary != null) {
                holder.tv_sumary.setSummary(user.summary);
            }
            if (holder.tv_time != null) {
                // The string resource holds a format pattern, and the guard valid time is
                // substituted into it.
                holder.tv_time.setText(String.format(getContext().getResources().getString(R.string.shouhu_list_item_time_format), user.getGuardValidTime()));
            }


            holder.itemView.setOnClickListener(clickListener);
        } else {
            // Footer branch: the footer is stretched to the list width, or to the screen width
            // before setMainView is called.
            if (mainView == null) {
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = mainView.getWidth();//宽度设置为列表宽度
            }
            // Without this guard, each rebind of the footer during scrolling would fire another
            // onLoadMore for the same page.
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

    /**
     * 点击监听器
     */
    private class UserClickListener implements View.OnClickListener {
        private RoomUser user;

        public UserClickListener(RoomUser user) {
            this.user = user;
        }

        /**
         * Any clicked view other than iv_status, including the whole row, opens the profile.
         */
        @Override
        public void onClick(View v) {
            if (v.getId() != R.id.iv_status) {
                UserListLoader.openUserInfo(mActivity, user.userid);
            } else {
                onFollowClick(user.is_follow, user.userid);
            }
        }
    }

    /**
     * Created on the first follow click from the activity's Application, then reused for later
     * clicks.
     */
    private UserRequestManager userHelper;

    /**
     * An is_follow of "1" means the user is already followed, so the click unfollows; any other
     * value, including null, follows. mActivity must be set and be a BaseActivity, or the cast and
     * the getApplication call fail.
     */
    private void onFollowClick(String is_follow, String userid) {
        if (userHelper == null) {
            userHelper = new UserRequestManager(mActivity.getApplication());
        }
        if ("1".equals(is_follow)) {//要取消关注
            userHelper.unfollowUser((BaseActivity) mActivity, userid);
        } else {
            userHelper.followUser((BaseActivity) mActivity, userid);
        }
    }

}
