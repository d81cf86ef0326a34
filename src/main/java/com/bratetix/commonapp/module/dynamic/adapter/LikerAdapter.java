/*
 * Shows the users who liked an item as a list of avatars. It inflates the same layout for every
 * position and fills each holder's avatar URL, guizhu level and VIP fields from that position's
 * user.
 */
package com.bratetix.commonapp.module.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

public class LikerAdapter extends BaseAdapter<LikeHolder, User> {
    public LikerAdapter(Context context, ArrayList<User> items) {
        super(context, items);
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_dynamicdetail_likers, parent, false);
    }

    @Override
    protected LikeHolder createViewHolder(ViewGroup parent, View childView, int viewType) {
        return new LikeHolder(childView);
    }

    @Override
    protected void afterBindViewHolder(LikeHolder holder, int position) {
        // A null entry leaves the holder as inflated. The avatar is filled only when the layout
        // provides one, with its URL built from the user's id and avatar update time.
        User data = this.getItem(position);
        if (data == null) {
            return;
        }

        if (holder.avatarView != null) {
            holder.avatarView.setAvatarUrl(UrlConfig.avatarUrl(data.id, data.update_avatar_time));
            holder.avatarView.setGuiZuLevel(data.guizhu);
            holder.avatarView.setVipInfo(data.vip_util, data.viplevel);
        }
    }
}
