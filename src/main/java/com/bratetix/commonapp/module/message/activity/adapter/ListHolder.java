/*
 * Finds all six views once, when the holder is built, so binding a row only sets content instead
 * of searching the view tree again. The fields are public and unchecked here; code binding a row
 * kind must touch only the views that kind's layout holds.
 */
package com.bratetix.commonapp.module.message.activity.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;

/**
 * A conversation row; views a row kind's layout lacks stay null.
 */
public class ListHolder extends RecyclerView.ViewHolder {
    public ImageView iv_avatar;
    public TextView tv_title;
    public TextView tv_nick;
    public TextView tv_content;
    public TextView tv_time;
    public TextView tv_unread;

    public ListHolder(View itemView) {
        super(itemView);
        iv_avatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        tv_nick = (TextView) itemView.findViewById(R.id.tv_nick);
        tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        tv_unread = (TextView) itemView.findViewById(R.id.tv_unread);
    }
}
