/*
 * Adapter for a user list that ends in a load-more row: a null entry becomes the
 * item_common_list_loading_footer row, and any other item becomes an item_userlist_tuijian row.
 * Binding a user fills name, fav_from source, avatar, gender, rank level, follow state, summary
 * and yinxiang, skipping any view the layout lacks. Binding the footer stretches it to full width
 * and calls the LoadMoreListener once, until setIsLoadMore(false) clears the pending flag. A tap
 * on the follow view toggles following through UserRequestManager; a tap elsewhere on the row
 * opens the profile through UserListLoader. setActivity must be called before any click.
 */
package com.bratetix.commonapp.module.message.contacts.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.list.UserListLoader;
import com.bratetix.commonapp.module.common.adapter.LoadMoreListener;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.pojo.contacts.ContactsItem;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.util.StringUtil;

public class UserListAdapter extends BaseAdapter<UserListHolder, ContactsItem> {
    private static final int LAYOUT_TYPE_LOADMORE = 0;
    private static final int LAYOUT_TYPE_NORMAL = LAYOUT_TYPE_LOADMORE + 1;
    private LoadMoreListener listLoadMoreListener;
    /**
     * True while a load requested by the footer is pending; only the owner resets it.
     */
    private boolean isLoadMore = false;
    private View mainView;
    private int mItemWidth;

    private int nowModule = 28;
    private Activity mActivity;
    private UserRequestManager userHelper;


    /**
     * 点击关注的监听
     */
    private void onFollowClick(String is_fav, String userid) {
        // Lazily created on the first click from mActivity's Application, so mActivity must be set
        // before then.
        if (userHelper == null) {
            userHelper = new UserRequestManager(mActivity.getApplication());
        }
        // "1" marks an already followed user, so that user is unfollowed. Any other value, null
        // included, follows with source "1".
        if ("1".equals(is_fav)) {
            userHelper.unfollowUser((BaseActivity) mActivity, userid);
        } else {
            userHelper.followUserWithSource((BaseActivity) mActivity, userid, "1");
        }
    }

    public void setMainView(View mainView) {
        this.mainView = mainView;
    }

    public UserListAdapter(Context context, ArrayList<ContactsItem> arrayList) {
        super(context, arrayList);

    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType: 0 for a null item and 1 otherwise.
        if (viewType == LAYOUT_TYPE_LOADMORE) {
            return LayoutInflater.from(this.getContext()).inflate(R.layout.item_common_list_loading_footer, parent, false);
        }
        if (viewType == LAYOUT_TYPE_NORMAL) {
            return LayoutInflater.from(this.getContext()).inflate(R.layout.item_userlist_tuijian, parent, false);
        }
        // Any other view type falls back to the normal row layout.
        return LayoutInflater.from(this.getContext()).inflate(R.layout.item_userlist_tuijian, parent, false);
    }

    @Override
    protected UserListHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new UserListHolder(itemView);
    }

    @Override
    protected void afterBindViewHolder(UserListHolder holder, int position) {

        ContactsItem tuijian = getItem(position);
        if (tuijian != null) {
            // A new listener per bind holds the bound item, so recycled holders act on the right
            // user.
            UserClickListener clickListener = new UserClickListener(tuijian);
            if (holder.tv_name != null) {
                holder.tv_name.setText(tuijian.nickname);
            }

            if (holder.tv_source != null) {
                holder.tv_source.setText(tuijian.fav_from);
            }

            if (holder.avatarView != null) {
                // With no avatar but a userid, the avatar URL is built from the userid; otherwise
                // it is built from the avatar field even when that is empty.
                if (StringUtil.isEmptyOrNull(tuijian.avatar) && !StringUtil.isEmptyOrNull(tuijian.userid)) {
                    holder.avatarView.setAvatarUrl(UrlConfig.avatarUrl(tuijian.userid, ""));
                } else {
                    holder.avatarView.setAvatarUrl(UrlConfig.imageUrl(tuijian.avatar));
                }
                // Reset to empty on every bind so that recycled holders look the same as fresh
                // ones.
                holder.avatarView.setGuiZuLevel("");
                holder.avatarView.setVipInfo("", "");
            }
            if (holder.iv_gender != null) {
                holder.iv_gender.setGender(tuijian.gender);
            }
            if (holder.levelView != null) {
                holder.levelView.setLevel(tuijian.rank_id);
            }
            if (holder.iv_status != null) {
                // A row without a userid keeps the follow view's space but hides it.
                if (StringUtil.isEmptyOrNull(tuijian.userid)) {
                    holder.iv_status.setVisibility(View.INVISIBLE);
                } else {
                    holder.iv_status.setVisibility(View.VISIBLE);
                    holder.iv_status.setData(tuijian.isFollow());
                }
                holder.iv_status.setOnClickListener(clickListener);
            }
            if (holder.tv_sumary != null) {
                holder.tv_sumary.setSummary(tuijian.summary);
            }
            if (holder.biaoqianView != null) {
                holder.biaoqianView.setYingXiang(tuijian.yinxiang);
            }
            // The row and the follow view share one listener; onClick picks the action by view id.
            holder.itemView.setOnClickListener(clickListener);
        } else {
            if (mainView == null) {
                // Without a mainView the footer spans the screen width. mainView.getWidth()
                // returns 0 before that view is laid out.
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = mainView.getWidth();
            }
            // The flag is set before calling the listener, so rebinding the footer while a load
            // runs requests nothing more.
            if (!isLoadMore) {
                isLoadMore = true;
                if (listLoadMoreListener != null) {
                    listLoadMoreListener.onLoadMore();
                }
            }
        }
    }

    /**
     * Call with false after a load ends, whether it succeeds or fails, so the next footer bind can
     * load again.
     */
    public void setIsLoadMore(boolean isLoadMore) {
        this.isLoadMore = isLoadMore;
    }

    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public void setListLoadMoreListener(LoadMoreListener listLoadMoreListener) {
        this.listLoadMoreListener = listLoadMoreListener;
    }


    @Override
    public int getItemViewType(int position) {
        // A null item marks the footer slot and gets the loading-footer layout.
        ContactsItem item = getItem(position);
        if (item == null) {
            return LAYOUT_TYPE_LOADMORE;
        } else {
            return LAYOUT_TYPE_NORMAL;
        }
    }


    private class UserClickListener implements View.OnClickListener {
        private ContactsItem item;

        public UserClickListener(ContactsItem tuijian) {
            this.item = tuijian;
        }

        @Override
        public void onClick(View v) {
            // Only the follow view has id iv_status; every other tap comes from the row.
            if (v.getId() == R.id.iv_status) {
                onFollowClick(item.is_fav, item.userid);
            } else {
                // Passes userid as is, even when empty.
                UserListLoader.openUserInfo(mActivity, item.userid);
            }
        }
    }
}
