/*
 * Shows contacts as rows under letter headers, where each header is the first character of the
 * nickname's pinyin, upper-cased. Header rows inflate item_msg_friend_head into FriendHeadtHolder
 * and contact rows inflate item_userlist_contacts into UserListHolder. Each bound contact row gets
 * a ContactClickListener. A tap on the follow view follows or unfollows through a lazily created
 * UserRequestManager, and a tap elsewhere on the row opens the user info activity through
 * ActivityRouter. setActivity must be called before any click, because both paths use mActivity,
 * and the follow path casts it to BaseActivity.
 */
package com.bratetix.commonapp.module.message.contacts.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.pojo.contacts.ContactsItem;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseGroupAdapter;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.util.StringUtil;
import lib.util.pinyin4j.PinYinUtil;

public class FriendGroupAdapter extends BaseGroupAdapter<FriendHeadtHolder, UserListHolder, ContactsItem> {
    private View mainView;
    private int mItemWidth;
    private int nowModule = 27;
    private Activity mActivity;
    private UserRequestManager userHelper;

    public FriendGroupAdapter(Context context, ArrayList<ContactsItem> arrayList) {
        super(context, arrayList);
    }

    /**
     * The helper is built on the first follow click from mActivity's Application and reused
     * afterwards. is_fav equal to "1" means the user is already followed, so it unfollows; any
     * other value, null included, follows with source "1".
     */
    private void onFollowClick(String is_fav, String userid) {
        if (userHelper == null) {
            userHelper = new UserRequestManager(mActivity.getApplication());
        }
        if ("1".equals(is_fav)) {
            userHelper.unfollowUser((BaseActivity) mActivity, userid);
        } else {
            userHelper.followUserWithSource((BaseActivity) mActivity, userid, "1");
        }
    }

    /**
     * A null item yields "--". Any exception from the pinyin conversion or substring also yields
     * "--", such as a null nickname or an empty result. For example, if toPinYin returns "zhang",
     * the header is "z".
     */
    @Override
    public String getHeaderString(int nowIndex) {
        ContactsItem item = getItem(nowIndex);
        if (item == null) {
            return "--";
        }
        String first = "";
        try {
            String pinyin = PinYinUtil.toPinYin(item.nickname);
            first = pinyin.substring(0, 1);
        } catch (Exception ex) {
            first = "--";
        }
        return first;
    }

    @Override
    public View createGroupItemView(ViewGroup parent, int groupType) {
        return LayoutInflater.from(this.getContext()).inflate(R.layout.item_msg_friend_head, parent, false);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(this.getContext()).inflate(R.layout.item_userlist_contacts, parent, false);
    }


    @Override
    protected FriendHeadtHolder createGroupHolder(ViewGroup parent, View itemView, int groupType) {
        return new FriendHeadtHolder(itemView);
    }

    @Override
    protected UserListHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new UserListHolder(itemView);
    }

    @Override
    protected void afterBindViewHolder(UserListHolder holder, int position) {
        // A null item is a placeholder row; only its width is set, and it gets no data or
        // listener.
        ContactsItem item = getItem(position);
        if (item != null) {
            // One listener per bind captures the current item, so a recycled holder never acts on
            // an earlier item.
            ContactClickListener clickListener = new ContactClickListener(item);
            if (holder.tv_name != null) {
                holder.tv_name.setText(item.nickname);
            }

            if (holder.tv_localname != null) {
                holder.tv_localname.setText(item.localname);
            }

            if (holder.avatarView != null) {
                // With no avatar but a known userid, the URL is built from the userid; otherwise
                // it is built from the avatar field, even when that is empty.
                if (StringUtil.isEmptyOrNull(item.avatar) && !StringUtil.isEmptyOrNull(item.userid)) {
                    holder.avatarView.setAvatarUrl(UrlConfig.avatarUrl(item.userid, ""));
                } else {
                    holder.avatarView.setAvatarUrl(UrlConfig.imageUrl(item.avatar));
                }
                // These are set to empty on every bind so that a recycled holder gets the same
                // values as a fresh one.
                holder.avatarView.setGuiZuLevel("");
                holder.avatarView.setVipInfo("", "");
            }
            if (holder.iv_status != null) {
                // INVISIBLE hides the follow view but keeps its space, so row layout does not
                // shift for rows without a userid.
                if (StringUtil.isEmptyOrNull(item.userid)) {
                    holder.iv_status.setVisibility(View.INVISIBLE);
                } else {
                    holder.iv_status.setVisibility(View.VISIBLE);
                    holder.iv_status.setData(item.isFollow());
                }
                // The listener is attached even when the view is hidden, and onClick tells it
                // apart from the row by its id.
                holder.iv_status.setOnClickListener(clickListener);
            }
            holder.itemView.setOnClickListener(clickListener);
        } else {
            if (mainView == null) {
                // Without a mainView the placeholder spans the full screen width.
                // mainView.getWidth() is 0 until that view has been laid out.
                holder.itemView.getLayoutParams().width = DisplayUtil.getDisplayMetrics(getContext()).widthPixels;
            } else {
                holder.itemView.getLayoutParams().width = mainView.getWidth();
            }
        }
    }

    @Override
    public void onBindHeaderViewHolder(FriendHeadtHolder holder, int position) {
        // toUpperCase leaves the "--" fallback unchanged.
        String head_str = getHeaderString(position).toUpperCase();
        holder.tv_head.setText(head_str);
    }


    public void setMainView(View mainView) {
        this.mainView = mainView;
    }

    public void setNowModule(int nowModule) {
        this.nowModule = nowModule;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    private class ContactClickListener implements View.OnClickListener {
        private ContactsItem item;

        public ContactClickListener(ContactsItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // The same listener is set on iv_status and on the row itself, so the view id decides
            // between a follow toggle and opening the profile.
            if (v.getId() == R.id.iv_status) {
                onFollowClick(item.is_fav, item.userid);
            } else {
                // Rows without a userid do nothing on tap.
                if (!StringUtil.isEmptyOrNull(item.userid)) {
                    Intent intent = new Intent();
                    intent.putExtra("USERID", item.userid);
                    ActivityRouter.getActivity("USERINFOACTIVITY").startActivity(mActivity, intent);
                }
            }
        }
    }

}
