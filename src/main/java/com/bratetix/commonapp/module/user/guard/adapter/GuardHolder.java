/*
 * Holds the avatar, name, time and inner-layout views of one guard cell, looked up once when the
 * holder is created.
 */
package com.bratetix.commonapp.module.user.guard.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.setting.help.adapter.ViewHolder;
import com.bratetix.commonapp.widget.view.user.AvatarView;

public class GuardHolder extends ViewHolder {
    public AvatarView avatarView;
    public TextView tv_name;
    public TextView tv_time;
    public LinearLayout itemLL;

    public GuardHolder(View itemView) {
        super(itemView);
        // A lookup returns null if the id is missing from the layout; the adapter checks name,
        // time and inner layout for null, but not the avatar.
        avatarView = itemView.findViewById(R.id.avatarView);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_time = itemView.findViewById(R.id.tv_time);
        itemLL = itemView.findViewById(R.id.itemLL);
    }

}
