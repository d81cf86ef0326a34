/*
 * Holds the name text, avatar view and avatar box of one horizontal live cell. They are looked up
 * once by id when the holder is created, so LiveAdapter can resize and bind them each time the
 * cell is reused.
 */
package com.bratetix.commonapp.module.attention.sp_live;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.user.AvatarView;

public class LiveHolder extends RecyclerView.ViewHolder {
    public AvatarView avatarView;
    public TextView tv_name;
    public RelativeLayout avatarRL;

    public LiveHolder(View itemView) {
        super(itemView);

        tv_name = itemView.findViewById(R.id.tv_name);
        avatarView = itemView.findViewById(R.id.avatarView);
        avatarRL = itemView.findViewById(R.id.avatarRL);
    }
}
