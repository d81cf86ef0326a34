/*
 * Binds guard users into fixed-size horizontal list cells whose size is set by the owning view.
 * Each bind sizes the cell and an inset inner layout, picks a background by guard type and fills
 * avatar, name and expiry text. Tapping a cell opens a routed user-info screen when an activity
 * has been set.
 */
package com.bratetix.commonapp.module.user.guard.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

public class GuardAdapter extends BaseAdapter<GuardHolder, RoomUser> {
    /**
     * Both sizes are 0 until setItemSize is called.
     */
    private int mItemW, mItemH;
    private Activity mActivity;

    public GuardAdapter(Context context, ArrayList<RoomUser> data) {
        super(context, data);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_ugvlist_hor, parent, false);
    }

    @Override
    protected GuardHolder createViewHolder(ViewGroup parent, View contentView, int viewType) {
        return new GuardHolder(contentView);
    }

    @Override
    protected void afterBindViewHolder(GuardHolder holder, int pos) {
        holder.itemView.getLayoutParams().width = mItemW;
        holder.itemView.getLayoutParams().height = mItemH;
        if (holder.itemLL != null) {
            // The inner layout is inset to 90% of the cell, for example a 337 x 421 cell gives 303
            // x 378.
            holder.itemLL.getLayoutParams().width = (int) (mItemW * 0.9f);
            holder.itemLL.getLayoutParams().height = (int) (mItemH * 0.9f);
        }
        RoomUser bean = getItem(pos);
        if (bean != null) {
            // The guard type chooses between two background drawables.
            if (bean.isTianShiShouHu()) {
                if (holder.itemLL != null) {
                    holder.itemLL.setBackgroundResource(R.drawable.tianshi_user_bg);
                }
            } else {
                if (holder.itemLL != null) {
                    holder.itemLL.setBackgroundResource(R.drawable.jianxi_user_bg);
                }
            }
            // The avatar URL is built from the user id and the avatar update time.
            holder.avatarView.setAvatarUrl(UrlConfig.avatarUrl(bean.userid, bean.update_avatar_time));
            holder.avatarView.setGuiZuLevel(bean.guizhu);
            holder.avatarView.setVipInfo(bean.vip_util, bean.viplevel);
            if (holder.tv_name != null) {
                holder.tv_name.setText(bean.nickname);
            }
            if (holder.tv_time != null) {
                // The expiry text is the valid-time value followed by a fixed suffix string.
                holder.tv_time.setText(bean.getGuardValidTime() + getContext().getResources().getString(R.string.userinfo_gurad_daoqi));
            }
            // A new listener is created on every bind and captures this item, so recycled cells
            // open the user now shown.
            holder.itemView.setOnClickListener(new UserClickListener(bean));
        }
    }

    public void setItemSize(int mItemW, int mItemH) {
        this.mItemW = mItemW;
        this.mItemH = mItemH;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    private class UserClickListener implements View.OnClickListener {
        private RoomUser roomUser;

        public UserClickListener(RoomUser roomUser) {
            this.roomUser = roomUser;
        }

        @Override
        public void onClick(View v) {
            // Without an activity the tap is ignored.
            if (mActivity != null) {
                Intent intent = new Intent();
                intent.putExtra("USERID", roomUser.userid);
                ActivityRouter.getActivity("USERINFOACTIVITY").startActivity(mActivity, intent);
            }
        }
    }
}
