/*
 * Shows one recommended user with an avatar, a nickname and a follow toggle. setRecData stores the
 * User and fills the views. A tap on the follow label sends a follow or unfollow request through a
 * lazily created UserRequestManager and flips the cached is_follow flag, so the label changes
 * right away. A tap anywhere else opens the user's profile. The Activity from setActivity is used
 * to load images, to build the request manager and as the BaseActivity the requests take, so it
 * must be set before data or clicks arrive.
 */
package com.bratetix.commonapp.module.hot.special.users;

import android.app.Activity;
import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.list.UserListLoader;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.activity.base.BaseActivity;

import lib.shapeview.xfer.XfermodeImageView;

public class RecUserItemView extends ConstraintLayout implements View.OnClickListener {
    private TextView tv_name;
    private TextView tv_follow;
    private XfermodeImageView iv_avatar;
    /**
     * User shown in this tile; onClick ignores taps while it is null.
     */
    private User mData;
    private Activity mActivity;
    private UserRequestManager userHelper;

    public RecUserItemView(Context context) {
        super(context);
        init();
    }

    public RecUserItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecUserItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RecUserItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_recuser, this, true);
        tv_follow = v.findViewById(R.id.tv_follow);
        tv_name = v.findViewById(R.id.tv_name);
        iv_avatar = v.findViewById(R.id.iv_avatar);
        setOnClickListener(this);
        // The follow label has its own listener, so onClick tells the two targets apart by view
        // id.
        tv_follow.setOnClickListener(this);
    }

    private void onFollowClick() {
        // The flag is a string, and only "1" counts as followed here, so any other value, null
        // included, leads to a follow request.
        String isFollow = mData.is_follow;
        String to_userid = mData.getUserId();

        if (userHelper == null) {
            // The manager is built from the Activity's Application and kept for later taps.
            userHelper = new UserRequestManager(mActivity.getApplication());
        }
        // Both request calls cast mActivity to BaseActivity, so the Activity given to setActivity
        // must be one or a ClassCastException is thrown.
        if ("1".equals(isFollow)) {
            // cancel follow
            userHelper.unfollowUser((BaseActivity) mActivity, to_userid);
            // The local flag is set right after the request call, not from its result, so
            // refreshFollow shows the new state at once.
            mData.is_follow = "0";
        } else {
            userHelper.followUser((BaseActivity) mActivity, to_userid);
            mData.is_follow = "1";
        }
        refreshFollow();
    }

    private void refreshFollow() {
        if (tv_follow != null) {
            // The label text comes from mData.isFollow() rather than the raw string, so it depends
            // on that method agreeing with the "1" and "0" values written in onFollowClick.
            if (mData.isFollow()) {
                tv_follow.setText(getResources().getString(R.string.followview_status_follow));
            } else {
                tv_follow.setText(getResources().getString(R.string.followview_status_unfollow));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (mData == null) {
            return;
        }
        if (v.getId() == R.id.tv_follow) {
            onFollowClick();
        } else {
            UserListLoader.openUserInfo(mActivity, mData);
        }
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public void setRecData(User data) {
        mData = data;
        // Null data hides the avatar and the name but keeps their space.
        if (data == null) {
            if (iv_avatar != null) {
                iv_avatar.setVisibility(INVISIBLE);
            }
            if (tv_name != null) {
                tv_name.setVisibility(INVISIBLE);
            }
            if (tv_name != null) {
                tv_name.setVisibility(INVISIBLE);
            }
        } else {
            if (iv_avatar != null) {

                ImageLoader.loadImage(mActivity, iv_avatar, UrlConfig.avatarUrl(data.getUserId(), data.update_avatar_time));
                iv_avatar.setVisibility(VISIBLE);
            }

            if (tv_name != null) {
                tv_name.setText(data.nickname);
                tv_name.setVisibility(VISIBLE);
            }
            // Sets the follow label from the new user's state so that a reused tile does not keep
            // the previous user's label.
            refreshFollow();
        }


    }

}
