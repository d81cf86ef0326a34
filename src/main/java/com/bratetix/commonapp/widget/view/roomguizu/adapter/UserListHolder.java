/*
 * Holds one row's child views for both room-user adapters, looked up by id once when the holder is
 * built. A view whose id is missing from the inflated layout, such as a footer, leaves its field
 * null, so callers check each field before use.
 */
package com.bratetix.commonapp.widget.view.roomguizu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.roomguizu.GuiZuImgView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.LevelView;

public class UserListHolder extends RecyclerView.ViewHolder {

    public AvatarView avatarView;

    public TextView tv_name;

    public GuiZuImgView iv_icon;

    public GenderView iv_gender;

    public LevelView levelView;

    public TextView tv_usernumber;
    public TextView tv_haomapre;//号码标志

    public UserListHolder(View itemView) {
        super(itemView);


        // A missing id leaves the field null; the casts assume any found view has the declared
        // type.
        avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        iv_icon = (GuiZuImgView) itemView.findViewById(R.id.iv_icon);
        iv_gender = (GenderView) itemView.findViewById(R.id.iv_gender);
        levelView = (LevelView) itemView.findViewById(R.id.levelView);
        tv_usernumber = (TextView) itemView.findViewById(R.id.tv_usernumber);
        tv_haomapre = (TextView) itemView.findViewById(R.id.tv_haomapre);
    }
}
