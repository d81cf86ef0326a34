/*
 * Adapter that shows RoomUser items in the guardian grid of the mixed user panel. createItemView
 * inflates the item layout, createViewHolder wraps it in a UserListHolder, and afterBindViewHolder
 * fills in the avatar and nickname and sets a click listener. A click passes fixUserId to
 * OnlineUserListener.onRoomChanged. The listener field is read at click time, so it may be set
 * after the items are bound.
 */
package com.bratetix.commonapp.widget.view.roomuser.mix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.pojo.user.roomuser.RoomUser;
import com.bratetix.commonapp.widget.view.roomshouhu.adapter.UserListHolder;
import com.bratetix.commonapp.widget.view.roomuser.onlineuser.OnlineUserListener;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

/**
 * The guardians of the room in the mixed user panel: avatar and name; a tap tells the listener
 * which user was picked.
 */
public class ShouHuAdapter extends BaseAdapter<UserListHolder, RoomUser> {
    private OnlineUserListener listener;

    public ShouHuAdapter(Activity activity, ArrayList<RoomUser> list) {
        super(activity, list);
    }

    public void setListener(OnlineUserListener listener) {
        this.listener = listener;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(getContext()).inflate(R.layout.item_shouhulist_grid, parent, false);
    }

    @Override
    protected UserListHolder createViewHolder(ViewGroup parent, View root, int viewType) {
        return new UserListHolder(root);
    }

    @Override
    protected void afterBindViewHolder(UserListHolder holder, int position) {
        final RoomUser user = getItem(position);
        // A null item returns early, leaving whatever the recycled holder showed before, including
        // its old click target.
        if (user == null) {
            return;
        }
        // Either view may be absent from the holder, and binding then skips it.
        if (holder.avatarView != null) {
            holder.avatarView.setAvatarUrl(UrlConfig.avatarUrl(user.fixUserId(), user.update_avatar_time));
        }
        if (holder.tv_name != null) {
            holder.tv_name.setText(user.nickname);
        }
        // The click listener is set again on every bind, so a recycled holder reports the user of
        // its current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRoomChanged(user.fixUserId());
                }
            }
        });
    }
}
