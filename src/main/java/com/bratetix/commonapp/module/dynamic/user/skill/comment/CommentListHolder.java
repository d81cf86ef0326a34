/*
 * Holds the views of one comment row, looked up by id once per holder. Both adapters use it for
 * comment rows and footer rows alike, so any field whose id is missing from the inflated layout
 * stays null. That is why CommentsListAdapter checks each field before use.
 */
package com.bratetix.commonapp.module.dynamic.user.skill.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.user.AvatarView;

public class CommentListHolder extends RecyclerView.ViewHolder {

    public TextView tv_nick;
    public AvatarView avatarView;
    public TextView tv_comment;
    public RatingBar rb_pingfen;
    public TextView tv_time;

    public CommentListHolder(View itemView) {
        super(itemView);
        avatarView = itemView.findViewById(R.id.avatarView);
        tv_nick = itemView.findViewById(R.id.tv_nick);
        tv_comment = itemView.findViewById(R.id.tv_comment);
        tv_time = itemView.findViewById(R.id.tv_time);
        rb_pingfen = itemView.findViewById(R.id.rb_pingfen);
    }

}
