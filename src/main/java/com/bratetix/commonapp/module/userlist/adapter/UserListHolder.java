/*
 * Holds the child views of one user list row for UserListAdapter, looked up once by id when the
 * holder is made. Any id absent from the inflated layout leaves its field null, and the adapter
 * null-checks the fields it uses before binding.
 */
package com.bratetix.commonapp.module.userlist.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.FanSourceView;
import com.bratetix.commonapp.widget.view.user.FollowView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonapp.widget.view.user.SummaryView;
import com.bratetix.commonapp.widget.view.user.detail.biaoqian.BiaoQianView;

public class UserListHolder extends RecyclerView.ViewHolder {
    public AvatarView avatarView;
    /**
     * tv_user_data shows the slash-joined height, weight, age and role text built by the adapter.
     */
    public TextView tv_name, tv_user_data;
    public GenderView iv_gender;
    public FollowView iv_status;
    public SummaryView tv_sumary;
    public TextView tv_time_online;
    public TextView tv_haomapre;
    public TextView tv_usernumber;
    public LevelView levelView;
    public LevelView levelViewAnchor;
    public FanSourceView tv_source;
    public BiaoQianView biaoqianView;
    public TextView tv_distance;
    public ImageView iv_role;


    /**
     * Every layout the list adapter inflates, including the footer, comes through here, so each
     * lookup must tolerate an id that a given layout lacks.
     */
    public UserListHolder(View itemView) {
        super(itemView);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_user_data = itemView.findViewById(R.id.tv_user_data);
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
        iv_role = itemView.findViewById(R.id.iv_role);
    }
}
