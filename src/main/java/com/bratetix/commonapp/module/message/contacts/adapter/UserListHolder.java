/*
 * A single holder type serves the contact, grid and recommended user rows, so it looks up every
 * view id any of those rows may use. Each field is found once when the holder is built. A field is
 * null when the inflated layout has no view with that id, which is why each adapter checks a field
 * before using it.
 */
package com.bratetix.commonapp.module.message.contacts.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.FollowView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonapp.widget.view.user.SummaryView;
import com.bratetix.commonapp.widget.view.user.detail.biaoqian.BiaoQianView;

public class UserListHolder extends RecyclerView.ViewHolder {

    public AvatarView avatarView;
    public GenderView iv_gender;
    public LevelView levelView;
    public TextView tv_name;
    public TextView tv_localname;
    public TextView tv_source;
    public FollowView iv_status;
    public SummaryView tv_sumary;
    public BiaoQianView biaoqianView;

    public UserListHolder(View itemView) {
        super(itemView);
        // The casts run at construction: a view with one of these ids but a different class throws
        // ClassCastException here, not at bind time.
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        tv_sumary = (SummaryView) itemView.findViewById(R.id.tv_sumary);
        iv_status = (FollowView) itemView.findViewById(R.id.iv_status);
        avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
        iv_gender = (GenderView) itemView.findViewById(R.id.iv_gender);
        levelView = (LevelView) itemView.findViewById(R.id.levelView);
        tv_localname = (TextView) itemView.findViewById(R.id.tv_localname);
        tv_source = (TextView) itemView.findViewById(R.id.tv_source);
        biaoqianView = (BiaoQianView) itemView.findViewById(R.id.biaoqianView);
    }
}
