/*
 * Caches the nickname text view and masked avatar view of one member row so MemberAdapter can fill
 * them on each bind without looking them up again.
 */
package com.bratetix.commonapp.module.message.activity.group.member;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;

import lib.shapeview.xfer.XfermodeImageView;

public class MemberHolder extends RecyclerView.ViewHolder {

    public TextView tv_nickname;
    public XfermodeImageView iv_avatar;

    public MemberHolder(@NonNull View itemView) {
        super(itemView);
        tv_nickname = itemView.findViewById(R.id.tv_nickname);
        iv_avatar = itemView.findViewById(R.id.iv_avatar);
    }
}
