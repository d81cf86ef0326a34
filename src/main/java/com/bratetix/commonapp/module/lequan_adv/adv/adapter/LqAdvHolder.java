/*
 * Holds the views of one ad row, looked up by id when the holder is built. Both row layouts share
 * this holder. Any id missing from the inflated layout leaves its field null, which is why
 * LqAdvGridAdapter null-checks each view before using it.
 */
package com.bratetix.commonapp.module.lequan_adv.adv.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.setting.help.adapter.ViewHolder;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.FollowView;
import com.bratetix.commonapp.widget.view.user.LevelView;

public class LqAdvHolder extends ViewHolder {

    public ImageView iv_cover;
    public TextView tv_title;
    public TextView tv_time;
    public FollowView tv_follow;
    public TextView tv_manage;

    public AvatarView avatarView;
    public LevelView levelView;
    public TextView tv_name;
    public GenderView iv_gender;
    public TextView tv_des;

    /**
     * These lookups run once for each created row, not on each bind, so binding reuses these
     * references.
     */
    public LqAdvHolder(View itemView) {
        super(itemView);
        iv_cover=itemView.findViewById(R.id.iv_cover);
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_time = itemView.findViewById(R.id.tv_time);
        tv_follow = itemView.findViewById(R.id.tv_follow);
        tv_manage = itemView.findViewById(R.id.tv_manage);

        avatarView = itemView.findViewById(R.id.avatarView);
        levelView = itemView.findViewById(R.id.levelView);
        tv_name = itemView.findViewById(R.id.tv_name);
        iv_gender = itemView.findViewById(R.id.iv_gender);
        tv_des = itemView.findViewById(R.id.tv_des);

    }
}
