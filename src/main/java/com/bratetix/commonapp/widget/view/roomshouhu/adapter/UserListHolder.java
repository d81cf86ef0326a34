/*
 * Cell holder that looks up the avatar, name, guard icon, time and plain avatar image views once,
 * when the holder is created. A field is null when the inflated layout has no view with that id,
 * which is why UserGridAdapter checks each one before use.
 */
package com.bratetix.commonapp.widget.view.roomshouhu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.roomshouhu.ShouHuImgView;
import com.bratetix.commonapp.widget.view.user.AvatarView;

public class UserListHolder extends RecyclerView.ViewHolder {
    public AvatarView avatarView;
    public ImageView iv_avatar;
    public TextView tv_name;
    public ShouHuImgView iv_icon;
    public TextView tv_time;

    public UserListHolder(View itemView) {
        super(itemView);
        avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        iv_icon = (ShouHuImgView) itemView.findViewById(R.id.iv_icon);
        tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        iv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
    }
}
