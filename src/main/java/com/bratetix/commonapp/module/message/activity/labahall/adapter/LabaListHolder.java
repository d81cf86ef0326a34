/*
 * Holds the child views of one laba row, looked up by id once when the holder is created so
 * binding need not search again. Both the item layout and the loading footer use this holder. Any
 * id missing from the inflated layout leaves its field null, which the adapters check before use.
 */
package com.bratetix.commonapp.module.message.activity.labahall.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.LevelView;

public class LabaListHolder extends RecyclerView.ViewHolder {
    public AvatarView avatarView;
    public GenderView iv_gender;
    public TextView tv_name;
    public TextView tv_content;
    public TextView tv_time;
    public LevelView levelView;


    public LabaListHolder(View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.avatarView);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_content = itemView.findViewById(R.id.tv_content);
        avatarView = itemView.findViewById(R.id.avatarView);
        iv_gender = itemView.findViewById(R.id.iv_gender);
        levelView = itemView.findViewById(R.id.levelView);
        tv_time = itemView.findViewById(R.id.tv_time);

    }

}
