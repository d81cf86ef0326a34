/*
 * Holds a group header row's single label, found once when the holder is created so binds can
 * reuse it.
 */
package com.bratetix.commonapp.module.shop.fragment.zuojia.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;

public class HorseGroupHeadHolder extends RecyclerView.ViewHolder {

    public TextView tv_type;

    public HorseGroupHeadHolder(View itemView) {
        super(itemView);
        tv_type=itemView.findViewById(R.id.tv_type);
    }
}
