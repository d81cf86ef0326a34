/*
 * Header view holder for FriendGroupAdapter that caches the tv_head TextView, which
 * onBindHeaderViewHolder fills with the uppercased group letter.
 */
package com.bratetix.commonapp.module.user.friend.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;

public class FriendHeadtHolder extends RecyclerView.ViewHolder {
    public TextView tv_head;

    public FriendHeadtHolder(View itemView) {
        super(itemView);
        tv_head=(TextView)itemView.findViewById(R.id.tv_head);
    }

}
