/*
 * Holds the child views of one user cell for the grid adapter, found once by id when the holder is
 * created. A lookup whose id is missing from the inflated layout leaves its field null, which is
 * why the adapter checks each field before use.
 */
package com.bratetix.commonapp.module.userlist.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.FanSourceView;
import com.bratetix.commonapp.widget.view.user.FollowView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonapp.widget.view.user.SummaryView;
import com.bratetix.commonapp.widget.view.user.detail.biaoqian.BiaoQianView;

import lib.shapeview.xfer.XfermodeImageView;

public class UserGridHolder extends RecyclerView.ViewHolder {
    /**
     * Filled from the view with id iv_online_point; shown or hidden by the adapter from the user's
     * last online time.
     */
    public ImageView iv_online;
    public TextView tv_online;
    public ImageView iv_lan_v;
    public AvatarView avatarView;
    public RelativeLayout rl_content;
    public XfermodeImageView iv_avatar;
    public TextView tv_name;
    public GenderView iv_gender;
    public FollowView iv_status;
    public SummaryView tv_sumary;
    public TextView tv_haomapre;
    public TextView tv_usernumber;
    public LevelView levelView;
    public LevelView levelViewAnchor;
    public FanSourceView tv_source;
    public BiaoQianView biaoqianView;
    public TextView tv_distance;
    public TextView tv_time_online;


    /**
     * Runs once per inflated view, so binding reuses these references instead of searching the
     * view tree again on each scroll; every layout the grid adapter inflates goes through here.
     */
    public UserGridHolder(View itemView) {
        super(itemView);
        rl_content = itemView.findViewById(R.id.rl_content);
        iv_avatar = itemView.findViewById(R.id.iv_avatar);
        iv_online = itemView.findViewById(R.id.iv_online_point);
        tv_online = itemView.findViewById(R.id.tv_online);
        iv_lan_v = itemView.findViewById(R.id.iv_lan_v);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_sumary = itemView.findViewById(R.id.tv_sumary);
        iv_status = itemView.findViewById(R.id.iv_status);
        avatarView = itemView.findViewById(R.id.avatarView);
        iv_gender = itemView.findViewById(R.id.iv_gender);
        tv_source = itemView.findViewById(R.id.tv_source);
        levelView = itemView.findViewById(R.id.levelView);
        biaoqianView = itemView.findViewById(R.id.biaoqianView);
        tv_time_online = itemView.findViewById(R.id.tv_time_online);
        tv_distance = itemView.findViewById(R.id.tv_distance);
        tv_haomapre = itemView.findViewById(R.id.tv_haomapre);
        tv_usernumber = itemView.findViewById(R.id.tv_usernumber);
        levelViewAnchor = itemView.findViewById(R.id.levelViewAnchor);
    }
}
