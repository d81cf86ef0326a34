/*
 * View holder for a liker entry that looks up the avatar view once when it is created; the field
 * is null if the layout has no view with that id.
 */
package com.bratetix.commonapp.module.dynamic.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.user.AvatarView;

public class LikeHolder extends RecyclerView.ViewHolder {
    public LikeHolder(View parent) {
        super(parent);
        avatarView = parent.findViewById(R.id.avatarView);
    }

    public AvatarView avatarView;
}
