/*
 * Binds FanFavItem entries into a user list in which a null entry acts as a loading footer.
 * createItemView picks the row layout from nowModule, and afterBindViewHolder fills whichever user
 * views the holder found. Binding the footer calls the LoadMoreListener once, until the caller
 * resets isLoadMore. A tap on the follow-status view follows, unfollows or opens a chat through
 * onFollowClick and a shared UserRequestManager. A tap elsewhere on a row opens a chat screen or
 * user info, depending on nowModule. setActivity must be called before any click, because routing
 * and requests use mActivity.
 */
package com.bratetix.commonapp.module.user.friend.adapter;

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
import com.bratetix.commonapp.module.userlist.adapter.UserListHolder;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.friend.FanFavItem;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;

public class UserListAdapter extends BaseAdapter<UserListHolder, FanFavItem> {
    private Activity mActivity;
    private int mItemWidth;
    private View mainView;
    /**
     * The default matches no case in createItemView or UserClickListener, so rows use
     * item_userlist_sumary and taps open user info.
     */
    private int nowModule = 5;

    public UserListAdapter(Context context, ArrayList<FanFavItem> arrayList) {
        super(context, arrayList);
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * Footer rows use the loading layout. For normal rows, nowModule 19, 21, 22 and 23 give the
     * message-friend layout, 40 gives item_userlist_attention_rest, and every other value (14 and
     * 30 included) gives item_userlist_sumary, as does any unknown view type.
     */
    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (viewType == LAYOUT_TYPE_LOADMORE) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        }
        if (viewType == LAYOUT_TYPE_NORMAL) {
            if (nowModule == 19) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_msgfriend, parent, false);
            } else if (nowModule == 21) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_msgfriend, parent, false);
            } else if (nowModule == 23) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_msgfriend, parent, false);
            } else if (nowModule == 22) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_msgfriend, parent, false);
            } else if (nowModule == 40) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_attention_rest, parent, false);
            } else if (nowModule == 14) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_sumary, parent, false);
            } else if (nowModule == 30) {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_sumary, parent, false);
            } else {
                return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_sumary, parent, false);
            }
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_sumary, parent, false);
    }

    @Override
    protected UserListHolder createViewHolder(ViewGroup parent, View itemView, int type) {
        return new UserListHolder(itemView);
    }

    private static final int LAYOUT_TYPE_LOADMORE = 0;
    private static final int LAYOUT_TYPE_NORMAL = 1;

    @Override
    public int getItemViewType(int position) {
        // A null entry in the data list is the loading footer; any other entry is a user row.
        FanFavItem item = getItem(position);
        if (item == null) {
            return LAYOUT_TYPE_LOADMORE;
        }
        return LAYOUT_TYPE_NORMAL;
    }


    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
    }

    public void setMainView(View mainView) {
        this.mainView = mainView;
    }

    @Override
    protected void afterBindViewHolder(UserListHolder holder, int postion) {
        FanFavItem item = getItem(postion);
        // Each optional view is null-checked because createItemView inflates different layouts for
        // different nowModule values; getUser() must not return null.
        if (item != null) {
            User user = item.getUser();
            UserClickListener listener = new UserClickListener(user);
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
                // Records the button's current style on the user object so onFollowClick can later
                // choose between opening chat and unfollowing; the value reflects the most recent
                // bind.
                user.follow_to_msg = holder.iv_status.isMessageStyle();

                holder.iv_status.setOnClickListener(listener);
            }
            if (holder.tv_sumary != null) {
                holder.tv_sumary.setSummary(user.summary);
            }
            if (holder.tv_source != null) {
                holder.tv_source.setSource(user.summary, item.source);
            }
            if (holder.biaoqianView != null) {
                holder.biaoqianView.setYingXiang(user.yinxiang);
            }

            // The same listener handles the row and iv_status; onClick tells them apart by view
            // id.
            holder.itemView.setOnClickListener(listener);
        } else {
            // Footer row width is mainView's current width when set, otherwise the display width
            // in pixels.
            if (mainView == null) {
                //必须实际得到宽度
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = mainView.getWidth();
            }

            // Keeps a single load request pending: the footer can be bound many times while a page
            // loads, and only the first bind after a reset calls onLoadMore.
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
            if (v.getId() == R.id.iv_status) {
                onFollowClick(this.user);
            } else {
                // Row taps route by nowModule: 19 or 23 open ROOMCHATACTIVITY and 21 or 22 open
                // CHATACTIVITY, both with USERID and NICKNAME extras; any other value opens user
                // info.
                if (nowModule == 19 || nowModule == 23) {
                    Intent intent = new Intent();
                    intent.putExtra("USERID", user.id);
                    intent.putExtra("NICKNAME", user.nickname);
                    ActivityRouter.getActivity("ROOMCHATACTIVITY").startActivity(mActivity, intent);
                } else if (nowModule == 21 || nowModule == 22) {
                    Intent intent = new Intent();
                    intent.putExtra("USERID", user.id);
                    intent.putExtra("NICKNAME", user.nickname);
                    ActivityRouter.getActivity("CHATACTIVITY").startActivity(mActivity, intent);
                } else {
                    UserListLoader.openUserInfo(mActivity, user);
                }
            }
        }
    }


    /**
     * Joins the four values with "/", writing "-" for any null or empty one; for example "180",
     * "", "25", null gives "180/-/25/-".
     */
    private String getDataTxt(String shengao, String tizhong, String age, String role) {
        String txt = "";
        if (!TextUtils.isEmpty(shengao)) {
            txt += shengao + "/";
        } else {
            txt += "-/";
        }

        if (!TextUtils.isEmpty(tizhong)) {
            txt += tizhong + "/";
        } else {
            txt += "-/";
        }
        if (!TextUtils.isEmpty(age)) {
            txt += age + "/";
        } else {
            txt += "-/";
        }
        if (!TextUtils.isEmpty(role)) {
            txt += role;
        } else {
            txt += "-";
        }

        return txt;
    }

    private UserRequestManager userHelper;


    /**
     * When is_follow is "1", the tap opens CHATACTIVITY with only a USERID extra if follow_to_msg
     * was set at bind time, and otherwise sends an unfollow request. Any other value, null
     * included, sends a follow request. mActivity must be a BaseActivity for the cast.
     */
    private void onFollowClick(User user) {
        String is_follow = user.is_follow;
        String userid = user.id;
        // Created lazily on the first follow-button tap and reused afterwards.
        if (userHelper == null) {
            userHelper = new UserRequestManager(mActivity.getApplication());
        }
        if ("1".equals(is_follow)) {
            if (user.follow_to_msg) {
                Intent intent = new Intent();
                intent.putExtra("USERID", userid);
                ActivityRouter.getActivity("CHATACTIVITY").startActivity(mActivity, intent);
            } else {
                userHelper.unfollowUser((BaseActivity) mActivity, userid);
            }
        } else {
            userHelper.followUser((BaseActivity) mActivity, userid);
        }
    }

    private LoadMoreListener listLoadMoreListener;

    public void setListLoadMoreListener(LoadMoreListener listLoadMoreListener) {
        this.listLoadMoreListener = listLoadMoreListener;
    }

    /**
     * Set by afterBindViewHolder when the footer triggers a load. The caller resets it through
     * setIsLoadMore(false) when the page is done, so the next footer bind can load again.
     */
    private boolean isLoadMore = false;

    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

}
