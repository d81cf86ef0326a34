/*
 * Caches the name TextView of an item_multivip_list row, looked up once when the holder is
 * created, so MultiVipAdapter only sets text and state on each bind.
 */
package com.bratetix.commonapp.module.shop.fragment.vip.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;

public class MultiVipListHolder extends RecyclerView.ViewHolder {

    public TextView tv_name;

    public MultiVipListHolder(View itemView) {
        super(itemView);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
    }

}
