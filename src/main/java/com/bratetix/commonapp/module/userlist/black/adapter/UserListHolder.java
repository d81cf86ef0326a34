/*
 * Holds the child views of one black-list row, looked up by id once when the holder is built so
 * binding need not search the view tree again. findViewById returns null for any id the inflated
 * layout does not contain. Any field may therefore be null, and callers check before use.
 */
package com.bratetix.commonapp.module.userlist.black.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.BlackStatusView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonapp.widget.view.user.SummaryView;

public class UserListHolder extends RecyclerView.ViewHolder {

    public TextView tv_name;
    public SummaryView tv_sumary;
    public BlackStatusView iv_status;
    public AvatarView avatarView;
    public GenderView iv_gender;
    public LevelView levelView;

    public UserListHolder(View itemView) {
        super(itemView);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_sumary = itemView.findViewById(R.id.tv_sumary);
        iv_status = itemView.findViewById(R.id.iv_status);
        avatarView = itemView.findViewById(R.id.avatarView);
        iv_gender = itemView.findViewById(R.id.iv_gender);
        levelView = itemView.findViewById(R.id.levelView);
    }
}
