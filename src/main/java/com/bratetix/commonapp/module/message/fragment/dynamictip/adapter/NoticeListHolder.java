/*
 * Caches the avatar and text views of a notice row, found by id once per inflated view. A field
 * stays null if the layout lacks that id, so callers check before use.
 */
package com.bratetix.commonapp.module.message.fragment.dynamictip.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.user.AvatarView;

public class NoticeListHolder extends RecyclerView.ViewHolder {
    public AvatarView avatarView;
    public TextView tv_txt;


    public NoticeListHolder(View itemView) {
        super(itemView);
        tv_txt = (TextView) itemView.findViewById(R.id.tv_txt);
        avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
    }
}
