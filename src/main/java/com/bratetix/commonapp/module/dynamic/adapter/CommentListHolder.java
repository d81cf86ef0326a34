/*
 * Holds the views of one comment row, found by id once when the holder is created so binding code
 * does not search the layout again. Both comment adapters wrap every inflated row in this holder,
 * the load-more footer included. Where the inflated layout has no matching id, findViewById
 * returns null and the field stays null, which is why binding code checks each field before use.
 */
package com.bratetix.commonapp.module.dynamic.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.live.GenderView;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonapp.widget.view.user.LevelView;

public class CommentListHolder extends RecyclerView.ViewHolder {
    public AvatarView avatarView;
    public GenderView iv_gender;//性别图标
    public LevelView levelView;//等级图标
    public LevelView levelViewAnchor;//主播等级图标
    public TextView tv_name;//昵称
    public RelativeLayout userRL;
    public TextView tv_comment;
    public TextView tv_time;
    public ImageView iv_more;

    /**
     * The view must be the inflated row; the casts fail with ClassCastException if an id belongs
     * to a view of another type.
     */
    public CommentListHolder(View view) {
        super(view);
        avatarView = (AvatarView) view.findViewById(R.id.avatarView);
        levelView = (LevelView) view.findViewById(R.id.levelView);
        levelViewAnchor = (LevelView) view.findViewById(R.id.levelViewAnchor);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        iv_gender = (GenderView) view.findViewById(R.id.iv_gender);
        userRL = (RelativeLayout) view.findViewById(R.id.userRL);
        tv_comment = (TextView) view.findViewById(R.id.tv_comment);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        iv_more = (ImageView) view.findViewById(R.id.iv_more);
    }
}
