/*
 * Caches the child views of one user row for a RecyclerView, looking each up once by id when the
 * holder is built, so binding code can fill in avatar, name, follow state, signature, gender,
 * level and time without searching the view tree again.
 */
package com.bratetix.commonapp.module.user.friend.fragment.shouhu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.FollowView;
import com.bratetix.commonapp.widget.view.user.LevelView;
import com.bratetix.commonapp.widget.view.user.SummaryView;

public class ShouHuHolder extends RecyclerView.ViewHolder {
    public AvatarView avatarView;//头像
    public TextView tv_name;//名字
    public FollowView iv_status;//状态
    public SummaryView tv_sumary;//个性签名
    public GenderView iv_gender;//性别
    public LevelView levelView;//等级
    public TextView tv_time;//时间

    /**
     * findViewById returns null when the inflated layout has no view with that id, so this holder
     * can also wrap layouts that lack these views; binding code must null-check each field.
     */
    public ShouHuHolder(View itemView) {
        super(itemView);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_sumary = itemView.findViewById(R.id.tv_sumary);
        iv_status = itemView.findViewById(R.id.iv_status);
        avatarView = itemView.findViewById(R.id.avatarView);
        iv_gender = itemView.findViewById(R.id.iv_gender);
        levelView = itemView.findViewById(R.id.levelView);
        tv_time = itemView.findViewById(R.id.tv_time);
    }
}
