/*
 * Each view is found once when the holder is built, so binding reuses the fields. The generic
 * findViewById needs no casts, and binding must null-check any view a layout omits.
 */
package com.bratetix.commonapp.module.user.activity.usergift;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;

/**
 * A cell of the received-gifts grid; a view the layout lacks stays null.
 */
class UserGiftHolder extends RecyclerView.ViewHolder {
    ImageView iv_gift;
    TextView tv_name, tv_count;

    UserGiftHolder(View itemView) {
        super(itemView);
        iv_gift = itemView.findViewById(R.id.iv_gift);
        tv_name = itemView.findViewById(R.id.tv_name);
        tv_count = itemView.findViewById(R.id.tv_count);
    }
}
