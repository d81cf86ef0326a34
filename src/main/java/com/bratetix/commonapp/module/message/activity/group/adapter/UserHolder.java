/*
 * Finds the four views once, at construction, so binding a row only sets content. If a layout
 * lacks one of these ids, findViewById leaves that field null and the binding code must check
 * before use.
 */
package com.bratetix.commonapp.module.message.activity.group.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;

/**
 * A user row to choose: avatar, name, and the choice mark.
 */
public class UserHolder extends RecyclerView.ViewHolder {
    public ImageView iv_avatar;
    public TextView tv_nickname;
    public TextView tv_head;
    public ImageView iv_select;

    public UserHolder(View itemView) {
        super(itemView);
        iv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
        tv_nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
        tv_head = (TextView) itemView.findViewById(R.id.tv_head);
        iv_select = (ImageView) itemView.findViewById(R.id.iv_select);
    }
}
