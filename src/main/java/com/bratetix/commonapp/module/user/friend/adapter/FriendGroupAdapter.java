/*
 * Shows a list of users as a grouped RecyclerView. Each group has a header labelled with the first
 * letter of the nickname's pinyin, and each FanFavItem gets a row with name, avatar, gender,
 * level, follow state and summary. Tapping a row opens a chat screen or user info, depending on
 * nowModule. A long press shows a DeleteFriendDialog, whose UnFollowConfirmListener calls back
 * into unFollowUser to send an unfollow request for the id that showDeleteTip stored in
 * mDeleteUserId. setActivity must be called before any click, because routing, the dialog and the
 * request manager all use mActivity.
 */
package com.bratetix.commonapp.module.user.friend.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.list.UserListLoader;
import com.bratetix.commonapp.module.message.activity.DeleteFriendDialog;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.module.userlist.adapter.UserListHolder;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.friend.FanFavItem;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseGroupAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.util.pinyin4j.PinYinUtil;

public class FriendGroupAdapter extends BaseGroupAdapter<FriendHeadtHolder, UserListHolder, FanFavItem> {
    private Activity mActivity;
    private int mItemWidth;
    private View mainView;
    /**
     * Selects the route in FriendClickListener: 19 opens ROOMCHATACTIVITY, 21 (the default) opens
     * CHATACTIVITY, and any other value opens the user's info page.
     */
    private int nowModule = 21;

    public FriendGroupAdapter(Context context, ArrayList<FanFavItem> arrayList) {
        super(context, arrayList);
    }


    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    @Override
    public View createGroupItemView(ViewGroup parent, int groupType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_msg_friend_head, parent, false);
    }

    /**
     * Returns the lowercased first character of PinYinUtil's result for the item's nickname. It
     * returns "--" when the item is null or any step throws, for instance on a null user, or on an
     * empty result where substring(0, 1) fails.
     */
    @Override
    public String getHeaderString(int pos) {
        FanFavItem item = getItem(pos);
        if (item == null) {
            return "--";
        } else {
            try {
                return PinYinUtil.toPinYin(item.getUser().nickname).substring(0, 1).toLowerCase();
            } catch (Exception e) {
                return "--";
            }
        }
    }

    @Override
    protected FriendHeadtHolder createGroupHolder(ViewGroup parent, View itemView, int groupType) {
        return new FriendHeadtHolder(itemView);
    }

    @Override
    public void onBindHeaderViewHolder(FriendHeadtHolder holder, int groupPos) {
        // Uppercasing leaves the "--" fallback unchanged.
        holder.tv_head.setText(getHeaderString(groupPos).toUpperCase());
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_userlist_msgfriend, parent, false);
    }

    @Override
    protected UserListHolder createViewHolder(ViewGroup parent, View itemView, int type) {
        return new UserListHolder(itemView);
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
        // A null item is a placeholder row that gets no data or listeners; only its width is
        // forced below. For a real item, getUser() must not return null.
        if (item != null) {
            User user = item.getUser();
            // One listener serves both the row and the follow-status view, and FriendClickListener
            // ignores which view was clicked, so both open the same screen.
            FriendClickListener listener = new FriendClickListener(user);
            if (holder.tv_name != null) {
                holder.tv_name.setText(user.nickname);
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

            if (holder.iv_status != null) {
                holder.iv_status.setData(user.isFollow());
                holder.iv_status.setOnClickListener(listener);
            }
            if (holder.tv_sumary != null) {
                holder.tv_sumary.setSummary(user.summary);
            }
            holder.itemView.setOnClickListener(listener);
            holder.itemView.setOnLongClickListener(new FriendLongClickListener(user));
        } else {
            // Placeholder width is the current width of mainView when one was set, otherwise the
            // full display width in pixels.
            if (mainView == null) {
                //必须实际得到宽度
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = mainView.getWidth();
            }
        }
    }

    private class FriendClickListener implements View.OnClickListener {

        private User user;

        public FriendClickListener(User user) {
            this.user = user;
        }

        /**
         * nowModule and mActivity are read at click time rather than bind time, so setNowModule
         * also affects rows that are already bound.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                default:
                    if (nowModule == 19) {
                        Intent intent = new Intent();
                        intent.putExtra("USERID", user.id);
                        intent.putExtra("NICKNAME", user.nickname);
                        ActivityRouter.getActivity("ROOMCHATACTIVITY").startActivity(mActivity, intent);
                    } else if (nowModule == 21) {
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

    private class FriendLongClickListener implements View.OnLongClickListener {

        private User user;

        public FriendLongClickListener(User user) {
            this.user = user;
        }

        @Override
        public boolean onLongClick(View v) {
            if (user != null) {
                showDeleteTip(user);
            }
            // Returning true consumes the long press, so the click does not also fire on release.
            return true;
        }
    }


    /**
     * Created on the first long press and reused afterwards, so its confirm listener is attached
     * only once.
     */
    private DeleteFriendDialog deleteFriendTip;

    /**
     * The id is stored before showing because the shared dialog's confirm path reads
     * mDeleteUserId, so a confirm acts on the most recently long-pressed user.
     */
    private void showDeleteTip(User user) {
        mDeleteUserId = user.id;

        if (deleteFriendTip == null) {
            deleteFriendTip = new DeleteFriendDialog(mActivity);
            deleteFriendTip.setListener(new UnFollowConfirmListener(this));
        }
        deleteFriendTip.show();
    }

    private UserRequestManager userHelper;
    private String mDeleteUserId;

    /**
     * Called from UnFollowConfirmListener.confirm. The request manager is created lazily from
     * mActivity, which must already be set and must be a BaseActivity, or the cast throws.
     */
    final void unFollowUser() {
        if (userHelper == null) {
            userHelper = new UserRequestManager(mActivity.getApplication());
        }
        userHelper.unfollowUser((BaseActivity) mActivity, mDeleteUserId);
    }

}
